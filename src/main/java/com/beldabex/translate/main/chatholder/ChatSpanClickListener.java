/*
 * Turns a tap on a LinkSpan in chat text into a ChatActionListener call. For action 1 it asks the
 * user in a dialog and reports the choice with the params string. Any other action goes straight
 * to onLocateMessage. Every listener call is skipped when the listener is null, so a tap then only
 * logs or only shows the dialog.
 */
package com.beldabex.translate.main.chatholder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.beldabex.frame_ui.util.LinkSpan;
import com.beldabex.translate.R;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;

/**
 * Handles taps on spans in chat text. Action type 1 opens a dialog; every other type is forwarded
 * to onLocateMessage with params.
 */
public class ChatSpanClickListener extends LinkSpan {
    /**
     * For action 1 this must be an Activity, because onSpanClick casts it before showing the
     * dialog.
     */
    private Context context;
    private BaseChatViewHolder.ChatActionListener actionListener;

    /**
     * Both arguments are stored as given; the listener may be null.
     */
    public ChatSpanClickListener(Context context,BaseChatViewHolder.ChatActionListener actionListener) {
        this.context = context;
        this.actionListener=actionListener;
    }

    @Override
    public void onSpanClick(View widget, int actionType,  String content, String
            params) {
        Log.i("lw", "HomeChatActionSpan onClick: " + actionType + ", " + params + "," + content);
        switch (actionType) {
            case 1:
                // Throws ClassCastException if the context passed to the constructor is not an
                // Activity.
                Activity activity = (Activity) context;
                DialogInfo info = DialogInfo.create();
                info.setMessage(content);
                // The positive button shows R.string.btn_delete and reports true to onAuditChoice;
                // the negative button shows R.string.confirm and reports false.
                info.setPositiveText(context.getResources().getString(R.string.btn_delete));
                info.setNegativeText(context.getResources().getString(R.string.confirm));
                // params is stored as the dialog content and is returned through getContent to
                // both callbacks.
                info.setContent(params);
                DialogFactory.showInfoDialog(activity, info, new DialogFactory.OnInfoDialogListener() {
                    @Override
                    public void onPositiveAction(DialogInfo dialogInfo) {
                        if(actionListener!=null){
                            actionListener.onAuditChoice(true,dialogInfo.getContent());
                        }
                    }

                    @Override
                    public void onNegativeAction(DialogInfo dialogInfo) {
                        if(actionListener!=null){
                            actionListener.onAuditChoice(false,dialogInfo.getContent());
                        }
                    }
                });
                break;
            // Every action type other than 1 lands here, and params is passed on as the message
            // id.
            default:
                if(actionListener!=null){
                    actionListener.onLocateMessage(params);
                }
        }
    }
}
