/*
 * A clickable span for chat system text. It forwards every click to the item listener, then acts
 * on the action code: 1 opens a report dialog and 2 asks the listener to locate a message.
 */
package com.beldabex.translate.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.beldabex.frame_ui.util.LinkSpan;
import com.beldabex.translate.R;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;

public class ChatActionSpan extends LinkSpan {
    private Context context;
    private ChatMessageHolder.ChatItemListener listener;

    public ChatActionSpan(Context context, ChatMessageHolder.ChatItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSpanClick(View v, int action, String content, String extraParams) {
        Log.i("lw", "ChatActionSpan onClick: " + action + ", " + extraParams+","+content);
        // The listener hears every action first, including 1 and 2, before the action-specific
        // handling below.
        if (listener != null) listener.onSpanAction(action, extraParams);
        // Action 1 asks whether to report. Either button passes extraParams back, with false for
        // report (left button) and true for cancel (right button).
        if (action == 1) {
            // The report dialog needs an Activity, so for action 1 the context given to the
            // constructor must be one or this cast fails.
            Activity activity = (Activity) context;
            DialogInfo info = DialogInfo.create();
            info.setMessage(content);
            info.setPositiveText(context.getResources().getString(R.string.report));
            info.setNegativeText(context.getResources().getString(R.string.dialog_cancel));
            // extraParams is stored as the dialog content so that both button callbacks can read
            // it back from the DialogInfo they receive.
            info.setContent(extraParams);
            DialogFactory.showInfoDialog(activity, info, new DialogFactory.OnInfoDialogListener() {
                @Override
                public void onNegativeAction(DialogInfo info) {
                    if (listener != null)
                        listener.onAuditChoice(true, info.getContent());
                }

                @Override
                public void onPositiveAction(DialogInfo info) {
                    if (listener != null)
                        listener.onAuditChoice(false, info.getContent());
                }
            });
        } else if (action == 2) {
            // Action 2 hands extraParams to the listener as the message to locate; any other
            // action code gets only the onSpanAction call.
            if (listener != null)
                listener.onLocateMessage(extraParams);
        }
    }

}
