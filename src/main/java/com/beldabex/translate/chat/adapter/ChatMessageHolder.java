/*
 * Binds one chat message row, putting it in either the left or the right container and filling the
 * parts every message type shares: the timestamp line, the avatar, the bubble background, the send
 * state and the translation panel under the bubble. bind reads getMsgPosition and shows one
 * container. It then looks up that side's views with findLeftViews or findRightViews and calls
 * bindLeftMessage or bindRightMessage. Subclasses override those two methods, call super first and
 * then add their own content. User actions leave through the ChatItemListener set with
 * setItemListener, and a long press opens a one-item popup that reports onDeleteMessage.
 */
package com.beldabex.translate.chat.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.base.LoadingDrawable;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.ChatPopupMenu;
import com.beldabex.translate.widget.chat.VoiceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础消息 ViewHolder，支持左右布局切换
 */
public abstract class ChatMessageHolder extends BaseViewHolder<ChatBean> {

    /**
     * Callbacks from the row to the hosting list. ChatMessageHolder itself calls onAvatarClick,
     * onDeleteMessage and onRetrySend, and the file, image and share holders call onMessageClick
     * or onImageClick.
     */
    public interface ChatItemListener {

        Long getHighlightedMsgLongId();

        String getSearchKeyword();

        void onHighlightShown();

        //头像点击
        void onAvatarClick(ChatBean chatBean);

        //消息点击
        void onMessageClick(ChatBean chatBean, boolean openTranslation);

        //图片点击
        void onImageClick(ChatBean chatBean, View view, int position);

        void onAuditChoice(boolean commit, String orderId);

        void onDeleteMessage(ChatBean chatBean);

        //重新发送
        void onRetrySend(ChatBean superChatBean);

        void onLocateMessage(String msgId);

        void onSpanAction(int action, String params);
    }


    /**
     * Set through setItemListener and may be null; the base class checks for null before each call
     * it makes.
     */
    protected ChatItemListener itemListener;
    private TextView timeLineText;

    /**
     * These side-specific fields are filled by findLeftViews and findRightViews during bind, not
     * in the constructor, so each stays null until a message for that side has been bound.
     */
    private ImageView leftPortrait, rightPortrait;    // 左右布局的头像
    protected RelativeLayout leftContainer, rightContainer;   // 左右聊天容器
    protected LinearLayout leftBubble, rightBubble; // 左右聊天内容布局
    /**
     * Assigned only when the right layout contains the view tested in findRightViews; otherwise it
     * keeps its earlier value, which is null on a fresh holder.
     */
    protected ProgressBar rightProgress;
    protected ImageView rightFailIcon;
    protected TextView rightStatusText, leftStatusText;

    //========翻译布局=============
    private LinearLayout leftTransLayout, rightTransLayout;
    private View leftTransBg, rightTransBg;

    private LinearLayout leftStatusLayout, rightStatusLayout;
    private ImageView leftTranslatorIcon, rightTranslatorIcon;
    private ImageView leftLoadingIcon, rightLoadingIcon;

    private LinearLayout leftResultLayout, rightResultLayout;
    private ImageView leftResultPortrait, rightResultPortrait;
    private TextView leftResultText, rightResultText;
    private VoiceTextView leftVoiceResult, rightVoiceResult;
    //========翻译布局=============

    private VoiceTextView.VoicePlayer leftVoiceClickListener, rightVoiceClickListener;

    /**
     * Looks up only the timestamp, the two containers and the two bubbles here; the views for each
     * side are resolved on every bind.
     */
    public ChatMessageHolder(View itemView) {
        super(itemView, false);
        timeLineText = itemView.findViewById(R.id.timestamp);

        leftContainer = itemView.findViewById(R.id.left_container);
        rightContainer = itemView.findViewById(R.id.right_container);
        leftBubble = itemView.findViewById(R.id.left_bubble);
        rightBubble = itemView.findViewById(R.id.right_bubble);
    }

    /**
     * 长按
     */
    private void showLongPressMenu(final ChatBean chatBean, final View view) {
        // Builds a new popup anchored at the pressed bubble on every long press.
        ChatPopupMenu popupMenu = new ChatPopupMenu();

        // The single item is matched back by its text in onItemClick, so the label added here and
        // the string compared there must come from the same resource.
        List<String> menuList = new ArrayList<>();
        //add
        menuList.add(FrameContext.getInstance().getApplication().getResources().getString(R.string.mm_chat_10001));

        popupMenu.init(FrameContext.getInstance().getApplication(), false,
                view, menuList, new ChatPopupMenu.PopupMenuItemListener() {
                    @Override
                    public void onItemClick(View view, String text, int position) {
                        // The tap does nothing when no listener is set or when the label does not
                        // match.
                        if (itemListener != null
                                && TextUtils.equals(FrameContext.getInstance().getApplication().getResources().getString(R.string.mm_chat_10001), text)) {
                            itemListener.onDeleteMessage(chatBean);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        // 文字
        popupMenu.setTextSize(popupMenu.sp2px(12.0F));
        // 边距
        popupMenu.setTextPadding(popupMenu.dp2px(10.0F), popupMenu.dp2px(10.0F), popupMenu.dp2px(10.0F), popupMenu.dp2px(10.0F));
        popupMenu.setIndicator(popupMenu.createIndicator(popupMenu.dp2px(16.0F), popupMenu.dp2px(8.0F), Color.DKGRAY));
        // 圆角
        popupMenu.setCornerRadius(popupMenu.dp2px(20.0F));
        popupMenu.show();
    }

    /**
     * Hiding the line when showTimeLine is false matters because holders are reused, and the row
     * may still show the time of an earlier message.
     */
    private void updateTimeLine(ChatBean imMessage) {
        if (imMessage.showTimeLine) {
            timeLineText.setVisibility(View.VISIBLE);
            timeLineText.setText(imMessage.msgShowTime(timeLineText.getContext()));
        } else {
            timeLineText.setVisibility(View.GONE);
        }
    }

    /**
     * bind calls this on every left-side bind, so the lookups are repeated for each message rather
     * than cached.
     */
    protected void findLeftViews(View itemView) {
        leftPortrait = itemView.findViewById(R.id.portrait_left);
        leftStatusText = itemView.findViewById(R.id.status_left);

        leftTransLayout = itemView.findViewById(R.id.translation_left_layout);
        leftTransBg = itemView.findViewById(R.id.translation_left_bg);

        //等待翻译
        leftStatusLayout = itemView.findViewById(R.id.translation_status_layout);
        leftTranslatorIcon = itemView.findViewById(R.id.translator_left_pic);
        leftLoadingIcon = itemView.findViewById(R.id.loading_left_view);

        //翻译结果
        leftResultLayout = itemView.findViewById(R.id.translation_result_layout);
        leftResultPortrait = itemView.findViewById(R.id.result_left_pic);
        leftResultText = itemView.findViewById(R.id.result_left_text);
        leftVoiceResult = itemView.findViewById(R.id.result_left_voice_text);
    }

    protected void findRightViews(View itemView) {
        rightPortrait = itemView.findViewById(R.id.portrait_right);
        rightStatusText = itemView.findViewById(R.id.status_right);
        // 只有带发送状态的布局才有失败图标和进度条
        if (itemView.findViewById(2131296567) != null) {
            rightFailIcon = (ImageView) itemView.findViewById(R.id.status_fail_resend);
            rightProgress = itemView.findViewById(R.id.progress_right);
        }

        rightTransLayout = itemView.findViewById(R.id.translation_right_layout);
        rightTransBg = itemView.findViewById(R.id.translation_right_bg);

        //等待翻译
        rightStatusLayout = itemView.findViewById(R.id.translation_status_layout_my);
        rightTranslatorIcon = itemView.findViewById(R.id.translator_right_pic);
        rightLoadingIcon = itemView.findViewById(R.id.loading_right_view);

        //翻译结果
        rightResultLayout = itemView.findViewById(R.id.translation_result_layout_my);
        rightResultPortrait = itemView.findViewById(R.id.result_right_pic);
        rightResultText = itemView.findViewById(R.id.result_right_text);
        rightVoiceResult = itemView.findViewById(R.id.result_right_voice_text);
    }


    /**
     * Returns without touching any view for null. getMsgPosition 0 selects the left container and
     * 1 the right; any other value hides both containers and binds nothing.
     */
    @Override
    public void bind(final ChatBean imMessage, int position) {
        if (imMessage == null) return;

        int messagePosition = imMessage.getMsgPosition();
        switch (messagePosition) {
            case 0:
                leftContainer.setVisibility(View.VISIBLE);
                rightContainer.setVisibility(View.GONE);
                // The lookup has to run before bindLeftMessage, because that method dereferences
                // the fields it fills.
                findLeftViews(itemView);
                bindLeftMessage(imMessage, position);
                break;
            case 1:
                leftContainer.setVisibility(View.GONE);
                rightContainer.setVisibility(View.VISIBLE);
                findRightViews(itemView);
                bindRightMessage(imMessage, position);
                break;
            default:
                leftContainer.setVisibility(View.GONE);
                rightContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Subclasses call this first and then fill their own views. It sets the timestamp, then the
     * translation panel, then the avatar from showPortrait(), the bubble background and the
     * listeners.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void bindLeftMessage(final ChatBean chatBean, int position) {
        updateTimeLine(chatBean);
        updateLeftTranslation(chatBean, position);
        // 显示头像
        ImageLoader.load(leftPortrait, chatBean.showPortrait());

        // chatType 2 uses the single-bubble drawable; every other value gets the default bubble.
        if (chatBean.chatType == 2) {
            leftBubble.setBackground(leftBubble.getResources().getDrawable(R.drawable.bubble_source_message_single));
        } else {
            leftBubble.setBackground(leftBubble.getResources().getDrawable(R.drawable.bubble_source_message));
        }

        // Listeners are installed again on each bind so that they capture the current chatBean and
        // not one from an earlier use of this holder.
        leftPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null)
                    itemListener.onAvatarClick(chatBean);
            }
        });


        //长按
        leftBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongPressMenu(chatBean, leftBubble);
                // Returning false leaves the long press unconsumed, so the framework may still
                // deliver a click to the bubble's click listener.
                return false;
            }
        });
    }

    /**
     * First hides the panel and the status text so a reused row shows nothing stale, then returns
     * for normal-translation or @ messages. Otherwise translateResultStatus chooses the display: 0
     * shows the waiting layout with a spinner, 1 the result, 3 the result plus a status line, 4
     * only a status line, and any other value hides the panel again.
     */
    protected void updateLeftTranslation(final ChatBean chatBean, int position) {

        leftTransLayout.setVisibility(View.GONE);
        leftTransBg.setVisibility(View.GONE);
        leftStatusText.setVisibility(View.GONE);
        if (chatBean.isNormalTans() || chatBean.isAtMsg()) return;
        leftTransLayout.setVisibility(View.VISIBLE);
        leftTransBg.setVisibility(View.VISIBLE);
        leftTransBg.setBackgroundResource(R.drawable.translation_right_bg_more);

        // Both inner layouts start hidden, so the switch below turns at most one of them back on.
        leftStatusLayout.setVisibility(View.GONE);
        leftResultLayout.setVisibility(View.GONE);
        leftStatusText.setVisibility(View.GONE);

        switch (chatBean.translateResultStatus) {
            case 0:
                leftStatusLayout.setVisibility(View.VISIBLE);
                leftTranslatorIcon.setVisibility(View.GONE);
                // The translator avatar is shown only for manual translation, and an empty
                // translatorPortrait falls back to the default portrait resource.
                if (chatBean.isManualTrans()) {
                    leftTranslatorIcon.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(chatBean.translatorPortrait)) {
                        leftTranslatorIcon.setImageResource(R.drawable.default_portrait_normal);
                    } else {
                        ImageLoader.load(leftTranslatorIcon, chatBean.translatorPortrait);
                    }
                }
                leftTranslatorIcon.animate().setInterpolator(new LinearInterpolator());
                // A new LoadingDrawable is created and started on every bind that has status 0.
                LoadingDrawable drawable = new LoadingDrawable();
                leftLoadingIcon.setImageDrawable(drawable);
                drawable.start();

                break;
            case 1:
            case 3:
                leftResultLayout.setVisibility(View.VISIBLE);
                leftResultText.setVisibility(View.GONE);
                leftVoiceResult.setVisibility(View.GONE);

                // The result avatar is hidden for robot translation and visible otherwise, but an
                // image is loaded into it only for manual translation.
                leftResultPortrait.setVisibility(chatBean.isRobotTrans() ? View.GONE : View.VISIBLE);
                //判断是否是人工翻译
                if (chatBean.isManualTrans()) {
                    ImageLoader.load(leftResultPortrait, chatBean.translatorPortrait);
                }

                // translateResultType 0 shows text and 2 shows a voice entry; any other value
                // leaves both hidden, so the result layout is visible but empty.
                if (chatBean.translateResultType == 0) {
                    leftResultText.setVisibility(View.VISIBLE);
                    leftResultText.setText(chatBean.translationResult);
                } else if (chatBean.translateResultType == 2) {
                    leftVoiceResult.setVisibility(View.VISIBLE);
                    // Two apostrophes are appended to the duration, so a translationMediaDuration
                    // of 12 is shown as 12''.
                    leftVoiceResult.setText(chatBean.translationMediaDuration + "''");
                    // The player built for this bind becomes the new click listener of the voice
                    // view, replacing the one from any earlier message.
                    leftVoiceClickListener = new VoiceTextView.VoicePlayer(
                            leftVoiceResult, FilePathHelper.resolvePath(chatBean.showTransFilePath())
                            , false, chatBean, true);
                    leftVoiceResult.setOnClickListener(leftVoiceClickListener);
                }

                // Status 3 keeps the result on screen and adds the mm_chat_10004 line under it.
                if (chatBean.translateResultStatus == 3) {
                    leftStatusText.setVisibility(View.VISIBLE);
                    leftStatusText.setText(leftStatusText.getResources().getString(R.string.mm_chat_10004));
                } else {
                    leftStatusText.setVisibility(View.GONE);
                }

                break;
            case 4:
                // Status 4 shows only the mm_chat_10008 line. The background is hidden, while
                // leftTransLayout stays visible with both of its inner layouts hidden.
                leftStatusText.setVisibility(View.VISIBLE);
                leftTransBg.setVisibility(View.GONE);
                leftStatusText.setText(leftStatusText.getResources().getString(R.string.mm_chat_10008));
                break;
            default:
                leftTransLayout.setVisibility(View.GONE);
                leftTransBg.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Returns this so the call can be chained onto construction.
     */
    public ChatMessageHolder setItemListener(ChatItemListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    /**
     * Right-side counterpart of bindLeftMessage. The avatar comes from the portrait field rather
     * than showPortrait(), there is no switch of bubble background, and the send status drives the
     * progress bar and the resend icon.
     */
    protected void bindRightMessage(final ChatBean chatBean, int position) {
        updateTimeLine(chatBean);
        updateRightTranslation(chatBean, position);
        // 显示头像
        ImageLoader.load(rightPortrait, chatBean.portrait);

        // Status 0 or 1 shows the progress bar, status 5 or 8 shows the resend icon, and any other
        // value hides both.
        if (chatBean.status == 0 || chatBean.status == 1) {
            rightProgress.setVisibility(View.VISIBLE);
            rightFailIcon.setVisibility(View.GONE);

        } else if (chatBean.status == 5 || chatBean.status == 8) {
            rightProgress.setVisibility(View.GONE);
            rightFailIcon.setVisibility(View.VISIBLE);
            rightFailIcon.setImageResource(R.drawable.chat_resend);
            //点击重发
            rightFailIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickGuard.isFastClick reports as too quick are dropped before
                    // onRetrySend is called.
                    if (ClickGuard.isFastClick()) return;
                    if (itemListener != null)
                        itemListener.onRetrySend(chatBean);
                }
            });
        } else {
            rightProgress.setVisibility(View.GONE);
            rightFailIcon.setVisibility(View.GONE);
        }

        // 长按
        rightBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongPressMenu(chatBean, rightBubble);
                return false;
            }
        });
    }

    /**
     * As on the left side, the status text is also reset here before the early return.
     */
    protected void updateRightTranslation(final ChatBean chatBean, int position) {
        rightTransLayout.setVisibility(View.GONE);
        rightTransBg.setVisibility(View.GONE);
        rightStatusText.setVisibility(View.GONE);

        if (chatBean.isNormalTans() || chatBean.isAtMsg()) return;
        rightTransLayout.setVisibility(View.VISIBLE);
        rightTransBg.setVisibility(View.VISIBLE);

        // viewType 1 or 3 gets the same background drawable the left side always uses; every other
        // view type gets the other background.
        if (chatBean.getViewType() == 1
                || chatBean.getViewType() == 3
        ) {
            rightTransBg.setBackgroundResource(R.drawable.translation_right_bg_more);
        } else {
            rightTransBg.setBackgroundResource(2131099713);
        }

        rightStatusLayout.setVisibility(View.GONE);
        rightResultLayout.setVisibility(View.GONE);

        switch (chatBean.translateResultStatus) {
            case 0:
                //文件翻译，不显示正在翻译
                if (chatBean.isFileMsg()) {
                    rightStatusLayout.setVisibility(View.GONE);
                } else {
                    rightStatusLayout.setVisibility(View.VISIBLE);
                    // Unlike the left side, the translator image is loaded even when the icon is
                    // hidden for non-manual translation, and an empty portrait gets no default.
                    rightTranslatorIcon.setVisibility(chatBean.isManualTrans() ? View.VISIBLE : View.GONE);
                    ImageLoader.load(rightTranslatorIcon, chatBean.translatorPortrait);
                    rightLoadingIcon.animate().setInterpolator(new LinearInterpolator());
                    LoadingDrawable drawable = new LoadingDrawable();
                    rightLoadingIcon.setImageDrawable(drawable);
                    drawable.start();
                }

                break;
            case 1:
            case 3:
                rightResultLayout.setVisibility(View.VISIBLE);
                rightResultText.setVisibility(View.GONE);
                rightVoiceResult.setVisibility(View.GONE);

                rightResultPortrait.setVisibility(chatBean.isRobotTrans() ? View.GONE : View.VISIBLE);

                if (chatBean.isManualTrans()) {
                    ImageLoader.load(rightResultPortrait, chatBean.translatorPortrait);
                }
                //翻译结果类型
                if (chatBean.translateResultType == 0) {
                    rightResultText.setVisibility(View.VISIBLE);
                    rightResultText.setText(chatBean.translationResult);
                } else if (chatBean.translateResultType == 2) {
                    rightVoiceResult.setVisibility(View.VISIBLE);
                    rightVoiceResult.setText(chatBean.translationMediaDuration + "''");
                    rightVoiceClickListener = new VoiceTextView.VoicePlayer(
                            rightVoiceResult, FilePathHelper.resolvePath(chatBean.showTransFilePath())
                            , false, chatBean, true);
                    rightVoiceResult.setOnClickListener(rightVoiceClickListener);
                }

                if (chatBean.translateResultStatus == 3) {
                    rightStatusText.setVisibility(View.VISIBLE);
                    rightStatusText.setText(rightStatusText.getResources().getString(R.string.mm_chat_10004));
                } else {
                    rightStatusText.setVisibility(View.GONE);
                }
                break;
            // Same handling as the left side's status 4: only the mm_chat_10008 line shows and the
            // background is hidden.
            case 4:
                rightStatusText.setVisibility(View.VISIBLE);
                rightTransBg.setVisibility(View.GONE);
                rightStatusText.setText(rightStatusText.getResources().getString(R.string.mm_chat_10008));
                break;
            default:
                rightTransLayout.setVisibility(View.GONE);
                rightTransBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Nothing is released here; the listeners and the loading drawable are replaced on the next
     * bind instead.
     */
    @Override
    public void recycle() {
    }
}
