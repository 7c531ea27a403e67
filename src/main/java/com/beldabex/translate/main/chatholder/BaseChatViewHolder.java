/*
 * Binds one chat message to a row that holds both an incoming and an outgoing bubble, and shows
 * only the side chosen by the message position. bind picks the side, looks up that side's views,
 * then calls bindIncoming or bindOutgoing. Those fill in the time line, the translation panel, the
 * portrait, the send state and the long-press handler; subclasses override them, call super first
 * and then add their own content. Each translation panel is first set hidden, then opened
 * according to translateResultStatus. Taps are passed to the ChatActionListener set through
 * setActionListener.
 */
package com.beldabex.translate.main.chatholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.chat.VoiceTextView;

import mr_immortalz.com.modelqq.custom.PointWaitBar;

/**
 * Subclasses must pass a row view that contains both bubble roots and both content layouts,
 * because the constructor looks them up by id.
 */
public abstract class BaseChatViewHolder extends BaseViewHolder<ChatBean> {
    private TextView timeLine;
    protected RelativeLayout incomingBubbleRoot;
    protected RelativeLayout outgoingBubbleRoot;
    private TextView incomingStatusText;
    /**
     * Receives resend and long-press events from this class and taps from subclasses; it is null
     * until setActionListener, and each use in this class checks for null.
     */
    protected ChatActionListener actionListener;
    private ImageView incomingPortrait;
    protected LinearLayout incomingContent;
    protected ImageView incomingFailIcon;
    protected ProgressBar incomingSendingBar;

    private ImageView outgoingPortrait;
    protected TextView outgoingStatusText;
    protected LinearLayout outgoingContent;
    protected ImageView outgoingFailIcon;
    protected ProgressBar outgoingSendingBar;
    // incoming send backend translate result.
    private LinearLayout incomingTransContainer;
    private View incomingTransDivider;
    private LinearLayout incomingTransLoading;
    private LinearLayout incomingTransResult;
    private ImageView incomingTransPortrait;
    private TextView incomingTransText;
    private VoiceTextView incomingTransVoice;
    private PointWaitBar incomingLoadingBar;
    /**
     * Built again on each bind that shows a voice translation and set as that view's click
     * listener, replacing the previous one.
     */
    private VoiceTextView.VoicePlayer incomingVoicePlayer;

    // outgoing send backend translate result.
    private LinearLayout outgoingTransContainer;
    private View outgoingTransDivider;
    private LinearLayout outgoingTransLoading;
    private LinearLayout outgoingTransResult;
    private ImageView outgoingTransPortrait;
    private TextView outgoingTransText;
    private VoiceTextView outgoingTransVoice;
    private PointWaitBar outgoingLoadingBar;
    /**
     * Outgoing counterpart of incomingVoicePlayer, rebuilt on each outgoing voice translation
     * bind.
     */
    private VoiceTextView.VoicePlayer outgoingVoicePlayer;

    /**
     * Only views shared by both sides are found here; side-specific views are looked up again on
     * each bind by initIncomingViews or initOutgoingViews.
     */
    public BaseChatViewHolder(View view) {
        super(view, false);
        timeLine = (TextView) view.findViewById(R.id.tevChatTimeLine);
        incomingBubbleRoot = (RelativeLayout) view.findViewById(R.id.incomingBubbleRoot);
        outgoingBubbleRoot = (RelativeLayout) view.findViewById(R.id.outgoingBubbleRoot);

        incomingContent = (LinearLayout) view.findViewById(R.id.incomingContent);
        outgoingContent = (LinearLayout) view.findViewById(R.id.outgoingContent);
    }

    /**
     * Returns this so that the call can be chained onto construction.
     */
    public BaseChatViewHolder setActionListener(ChatActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    /**
     * The text comes from msgShowTime with the row's context; GONE rather than INVISIBLE, so an
     * unflagged message leaves no gap.
     */
    private void showTimeLine(ChatBean bean) {
        if (bean.showTimeLine) {
            timeLine.setVisibility(View.VISIBLE);
            timeLine.setText(bean.msgShowTime(timeLine.getContext()));
        } else {
            timeLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(ChatBean bean, int position) {
        if (bean == null) return;

        // Position 0 binds the incoming side and 1 the outgoing side. Any other value hides both
        // bubbles and binds nothing, so the views inside keep what the last bind set.
        switch (bean.getMsgPosition()) {
            case 0:
                incomingBubbleRoot.setVisibility(View.VISIBLE);
                outgoingBubbleRoot.setVisibility(View.GONE);
                // The init call must come before the bind call, because bindIncoming reads the
                // fields it fills.
                initIncomingViews(itemView);
                bindIncoming(bean, position);
                break;

            case 1:
                incomingBubbleRoot.setVisibility(View.GONE);
                outgoingBubbleRoot.setVisibility(View.VISIBLE);
                initOutgoingViews(itemView);
                bindOutgoing(bean, position);
                break;
            default:
                incomingBubbleRoot.setVisibility(View.GONE);
                outgoingBubbleRoot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up ids across the whole row. The fail icon and sending bar are assigned only when
     * R.id.incomingSendLayout is present; otherwise they keep earlier values, and bindIncoming
     * uses them for every status.
     */
    protected void initIncomingViews(View incomingRoot) {
        incomingPortrait = (ImageView) incomingRoot.findViewById(R.id.ivChatPortrait);
        incomingStatusText = (TextView) incomingRoot.findViewById(R.id.statusText);
        if (incomingRoot.findViewById(R.id.incomingSendLayout) != null) {
            incomingFailIcon = (ImageView) incomingRoot.findViewById(R.id.imgIncomingFailed);
            incomingSendingBar = (ProgressBar) incomingRoot.findViewById(R.id.incomingSendingBar);
        }

        incomingTransContainer = (LinearLayout) incomingRoot.findViewById(R.id.ll_incomingTrans);
        incomingTransDivider = (View) incomingRoot.findViewById(R.id.line_incoming_divide);
        incomingTransLoading = (LinearLayout) incomingRoot.findViewById(R.id.ll_incomingTrans_loading);
        ImageView incomingTransLoadingIcon = (ImageView) incomingRoot.findViewById(R.id.bg_loading);
        incomingTransResult = (LinearLayout) incomingRoot.findViewById(R.id.ll_incomingTrans_result);
        incomingTransPortrait = (ImageView) incomingRoot.findViewById(R.id.ivChatTransPortrait);
        incomingTransText = (TextView) incomingRoot.findViewById(R.id.tvIncomingTransText);
        incomingTransVoice = (VoiceTextView) incomingRoot.findViewById(R.id.voiceIncomingTransText);
        incomingLoadingBar = (PointWaitBar) incomingRoot.findViewById(R.id.incoming_image_trans_loading);
    }

    /**
     * Outgoing mirror of initIncomingViews; the fail icon and sending bar are assigned only when
     * R.id.outgoingSendLayout is present.
     */
    protected void initOutgoingViews(View outgoingRoot) {
        outgoingPortrait = (ImageView) outgoingRoot.findViewById(R.id.ivOutgoingPortrait);
        outgoingStatusText = (TextView) outgoingRoot.findViewById(R.id.outgoingStatusText);
        if (outgoingRoot.findViewById(R.id.outgoingSendLayout) != null) {
            outgoingFailIcon = (ImageView) outgoingRoot.findViewById(R.id.imgOutgoingFailed);
            outgoingSendingBar = (ProgressBar) outgoingRoot.findViewById(R.id.outgoingSendingBar);
        }

        outgoingTransContainer = (LinearLayout) outgoingRoot.findViewById(R.id.ll_outgoingTrans);
        outgoingTransDivider = (View) outgoingRoot.findViewById(R.id.line_outgoing_divide);
        outgoingTransLoading = (LinearLayout) outgoingRoot.findViewById(R.id.ll_outgoingTrans_loading);
        ImageView outgoingTransLoadingIcon = (ImageView) outgoingRoot.findViewById(R.id.bg_outgoing_loading);
        outgoingTransResult = (LinearLayout) outgoingRoot.findViewById(R.id.ll_outgoingTrans_result);
        outgoingTransPortrait = (ImageView) outgoingRoot.findViewById(R.id.ivOutgoingTransPortrait);
        outgoingTransText = (TextView) outgoingRoot.findViewById(R.id.tvOutgoingTransText);
        outgoingTransVoice = (VoiceTextView) outgoingRoot.findViewById(R.id.voiceOutgoingTransText);
        outgoingLoadingBar = (PointWaitBar) outgoingRoot.findViewById(R.id.outgoing_image_trans_loading);
    }

    /**
     * The translation panel is bound before the portrait image is loaded, because
     * bindIncomingTrans also sets the portrait's visibility. Status 0 or 1 shows the sending bar,
     * 5 shows the fail icon with a resend click, and any other value hides both.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void bindIncoming(ChatBean bean, int position) {
        showTimeLine(bean);
        bindIncomingTrans(bean, position);

        ImageLoader.loadPortrait(incomingPortrait, bean.showPortrait());
        switch (bean.status) {
            case 0:
            case 1:
                incomingSendingBar.setVisibility(View.VISIBLE);
                incomingFailIcon.setVisibility(View.GONE);
                break;

            case 5:
                incomingSendingBar.setVisibility(View.GONE);
                incomingFailIcon.setVisibility(View.VISIBLE);
                // Attached only for status 5; on a row later rebound with another status it stays
                // attached, but the icon is hidden.
                incomingFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ClickGuard.isFastClick drops rapid repeat taps, so one failed message is
                        // not resent several times at once.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        if (actionListener != null) {
                            actionListener.onResendClick(bean);
                        }
                    }
                });
                break;

            default:
                incomingSendingBar.setVisibility(View.GONE);
                incomingFailIcon.setVisibility(View.GONE);
                break;
        }

        // The content view is passed as the anchor. Returning true consumes the long press, so no
        // click follows it.
        incomingContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (actionListener != null) {
                    actionListener.onMessageLongClick(bean,incomingContent);
                }
                return true;
            }
        });
    }

    /**
     * Starts by hiding the panel, divider and status text, and shows the portrait only for @
     * messages. Normal or @ messages return with the panel still hidden.
     */
    protected void bindIncomingTrans(ChatBean bean, int position) {
        incomingTransContainer.setVisibility(View.GONE);
        incomingTransDivider.setVisibility(View.GONE);
        incomingStatusText.setVisibility(View.GONE);
        incomingPortrait.setVisibility(bean.isAtMsg() ? View.VISIBLE : View.GONE);
        if (bean.isNormalTans() || bean.isAtMsg()) {
            incomingTransContainer.setVisibility(View.GONE);
            incomingTransDivider.setVisibility(View.GONE);
            return;
        }

        incomingTransContainer.setVisibility(View.VISIBLE);
        incomingTransDivider.setVisibility(View.VISIBLE);
        // Both inner parts are hidden and e() is called before the switch, so that each status
        // below turns on only its own part; g() is called only for status 0.
        incomingTransLoading.setVisibility(View.GONE);
        incomingTransResult.setVisibility(View.GONE);
        incomingLoadingBar.e();
        // Status 0 shows the loading row; 1 and 3 show the result, and 3 also shows
        // R.string.agent_translate_timeout. Status 4 keeps the panel open with both inner parts
        // hidden and shows R.string.agent_translate_fail. Any other value hides the panel again.
        switch (bean.translateResultStatus) {
            case 0:
                incomingTransLoading.setVisibility(View.VISIBLE);
                incomingLoadingBar.g();
                break;

            case 1:
            case 3:
                incomingTransResult.setVisibility(View.VISIBLE);
                incomingTransText.setVisibility(View.GONE);
                incomingTransVoice.setVisibility(View.GONE);
                // The translator portrait is hidden for robot translations and loaded only for
                // manual ones.
                incomingTransPortrait.setVisibility(bean.isRobotTrans() ? View.GONE : View.VISIBLE);
                if (bean.isManualTrans()) {
                    ImageLoader.loadPortrait(incomingTransPortrait, bean.translatorPortrait);
                }
                // Result type 0 shows text and 2 shows a voice clip; any other type leaves both
                // hidden inside a visible result row.
                if (bean.translateResultType == 0) {
                    incomingTransText.setVisibility(View.VISIBLE);
                    incomingTransText.setText(bean.translationResult);
                } else if (bean.translateResultType == 2) {
                    incomingTransVoice.setVisibility(View.VISIBLE);
                    // Appends two single quotes to the duration, so a duration of 12 shows as
                    // 12''.
                    incomingTransVoice.setText(bean.translationMediaDuration + "''");
                    incomingVoicePlayer = new VoiceTextView.VoicePlayer(incomingTransVoice,
                            FilePathHelper.resolvePath(bean.showTransFilePath()), false, bean,true);
                    incomingTransVoice.setOnClickListener(incomingVoicePlayer);
                }

                if (bean.translateResultStatus == 3) {
                    incomingStatusText.setVisibility(View.VISIBLE);
                    incomingStatusText.setText(incomingStatusText.getResources().getString(R.string.agent_translate_timeout));
                } else {
                    incomingStatusText.setVisibility(View.GONE);
                }
                break;

            case 4:
                incomingStatusText.setVisibility(View.VISIBLE);
                incomingStatusText.setText(incomingStatusText.getResources().getString(R.string.agent_translate_fail));
                break;

            default:
                incomingTransContainer.setVisibility(View.GONE);
                incomingTransDivider.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same order and status handling as bindIncoming, but it loads bean.portrait rather than
     * showPortrait and never changes the portrait's visibility.
     */
    protected void bindOutgoing(ChatBean bean, int position) {
        showTimeLine(bean);
        bindOutgoingTrans(bean, position);

        ImageLoader.loadPortrait(outgoingPortrait, bean.portrait);
        switch (bean.status) {
            case 0:
            case 1:
                outgoingSendingBar.setVisibility(View.VISIBLE);
                outgoingFailIcon.setVisibility(View.GONE);
                break;

            case 5:
                outgoingSendingBar.setVisibility(View.GONE);
                outgoingFailIcon.setVisibility(View.VISIBLE);
                outgoingFailIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        if (actionListener != null) {
                            actionListener.onResendClick(bean);
                        }
                    }
                });
                break;

            default:
                outgoingSendingBar.setVisibility(View.GONE);
                outgoingFailIcon.setVisibility(View.GONE);
                break;
        }

        outgoingContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (actionListener != null) {
                    actionListener.onMessageLongClick(bean,outgoingContent);
                }
                return true;
            }
        });
    }

    /**
     * Outgoing mirror of bindIncomingTrans, with the same status and result-type cases; unlike the
     * incoming side it leaves the sender portrait's visibility alone.
     */
    protected void bindOutgoingTrans(ChatBean bean, int position) {
        outgoingTransContainer.setVisibility(View.GONE);
        outgoingTransDivider.setVisibility(View.GONE);
        outgoingStatusText.setVisibility(View.GONE);
        if (bean.isNormalTans() || bean.isAtMsg()) {
            outgoingTransContainer.setVisibility(View.GONE);
            outgoingTransDivider.setVisibility(View.GONE);
            return;
        }

        outgoingTransContainer.setVisibility(View.VISIBLE);
        outgoingTransDivider.setVisibility(View.VISIBLE);
        outgoingTransLoading.setVisibility(View.GONE);
        outgoingTransResult.setVisibility(View.GONE);
        outgoingLoadingBar.e();
        switch (bean.translateResultStatus) {
            case 0:
                outgoingTransLoading.setVisibility(View.VISIBLE);
                // Called only for status 0, after e() above, as on the incoming side.
                outgoingLoadingBar.g();
                break;

            case 1:
            case 3:
                outgoingTransResult.setVisibility(View.VISIBLE);
                outgoingTransText.setVisibility(View.GONE);
                outgoingTransVoice.setVisibility(View.GONE);
                outgoingTransPortrait.setVisibility(bean.isRobotTrans() ? View.GONE : View.VISIBLE);
                if (bean.isManualTrans()) {
                    ImageLoader.loadPortrait(outgoingTransPortrait, bean.translatorPortrait);
                }
                if (bean.translateResultType == 0) {
                    outgoingTransText.setVisibility(View.VISIBLE);
                    outgoingTransText.setText(bean.translationResult);
                } else if (bean.translateResultType == 2) {
                    outgoingTransVoice.setVisibility(View.VISIBLE);
                    outgoingTransVoice.setText(bean.translationMediaDuration + "''");
                    outgoingVoicePlayer = new VoiceTextView.VoicePlayer(outgoingTransVoice,
                            FilePathHelper.resolvePath(bean.showTransFilePath()), false, bean,true);
                    outgoingTransVoice.setOnClickListener(outgoingVoicePlayer);
                }

                if (bean.translateResultStatus == 3) {
                    outgoingStatusText.setVisibility(View.VISIBLE);
                    outgoingStatusText.setText(outgoingStatusText.getResources().getString(R.string.agent_translate_timeout));
                } else {
                    outgoingStatusText.setVisibility(View.GONE);
                }
                break;

            case 4:
                outgoingStatusText.setVisibility(View.VISIBLE);
                outgoingStatusText.setText(outgoingStatusText.getResources().getString(R.string.agent_translate_fail));
                break;

            default:
                outgoingTransContainer.setVisibility(View.GONE);
                outgoingTransDivider.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void recycle() {
    }

    /**
     * Callbacks for a chat row. This class calls only onResendClick and onMessageLongClick; the
     * other methods are called by subclasses or by ChatSpanClickListener.
     */
    public interface ChatActionListener {
        void onFileClick(ChatBean bean, boolean openTranslation);

        void onImageClick(ChatBean bean, View view, int position);

        void onResendClick(ChatBean bean);

        void onMessageLongClick(ChatBean bean, View view);

        void onLocateMessage(String msgId);

        void onGuideCardNextClick(ChatBean bean);

        void onTextAction(String text);

        Long getHighlightedMsgLongId();

        String getHighlightKeyword();

        void onAuditChoice(boolean commit, String orderId);
    }
}
