/*
 * Abstract base activity that matches the fragment base: it maps error codes to tips, sends
 * expired or dropped sessions to a SessionHelper, and shows an order dialog whose buttons send an
 * audit decision. Here the helper is created only in initListeners, with no fallback, so
 * onLoggedOut and onDisconnected need initListeners to have run first. The dialog and its order id
 * are kept in fields so dismissFinishApplyDialog can close only the matching dialog.
 */
package com.beldabex.translate;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.beldabex.frame_ui.chat2.ChatPresenter;
import com.beldabex.frame_ui.startup.LogUploadView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;

public abstract class UiBaseActivity<P extends BasePresenter> extends BaseActivity implements LogUploadView {

    /**
     * Unlike the fragment base, this is never created on demand; it stays null until initListeners
     * runs.
     */
    private SessionHelper sessionHelper;

    @Override
    public void onLoggedOut() {
        super.onLoggedOut();
        sessionHelper.showLoginExpired();
    }

    @Override
    public void initListeners() {
        sessionHelper = new SessionHelper(this);
    }


    @Override
    public void onServerStatus(int status, String message) {

    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        sessionHelper.goToLogin();
    }

    @Override
    public void initData2() {
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onNoMistakeClick(View v) {
    }


    @Override
    public P getPresenter() {
        // Unchecked cast of the base class presenter to P.
        return (P) super.getPresenter();
    }

    @Override
    public boolean isAlive() {
        // Reports alive in every case, even while the activity is finishing or destroyed.
        return true;
    }

    @Override
    public void showErrorMessage(int code, String text) {
        // Same ranges as the fragment base: 404 gives the fixed request-error tip, 1500 the
        // server-error string, 2001 the text passed in.
        if (code < 1000) {
            super.showTip("请求错误");
            return;
        }
        if (code >= 1000 && code <= 1999) {
            super.showTip(getResources().getString(R.string.error_server_error));
        } else {
            super.showTip(text);
        }
    }

    /**
     * Shows the text as given, with no code.
     */
    public void showErrorMessage(String text) {
        super.showTip(text);
    }


    private String requestTag;
    /**
     * Last dialog shown by showFinishApplyDialog; a newer call replaces it, leaving any older
     * dialog out of reach of dismissFinishApplyDialog.
     */
    private Dialog dialog;

    @Override
    public void showFinishApplyDialog(String orderId, String message) {
        // Kept so that dismissFinishApplyDialog closes only the dialog raised for this same tag.
        this.requestTag = orderId;
        DialogInfo dialogInfo = DialogInfo.create();
        dialogInfo.setMessage(message);
        dialogInfo.setPositiveText(getResources().getString(R.string.commit));
        dialogInfo.setNegativeText(getResources().getString(R.string.cancel));
        // The order id travels inside the dialog, so each button handler reads it from there
        // rather than from requestTag.
        dialogInfo.setContent(orderId);
        dialog = DialogFactory.showInfoDialog(this, dialogInfo, new DialogFactory.OnInfoDialogListener() {
            @Override
            public void onPositiveAction(DialogInfo dialogInfo) {
                // The secondary action is the button showing the positive (commit) text: 1
                // accepts, the other (cancel) button sends 2.
                new ChatPresenter(UiBaseActivity.this).auditTranslator(dialogInfo.getContent(), 1);
                // Confirms the choice by putting 已 before the tapped button's label.
                UiBaseActivity.this.showTip("已" + dialogInfo.getPositiveText());
            }

            @Override
            public void onNegativeAction(DialogInfo dialogInfo) {
                new ChatPresenter(UiBaseActivity.this).auditTranslator(dialogInfo.getContent(), 2);
                UiBaseActivity.this.showTip("已" + dialogInfo.getNegativeText());
            }
        });
    }

    @Override
    public void dismissFinishApplyDialog(String orderId) {
        // TextUtils.equals also counts two null ids as equal.
        if (null != dialog && dialog.isShowing() && TextUtils.equals(this.requestTag, orderId)) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before the base class finishes destroying the activity.
        getPresenter().onDestroy();
        super.onDestroy();
    }


}
