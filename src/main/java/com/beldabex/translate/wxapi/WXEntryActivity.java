/*
 * An activity that receives callbacks from the messaging open SDK. onCreate builds the API from
 * the app id string resource and passes it the launch intent. onNewIntent does the same for a
 * reused instance, and both lead to onResp. onResp logs every response, logs the fields of a login
 * response and shows a toast for a successful share, then finishes in every case.
 */
package com.beldabex.translate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：微信登陆，分享回调activity
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Compared with BaseResp.getType() in onResp.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, this.getResources().getString(R.string.wx_app_id));
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq arg0) {

    }

    // 发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp arg0) {
        Log.e("ss","wxCode: "+arg0.errCode+"wxType: " + arg0.getType());
        // Types other than these two take no action but still reach finish().
        switch (arg0.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                    // The cast holds only because responses of type 1 are auth responses.
                    SendAuth.Resp resp = (SendAuth.Resp) arg0;
                    Log.i("lw", "微信登录成功 onResp state: " + resp.state + ",,errCode: " + arg0.errCode + ",,openid: " + resp.openId + ",,url: " + resp.url);
                break;

            case RETURN_MSG_TYPE_SHARE:
                    // Only a share with ERR_OK shows the toast; failed or cancelled shares close
                    // silently.
                    if (arg0.errCode == BaseResp.ErrCode.ERR_OK) {
                        ToastUtils.showTextIconToast(getResources().getString(R.string.share_now), 2131624160);
                    }
                break;
        }
        // onCreate sets no layout, so the activity closes after any response, successful or not.
        finish();
    }
}
