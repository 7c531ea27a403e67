package com.beldabex.frame_ui.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.bean.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a ShareBean as a web page to WeChat (a chat or Moments) through the WeChat OpenSDK, or
 * as text through the system share sheet, whose result comes back under request code 10103.
 */
public class ShareHelper {
    public static final int REQUEST_SHARE = 10103;
    private static final String TAG = "ShareHelper";
    private static ShareHelper instance;
    private IWXAPI wxApi;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    private ShareHelper() {
    }

    /**
     * Registers the app with WeChat under the wx_app_id string.
     */
    public void init() {
        String appId = FrameContext.getInstance().getApplication().getString(R.string.wx_app_id);
        wxApi = WXAPIFactory.createWXAPI(FrameContext.getInstance().getApplication(), appId, true);
        wxApi.registerApp(appId);
    }

    /**
     * toTimeline true posts to Moments, false sends to a chat.
     */
    public void shareToWeChat(Activity activity, boolean toTimeline, ShareBean shareBean) {
        if (wxApi == null) {
            init();
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.linkUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareBean.title;
        message.description = shareBean.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Opens the system share sheet with the title, content and link as text. withTitle false
     * leaves the title out of the text.
     */
    public void showShareDialog(Activity activity, boolean withTitle, ShareBean shareBean) {
        StringBuilder text = new StringBuilder();
        if (withTitle && !TextUtils.isEmpty(shareBean.title)) {
            text.append(shareBean.title).append('\n');
        }
        if (!TextUtils.isEmpty(shareBean.content)) {
            text.append(shareBean.content).append('\n');
        }
        if (!TextUtils.isEmpty(shareBean.linkUrl)) {
            text.append(shareBean.linkUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        activity.startActivityForResult(Intent.createChooser(intent, shareBean.title), REQUEST_SHARE);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE) {
            Log.i(TAG, "share sheet closed, result " + resultCode);
        }
    }
}
