/*
 * Shows a list of ChatBean rows, where each bean's own view type chooses both a row layout in
 * getItemLayout and a matching holder in createViewHolder, so the two switches must stay in step
 * for every type. Types 1 to 4 and the default get BaseChatViewHolder subclasses, which receive
 * the shared click listener once, when they are created. Types 50 to 53 use the inner holders
 * below, which read the adapter's clickListener field each time they bind or are tapped. Because
 * of this, setOnChatItemClickListener should run before the first rows are created. When a row is
 * recycled, its holder's own recycle() runs after the base handling.
 */
package com.beldabex.translate.main.chatholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.beldabex.frame_ui.api.user.ContactsView;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.RichTextUtils;
import com.beldabex.translate.R;

import java.util.List;

public class ChatAdapter extends BaseRecyclerAdapter<ChatBean> {

    /**
     * Shared action listener for every row, null until set. Message holders copy it once at
     * creation, while the inner holders read this field live, so replacing it later reaches only
     * the inner holders and message holders created afterwards.
     */
    private BaseChatViewHolder.ChatActionListener clickListener;

    public ChatAdapter(Activity context, ContactsView presenter, List<ChatBean> items) {
        // Only the item list and a false flag reach BaseRecyclerAdapter, and getItemViewType
        // indexes that same list.
        super(items, false);
    }

    @Override
    public int getItemLayout(int type) {
        // Maps a view type to its row layout, and any type not listed, such as 0, falls back to
        // the plain text layout. Types 50 and 51 share the time-line layout.
        switch (type) {
            case 4:
                return R.layout.chat_item_message_image;
            case 2:
                return R.layout.chat_item_message_voice;
            case 3:
                return R.layout.chat_item_message_file;
            case 1:
                return R.layout.chat_item_message_card;
            case 50:
            case 51:
                return R.layout.chat_item_message_time_line;
            case 52:
                return R.layout.chat_item_guide_side;
            case 53:
                return R.layout.chat_item_guess_ask;
            default:
                return R.layout.chat_item_message_text;
        }
    }


    @Override
    public BaseViewHolder createViewHolder(View root, int type) {
        BaseViewHolder viewHolder;
        switch (type) {
            case 4:
                BaseChatViewHolder imageMsg = new ImageMessageViewHolder(root);
                // The listener is copied now, so if it is still null this holder keeps null even
                // after a later setOnChatItemClickListener.
                imageMsg.setActionListener(clickListener);
                viewHolder = imageMsg;
                break;
            case 2:
                BaseChatViewHolder voiceMsg = new VoiceMessageViewHolder(root);
                voiceMsg.setActionListener(clickListener);
                viewHolder = voiceMsg;
                break;
            case 3:
                BaseChatViewHolder fileMsg = new FileChatViewHolder(root);
                fileMsg.setActionListener(clickListener);
                viewHolder = fileMsg;
                break;
            case 1:
                BaseChatViewHolder cardMsg = new ImageChatViewHolder(root);
                cardMsg.setActionListener(clickListener);
                viewHolder = cardMsg;
                break;
            case 50:
            case 51:
                // Types 50 and 51 both use the time-line holder, which takes no listener and reads
                // the adapter field when binding.
                viewHolder = new TimeLineTextViewHolder(root);
                break;
            case 52:
                viewHolder = new GuideCardViewHolder(root);
                break;
            case 53:
                viewHolder = new GuessAskViewHolder(root);
                break;
            default:
                // Every type the layout switch sends to the text layout also lands here, keeping
                // the two defaults aligned.
                BaseChatViewHolder msgText = new TextMessageViewHolder(root);
                msgText.setActionListener(clickListener);
                viewHolder = msgText;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean at this position, so position must be within getItems(),
        // and whatever getViewType returns drives both switches above.
        return getItems().get(position).getViewType();
    }

    public void setOnChatItemClickListener(BaseChatViewHolder.ChatActionListener l) {
        // Holders created before this call keep the previous value, which may be null.
        this.clickListener = l;
    }

    @Override
    public void onViewRecycled(BaseViewHolder<ChatBean> holder) {
        // Base recycling runs first, then the holder's own cleanup; VoiceMessageViewHolder uses
        // this step to destroy its players, while the inner holders do nothing.
        super.onViewRecycled(holder);
        holder.recycle();
    }

    class TimeLineTextViewHolder extends BaseViewHolder<ChatBean> {

        protected TextView timeText;
        protected TextView contentText;

        public TimeLineTextViewHolder(View view) {
            super(view);

            timeText = view.findViewById(R.id.txt_time);
            contentText = view.findViewById(R.id.txt_content);
        }


        @Override
        public void bind(ChatBean item, int position) {
            if (item.showTimeLine) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(item.msgShowTime(timeText.getContext()));
            } else {
                timeText.setVisibility(View.GONE);
            }

            RichTextUtils.applyTextSpans(contentText, item.content, item.contentConfig, new ChatSpanClickListener(contentText.getContext(), clickListener));
        }

        @Override
        public void recycle() {
        }
    }

    class GuideCardViewHolder extends BaseViewHolder<ChatBean> {

        protected TextView titleText;

        protected TextView subtitleText;

        protected TextView actionText;

        protected TextView defaultText;

        protected TextView stepOneText;

        private LinearLayout stepTwoLayout;

        private AppCompatButton nextButton;

        public GuideCardViewHolder(View view) {
            super(view);
            stepOneText = view.findViewById(R.id.txt_step_one);
            stepTwoLayout = view.findViewById(R.id.layout_step_two);
            defaultText = view.findViewById(R.id.txt_default);
            titleText = view.findViewById(R.id.txt_card_title);
            subtitleText = view.findViewById(R.id.txt_card_subtitle);
            actionText = view.findViewById(R.id.txt_card_action);
            nextButton = view.findViewById(R.id.btn_next);
        }

        @Override
        public void bind(final ChatBean item, int position) {
            // Button visibility follows the bean's showNextStep flag, independent of which step is
            // shown.
            nextButton.setVisibility(item.showNextStep ? View.VISIBLE : View.GONE);
            if (item.showGuideCardStepOne()) {
                stepOneText.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                defaultText.setVisibility(View.GONE);
                titleText.setText(titleText.getContext().getResources().getString(R.string.guide_card_step_one_title));
                subtitleText.setText(titleText.getContext().getResources().getString(R.string.guide_card_subtitle));
                actionText.setText(titleText.getContext().getResources().getString(R.string.guide_card_action));
            } else if (item.showGuideCardStepTwo()) {
                stepOneText.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                defaultText.setVisibility(View.GONE);
                titleText.setText(titleText.getContext().getResources().getString(R.string.guide_card_step_two_title));
                subtitleText.setText(titleText.getContext().getResources().getString(R.string.guide_card_step_two_subtitle));
                actionText.setText(titleText.getContext().getResources().getString(R.string.guide_card_step_two_action));
            } else {
                stepOneText.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.GONE);
                defaultText.setVisibility(View.VISIBLE);
                titleText.setText(titleText.getContext().getResources().getString(R.string.guide_card_default_title));
                subtitleText.setText(titleText.getContext().getResources().getString(R.string.guide_card_default_subtitle));
                actionText.setText(titleText.getContext().getResources().getString(R.string.guide_card_default_action));
            }

            // The listener is replaced on every bind so it acts on the current item. A tap clears
            // showNextStep on the bean itself, so later binds of this item keep the button hidden;
            // it hides the button at once, then notifies the listener if one is set.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.showNextStep = false;
                    nextButton.setVisibility(View.GONE);
                    if (null != clickListener) {
                        clickListener.onGuideCardNextClick(item);
                    }
                }
            });

        }

        @Override
        public void recycle() {
        }
    }

    class GuessAskViewHolder extends BaseViewHolder<ChatBean> {

        private TextView titleText;

        private LinearLayout contentsLayout;

        public GuessAskViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.txt_ask_title);
            contentsLayout = view.findViewById(R.id.layout_ask_container);
        }

        @Override
        public void bind(final ChatBean item, int position) {
            titleText.setText(item.guessYouAskTitle);
            List<String> contents = item.guessYouAskContents;
            if (contents != null && !contents.isEmpty()) {
                contentsLayout.setVisibility(View.VISIBLE);
                contentsLayout.removeAllViews();
                // One params object is shared by every suggestion row: full width, height wrapping
                // the content.
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                for (int index = 0; index < contents.size(); index++) {
                    // Inflating with a null parent ignores the row root's XML layout params, which
                    // is why the explicit params are set on the next line.
                    View itemView = LayoutInflater.from(contentsLayout.getContext()).inflate(R.layout.chat_item_guess_ask_content, null);
                    itemView.setLayoutParams(itemLayoutParams);
                    TextView contentText = itemView.findViewById(R.id.txt_content);
                    View bottomView = itemView.findViewById(R.id.view_bottom_line);
                    contentText.setText(contents.get(index));
                    // A divider shows under every row except the last: with three contents, rows 0
                    // and 1 show it and row 2 hides it.
                    bottomView.setVisibility(index == contents.size() - 1 ? View.GONE : View.VISIBLE);
                    contentsLayout.addView(itemView);
                    // Sends the row's displayed text, read at click time, to onTextAction; nothing
                    // happens while no listener is set.
                    contentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != clickListener) {
                                clickListener.onTextAction(contentText.getText().toString());
                            }
                        }
                    });
                }
            } else {
                contentsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void recycle() {
        }
    }
}
