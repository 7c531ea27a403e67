/*
 * Feeds a RecyclerView with translator rows, divider rows and a chat-entry row, chosen per item
 * from the bean's type field. setTranslators replaces the list and starts a one-second
 * java.util.Timer. On the timer thread, CountdownTask adds 1000 ms to each bean with
 * connectingStatus 2 and posts that row's index to a main-looper Handler. The Handler sends an
 * "update-time" partial change, and the payload overload of onBindViewHolder then redraws only the
 * countdown text. The translators list is shared by both threads and is locked on itself.
 * stopTimers ends the ticking.
 */
package com.beldabex.translate.home.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.api.translate.TranslatorStateView;
import com.beldabex.frame_ui.bean.home.TranslatorBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TranslatorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The ordinals serve as the int view types returned by getItemViewType and compared in
     * onCreateViewHolder, so both sides always agree even if the order changes.
     */
    public enum ItemType {
        ITEM_NORMAL, ITEM_DIVIDE, ITEM_HEAD
    }

    /**
     * Created once in the constructor and only cleared and refilled afterwards, so the same
     * instance can be used as the lock in setTranslators and CountdownTask.
     */
    private List<TranslatorBean> translators;

    private TranslatorStateView listener;

    /**
     * Decides whether idle, non-robot rows show their price text.
     */
    private boolean showPrice;
    /**
     * Read when a row is clicked, not when it is bound, so a change applies to the next click
     * without rebinding.
     */
    private boolean selectMode;

    /**
     * Bound to the main looper so notifyItemChanged runs on the UI thread; a message with what ==
     * 1 carries the row position in arg1.
     */
    private Handler uiHandler;
    private Timer countdownTimer;
    /**
     * The running task compares itself with this field on each tick, so clearing or replacing the
     * field silences a stale task.
     */
    private CountdownTask countdownTask;

    public TranslatorListAdapter(TranslatorStateView listener,boolean showPrice) {
        this.listener = listener;
        this.showPrice = showPrice;
        translators = new ArrayList<>();
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The non-null payload sends the bind through the payload overload, which
                    // touches only the countdown view and does not reload the avatar or reattach
                    // listeners.
                    notifyItemChanged(msg.arg1, "update-time");
                }
            }
        };
        // Built here but not scheduled; setTranslators cancels it and schedules a fresh task,
        // because a java.util.Timer will not schedule a TimerTask that has been cancelled or
        // already scheduled.
        countdownTask = new CountdownTask();
    }

    /**
     * The adapter takes no part in layout; the caller still sets the RecyclerView's layout
     * manager.
     */
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return translators == null ? 0 : translators.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 2 both use the normal row, with 2 drawn at half avatar alpha and routed to
        // showIdle on click. Type 1 gives a divider and type 3 the head row, and any other value
        // falls back to a normal row.
        int viewType = translators.get(position).type;
        switch (viewType) {
            case 0:
            case 2:
                return ItemType.ITEM_NORMAL.ordinal();
            case 1:
                return ItemType.ITEM_DIVIDE.ordinal();
            case 3:
                return ItemType.ITEM_HEAD.ordinal();
            default:
                return ItemType.ITEM_NORMAL.ordinal();
        }
    }

    /**
     * Removes queued refresh messages, then cancels and drops the timer and task. A tick already
     * running sees countdownTask != this and returns without posting.
     */
    public void stopTimers() {
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Checks only the first bean with connectingStatus 2 and robotType 2. It returns true when
     * that bean's countDownTime is below 60000 ms: 59000 gives true and 60000 gives false. When no
     * bean matches, the result is false.
     */
    public boolean hasPendingRobotCall() {
        TranslatorBean matched = null;
        for (TranslatorBean translator : translators) {
            if (translator.connectingStatus == 2 && translator.robotType == 2) {
                matched = translator;
                break;
            }
        }
        if (matched != null && matched.countDownTime < 60000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops the old timer before touching the list so no tick walks it during the swap, then
     * refreshes every row and restarts ticking for the new data.
     */
    public void setTranslators(List<TranslatorBean> list) {
        stopTimers();
        // The same lock as CountdownTask.run. Queued messages are removed inside it because their
        // arg1 indices refer to the old list.
        synchronized (translators) {
            translators.clear();
            translators.addAll(list);
            uiHandler.removeMessages(1);
        }
        notifyDataSetChanged();

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new CountdownTask();
        }
        // Delay 0 and period 1000 ms: the first tick runs at once, so a connecting bean at 0 reads
        // 1000 almost immediately and then gains 1000 every second.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof TranslatorHolder) {
                TranslatorBean bean = translators.get(position);
                // The countdown shows only when both conditions hold. A bean at 65000 ms with
                // status 2 shows TimeUtils.formatHms(65000); the same bean with status 0 hides it.
                if (bean.countDownTime > 0 && bean.connectingStatus == 2) {
                    ((TranslatorHolder) holder).countdownView.setVisibility(View.VISIBLE);
                    ((TranslatorHolder) holder).countdownView.setText(TimeUtils.formatHms(bean.countDownTime));
                } else {
                    ((TranslatorHolder) holder).countdownView.setVisibility(View.GONE);
                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType, so every value maps to exactly one layout here.
        if (viewType == ItemType.ITEM_DIVIDE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translator_divide, parent, false);
            return new DividerHolder(view);
        } else if (viewType == ItemType.ITEM_NORMAL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translator_list, parent, false);
            return new TranslatorHolder(view);
        }
        // Reached only by ITEM_HEAD, which gets the chat-entry layout and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_translator_list, parent, false);
        return new ChatItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Divider rows fetch the bean but bind nothing.
        final TranslatorBean bean = translators.get(position);
        if (holder instanceof TranslatorHolder) {
            ImageLoader.loadImage(((TranslatorHolder) holder).avatar, bean.portrait);
            ((TranslatorHolder) holder).nameView.setText(bean.idFullName);
            // Stars and rating are both set to the level, so the bar is always drawn fully filled,
            // e.g. level 3 shows three filled stars.
            if (bean.translationLevel != null) {
                ((TranslatorHolder) holder).ratingBar.setNumStars(bean.translationLevel.level);
                ((TranslatorHolder) holder).ratingBar.setRating(bean.translationLevel.level);
                ((TranslatorHolder) holder).ratingBar.setVisibility(View.VISIBLE);
            } else {
                ((TranslatorHolder) holder).ratingBar.setVisibility(View.GONE);
            }
            if (bean.nowWorks > 0) {
                ((TranslatorHolder) holder).worksCount.setVisibility(View.VISIBLE);
                ((TranslatorHolder) holder).worksCount.setText(String.valueOf(bean.nowWorks));
            } else {
                ((TranslatorHolder) holder).worksCount.setVisibility(View.GONE);
            }

            // Only the value 1 shows the tag; any other value hides it.
            if (bean.recentlyConnect == 1) {
                ((TranslatorHolder) holder).recentTag.setVisibility(View.VISIBLE);
            } else {
                ((TranslatorHolder) holder).recentTag.setVisibility(View.GONE);
            }

            if (bean.type == 2) {
                ((TranslatorHolder) holder).avatar.setAlpha(0.5f);
            } else {
                ((TranslatorHolder) holder).avatar.setAlpha(1f);
            }


            // The robotType 1 branch and the else branch match for connectingStatus 1 and 2. They
            // differ only for other statuses, where robot rows hide both the status text and the
            // rating bar.
            if (bean.robotType == 1) {
                if (bean.connectingStatus == 1) {
                    ((TranslatorHolder) holder).statusText.setText(R.string.translator_list_calling);
                    ((TranslatorHolder) holder).statusText.setVisibility(View.VISIBLE);
                    ((TranslatorHolder) holder).ratingBar.setVisibility(View.GONE);
                    ((TranslatorHolder) holder).rootLayout.setBackgroundColor(FrameContext.getInstance().getApplication().getResources().getColor(R.color.colorWhite));
                } else if (bean.connectingStatus == 2) {
                    ((TranslatorHolder) holder).statusText.setText(R.string.busy_title2);
                    ((TranslatorHolder) holder).statusText.setVisibility(View.VISIBLE);
                    ((TranslatorHolder) holder).ratingBar.setVisibility(View.GONE);
                    ((TranslatorHolder) holder).rootLayout.setBackgroundColor(FrameContext.getInstance().getApplication().getResources().getColor(R.color.colorF7F7F7));
                } else {
                    ((TranslatorHolder) holder).statusText.setText("");
                    ((TranslatorHolder) holder).statusText.setVisibility(View.GONE);
                    ((TranslatorHolder) holder).ratingBar.setVisibility(View.GONE);
                    ((TranslatorHolder) holder).rootLayout.setBackgroundColor(FrameContext.getInstance().getApplication().getResources().getColor(R.color.colorWhite));
                }
            } else {
                // In the idle case the status text becomes currency, price, "/" and unit, for
                // example currency "$", price 30 and a unit from getUnit gives "$30/" followed by
                // that unit. It shows only when showPrice is true.
                if (bean.connectingStatus == 1) {
                    ((TranslatorHolder) holder).statusText.setText(R.string.translator_list_calling);
                    ((TranslatorHolder) holder).statusText.setVisibility(View.VISIBLE);
                    ((TranslatorHolder) holder).ratingBar.setVisibility(View.GONE);
                    ((TranslatorHolder) holder).rootLayout.setBackgroundColor(FrameContext.getInstance().getApplication().getResources().getColor(R.color.colorWhite));
                } else if (bean.connectingStatus == 2) {
                    ((TranslatorHolder) holder).statusText.setText(R.string.busy_title2);
                    ((TranslatorHolder) holder).statusText.setVisibility(View.VISIBLE);
                    ((TranslatorHolder) holder).ratingBar.setVisibility(View.GONE);
                    ((TranslatorHolder) holder).rootLayout.setBackgroundColor(FrameContext.getInstance().getApplication().getResources().getColor(R.color.colorF7F7F7));
                } else {
                    ((TranslatorHolder) holder).statusText.setText(bean.translationLevel == null ? "" : String.format("%s%s/%s", bean.currency, bean.translationLevel.price, bean.translationLevel.getUnit(((TranslatorHolder) holder).statusText.getContext())));
                    ((TranslatorHolder) holder).statusText.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                    ((TranslatorHolder) holder).ratingBar.setVisibility(bean.translationLevel != null ? View.VISIBLE : View.GONE);
                    ((TranslatorHolder) holder).rootLayout.setBackgroundColor(FrameContext.getInstance().getApplication().getResources().getColor(R.color.colorWhite));
                }
            }


            // Matches the payload path so full and partial binds agree on countdown visibility and
            // text.
            if (bean.countDownTime > 0 && bean.connectingStatus == 2) {
                ((TranslatorHolder) holder).countdownView.setVisibility(View.VISIBLE);
                ((TranslatorHolder) holder).countdownView.setText(TimeUtils.formatHms(bean.countDownTime));
            } else {
                ((TranslatorHolder) holder).countdownView.setVisibility(View.GONE);
            }

            // Compared against the whole list, so the final item loses its divider only when it is
            // a translator row.
            if (position == translators.size() - 1) {
                ((TranslatorHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((TranslatorHolder) holder).divider.setVisibility(View.VISIBLE);
            }

            // The listener captures this bind's bean and position. notifyDataSetChanged in
            // setTranslators rebinds rows, so they pick up the new ones.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ClickGuard drops rapid repeat taps before any routing.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Type 2 rows always go to showIdle, whatever their connecting status.
                    if (bean.type == 2) {
                        listener.showIdle();
                    } else {
                        // Rows with connectingStatus 2 ignore taps.
                        if (bean.connectingStatus == 2) {
                            return;
                        }
                        if (selectMode) {
                            listener.showProgress(position);
                        } else {
                            listener.showCount(position);
                        }
                    }
                }
            });
        } else if (holder instanceof ChatItemHolder) {
            // Both avatars are loaded only for chat-originated rows. Otherwise they become
            // INVISIBLE, which keeps their space in the layout.
            if (bean.isFromChat) {
                ((ChatItemHolder) holder).selfAvatar.setVisibility(View.VISIBLE);
                ((ChatItemHolder) holder).otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(((ChatItemHolder) holder).selfAvatar, bean.portraitSelf);
                ImageLoader.loadImage(((ChatItemHolder) holder).otherAvatar, bean.portraitOther);
            } else {
                ((ChatItemHolder) holder).selfAvatar.setVisibility(View.INVISIBLE);
                ((ChatItemHolder) holder).otherAvatar.setVisibility(View.INVISIBLE);
            }
            ((ChatItemHolder) holder).sourceName.setText(bean.sourceName);
            ((ChatItemHolder) holder).destName.setText(bean.destName);

            ((ChatItemHolder) holder).translateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // The chat row reacts only through its translate button, not the whole item.
                    listener.showStart();
                }
            });
        }
    }

    /**
     * Caches the item_translator_list views so binds avoid repeated findViewById lookups.
     */
    class TranslatorHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        ImageView avatar;
        TextView worksCount;
        TextView statusText;
        RelativeLayout rootLayout;
        TextView countdownView;
        View divider;

        RatingBar ratingBar;

        TextView recentTag;

        /**
         * Each id must exist in item_translator_list; a missing view makes findViewById return
         * null and the later bind calls would fail.
         */
        TranslatorHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            avatar = itemView.findViewById(R.id.avatar);
            worksCount = itemView.findViewById(R.id.works_count);
            statusText = itemView.findViewById(R.id.status);
            rootLayout = itemView.findViewById(R.id.root_layout);
            countdownView = itemView.findViewById(R.id.countdown_view);
            divider = itemView.findViewById(R.id.divider);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            recentTag = itemView.findViewById(R.id.recent_tag);
        }
    }

    /**
     * Caches the item_chat_translator_list views used by the head row.
     */
    class ChatItemHolder extends RecyclerView.ViewHolder {

        ImageView selfAvatar;
        ImageView otherAvatar;

        LinearLayout translateButton;

        TextView sourceName;
        TextView destName;

        ChatItemHolder(View itemView) {
            super(itemView);
            selfAvatar = itemView.findViewById(R.id.self_avatar);
            otherAvatar = itemView.findViewById(R.id.other_avatar);
            translateButton = itemView.findViewById(R.id.translate_button);

            sourceName = itemView.findViewById(R.id.source_name);
            destName = itemView.findViewById(R.id.des_name);
        }
    }

    /**
     * Divider rows carry no data, so the holder only wraps the inflated view.
     */
    class DividerHolder extends RecyclerView.ViewHolder {
        DividerHolder(View itemView) {
            super(itemView);
        }
    }

    // Runs every second: adds to the wait time of connecting translators and asks the UI thread to refresh their rows.
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Holding the list's lock keeps setTranslators from clearing or refilling it in the
            // middle of a tick.
            synchronized (translators) {
                // A task that is no longer the current one, after stopTimers or a replacement,
                // does nothing. An empty list is skipped too.
                if (countdownTask != this || translators.isEmpty()) {
                    return;
                }

                int length = translators.size();
                for (int i = 0; i < length; i++) {
                    TranslatorBean bean = translators.get(i);
                    if (bean.connectingStatus == 2) {
                        // The value grows by 1000 each tick, so after 5 ticks a bean that started
                        // at 0 holds 5000.
                        bean.countDownTime += 1000;

                        // The message's what of 1 matches the handler's check, and one message is
                        // posted per connecting row on each tick.
                        Message msg = uiHandler.obtainMessage(1);
                        msg.arg1 = i;
                        uiHandler.sendMessage(msg);
                    }
                }
            }
        }
    }
}
