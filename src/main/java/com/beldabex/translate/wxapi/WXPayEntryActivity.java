/*
 * Receives WeChat's result intents through an opensdk IWXAPI built with the app id from resources,
 * either when the activity is created or, if the instance is reused, in onNewIntent. The SDK
 * routes each response to onResp, which passes on the errCode of pay responses only and then
 * closes the activity.
 */
package com.beldabex.translate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldabex.translate.R;
import com.beldabex.translate.pay.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay's callback activity: WeChat starts it with the outcome of a payment that
 * WechatPayRequest handed over, and the outcome (WeChat's errCode) goes on to PayManager.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wx_app_id));
        // An intent the SDK does not recognise would leave an empty activity on screen, so it
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest result before handing that result to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayManager.getInstance(this).onPayResult(resp.errCode);
        }
        // Every response closes the activity, including those that are not pay responses.
        finish();
    }
}
