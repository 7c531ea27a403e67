/*
 * Base fragment that fills in empty view hooks, maps error codes to tips, hands expired or dropped
 * sessions to a SessionHelper, and shows an order dialog whose buttons send an audit decision. The
 * helper is created in initData and again on demand, so logout or disconnect callbacks that arrive
 * earlier still reach it. showFinishApplyDialog stores the order id and the dialog in fields that
 * dismissFinishApplyDialog later checks, so a dismiss closes only the dialog raised for that same
 * order id.
 */
package com.beldabex.translate;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.beldabex.frame_ui.chat2.ChatPresenter;
import com.beldabex.frame_ui.startup.LogUploadView;
import com.beldabex.frame_ui.base.BaseFragment;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;

public class BaseTranslateFragment<P extends BasePresenter> extends BaseFragment implements LogUploadView {

    /**
     * Null until initData runs, which is why onLoggedOut and onDisconnected create it themselves
     * when it is missing.
     */
    private SessionHelper sessionHelper;

    @Override
    public void initData(Bundle savedInstanceState) {
        sessionHelper = new SessionHelper(getActivity());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public P getBoundPresenter() {
        // Unchecked cast of the base class presenter; a wrong type fails only where the caller
        // uses the result as P.
        return (P) super.getBoundPresenter();
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public P getPresenter() {
        return null;
    }

    @Override
    public void onLoggedOut() {
        super.onLoggedOut();
        if (sessionHelper == null) {
            sessionHelper = new SessionHelper(getActivity());
        }
        sessionHelper.showLoginExpired();
    }

    @Override
    public void showErrorMessage(int code, String text) {
        // Below 1000 shows a fixed request-error tip, 1000 to 1999 shows the server-error string,
        // and anything higher shows the text passed in; for example 404 gives the fixed tip, 1500
        // the server-error string and 2001 the given text.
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
     * Holds the last order id given to showFinishApplyDialog; a newer call replaces it and the
     * dialog field, so an older dialog can no longer be matched by dismissFinishApplyDialog.
     */
    private String requestTag;
    private Dialog dialog;

    @Override
    public void showFinishApplyDialog(String orderId, String message) {
        this.requestTag = orderId;
        FragmentActivity activity = getActivity();
        DialogInfo dialogInfo = DialogInfo.create();
        dialogInfo.setMessage(message);
        dialogInfo.setPositiveText(getResources().getString(R.string.commit));
        dialogInfo.setNegativeText(getResources().getString(R.string.cancel));
        // The order id travels inside the dialog, so the button handlers read it from there and
        // not from requestTag, which a later call may have changed.
        dialogInfo.setContent(orderId);
        dialog = DialogFactory.showInfoDialog(activity, dialogInfo, new DialogFactory.OnInfoDialogListener() {
            @Override
            public void onPositiveAction(DialogInfo dialogInfo) {
                // The secondary action is the button showing the positive (commit) text: 1
                // accepts, the other (cancel) button sends 2.
                new ChatPresenter(BaseTranslateFragment.this).auditTranslator(dialogInfo.getContent(), 1);
                // Confirms the choice by putting 已 before the label of the tapped button.
                BaseTranslateFragment.this.showTip("已" + dialogInfo.getPositiveText());
            }

            @Override
            public void onNegativeAction(DialogInfo dialogInfo) {
                new ChatPresenter(BaseTranslateFragment.this).auditTranslator(dialogInfo.getContent(), 2);
                BaseTranslateFragment.this.showTip("已" + dialogInfo.getNegativeText());
            }
        });
    }

    @Override
    public void dismissFinishApplyDialog(String orderId) {
        // TextUtils.equals also counts two null ids as equal, so a null tag matches a null order
        // id.
        if (null != dialog && dialog.isShowing() && TextUtils.equals(this.requestTag, orderId)) {
            dialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        // The bound presenter is shut down before the base class tears down the view.
        getBoundPresenter().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        if (sessionHelper == null) {
            sessionHelper = new SessionHelper(getActivity());
        }
        sessionHelper.goToLogin();
    }

}
