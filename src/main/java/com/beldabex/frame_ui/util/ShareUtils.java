/*
 * Sends a plain-text ACTION_SEND intent restricted to one app's package. When no activity in that
 * package takes it, the link is opened in Facebook's web sharer through a browser instead. If that
 * also fails, nothing happens. The two public methods differ only in the package they pass.
 */
package com.beldabex.frame_ui.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beldabex.frame_ui.bean.ShareBean;

/**
 * Shares a ShareBean to Facebook or Messenger through the installed app, or through Facebook's
 * web sharer when the app is missing.
 */
public class ShareUtils {
    private static final String FACEBOOK = "com.facebook.katana";
    private static final String MESSENGER = "com.facebook.orca";

    public static void shareToFacebook(Context context, ShareBean shareBean) {
        share(context, FACEBOOK, shareBean);
    }

    public static void shareToMessenger(Context context, ShareBean shareBean) {
        share(context, MESSENGER, shareBean);
    }

    private static void share(Context context, String packageName, ShareBean shareBean) {
        // A null link becomes empty, so neither the shared text nor the sharer URL contains
        // "null".
        String link = shareBean.linkUrl == null ? "" : shareBean.linkUrl;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareBean.content) ? link : shareBean.content + "\n" + link);
        intent.setPackage(packageName);
        // NEW_TASK lets a Context that is not an activity start the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The web fallback carries only the URL-encoded link; the title and content are
            // dropped.
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // no browser either: nothing to share with
            }
        }
    }
}
