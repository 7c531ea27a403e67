/*
 * Covers push and share paths end to end against one class-wide backend. The first test signs in
 * while Build.MANUFACTURER reads vivo and checks the token the app registers at the server and in
 * preferences. Next it forces the app's screen tracker into the background and has the backend
 * send a system notice. It then checks the notification and follows its tap. Another test starts
 * the app from a launcher intent carrying chat extras. The last builds WeChat-shaped share
 * responses and sends them to the entry screen.
 */
package com.beldabex.translate.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.base.ActivityStackManager;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.chat.SystemMessageActivity;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vivo.push.PushClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vendor push token reaches the server, a notice arriving while the app is away shows a
 * notification that opens it, a tapped push opens its chat, and WeChat's share answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Shared by every test in the class; accounts signed in by one test stay on the same server
     * afterwards.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * A vivo phone's push token reaches the server once the user is connected; then, with the
     * app left, a system notice shows a notification whose tap opens the system messages.
     */
    @Test
    public void theTokenReachesTheServerAndANoticeWhileAwayShowsANotificationThatOpensIt() throws Exception {
        String manufacturer = Build.MANUFACTURER;
        // MANUFACTURER is swapped only around sign-in and app start. The finally block puts the
        // real value back even if either fails, so later tests see the device's own value.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        String me;
        Activity main;
        try {
            me = AppHarness.signIn(backend, "13800000035");
            main = AppHarness.startApp();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
        // The server files the push token under the MQTT client id, so that id is the lookup key.
        String clientId = TranslatorMqttClient.getInstance().getClientId();
        AppHarness.await("the push token at the server", () -> backend.pushToken(clientId) != null);
        String token = PushClient.getInstance(RuntimeEnvironment.getApplication()).getRegId();
        // The server copy carries a "vivo_c:" prefix in front of the vendor token, while the local
        // preference holds the bare token.
        assertEquals("vivo_c:" + token, backend.pushToken(clientId));
        assertEquals(token, RuntimeEnvironment.getApplication()
                .getSharedPreferences("push_info", Context.MODE_PRIVATE).getString("pushToken", null));

        // the user leaves the app: the host stops its screens (the app's screen tracker outlives
        // each test's application, so it also counts the screens earlier tests left started)
        ActivityStackManager screens = FrameContext.getInstance().getBaseComponent();
        // Each stop lowers the tracker's started count. The loop runs until it reports background,
        // however many screens it had counted.
        while (screens.isForeground()) {
            screens.onActivityStopped(main);
        }
        // Asks the backend to send this user a system notice; in the query, '+' encodes a space,
        // so the content arrives as "Back at six".
        AppHarness.stub(backend, "stub/system?uid=" + me + "&title=Maintenance&content=Back+at+six");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppHarness.await("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Only one notification is expected, so the first posted one is checked.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Maintenance", shadowOf(shown).getContentTitle().toString());
        assertEquals("Back at six", shadowOf(shown).getContentText().toString());
        // the large icon is the launcher's picture (a shape drawable decodes to no bitmap)
        Application app = RuntimeEnvironment.getApplication();
        // Widths are compared rather than the drawables themselves, because loading the icon gives
        // a new drawable object.
        assertEquals(app.getDrawable(R.mipmap.ic_launcher).getIntrinsicWidth(), shown.getLargeIcon().loadDrawable(app).getIntrinsicWidth());
        // The tap's PendingIntent wraps an intent for MainActivity, which then hands on to the
        // system messages screen.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The MainActivity opened by the tap is followed to the screen it leads to.
        Activity opened = AppHarness.follow(Robolectric.buildActivity(MainActivity.class, tapped).setup().get());
        assertTrue(opened instanceof SystemMessageActivity);
    }

    @Test
    public void aTappedPushOpensItsChat() {
        AppHarness.signIn(backend, "13800000036");
        // Mimics a tapped push: a launcher intent carrying the chat tag, the peer's uid and
        // display name.
        Intent push = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("fromTag", "chat_params").putExtra("uid", "u42").putExtra("name", "Nadia");
        Activity opened = AppHarness.startApp(push);
        assertTrue(opened instanceof ChatActivity);
        // The chat screen's first visible text begins with the peer's name.
        assertTrue(AppHarness.visibleTexts(opened).get(0).startsWith("Nadia"));
    }

    /** WeChat hands its answer to a share to the app's entry screen, as it sends it. */
    private static WXEntryActivity shareAnswered(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is written into a Bundle, as the SDK does when WeChat sends it back.
        resp.toBundle(bundle);
        int sdkVersion = 638067200;
        // The same sdkVersion value is sent as an extra and passed into the call that fills the
        // checksum extra, so the two agree.
        Intent answer = new Intent(app, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, sdkVersion, "com.tencent.mm"));
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void aSharedAnswerFromWeChatIsShownAndACancelIsNot() {
        // No sign-in is needed here; the app only has to point at the backend.
        AppHarness.pointAppAtBackend();
        WXEntryActivity entry = shareAnswered(BaseResp.ErrCode.ERR_OK);
        // The entry screen finishes after handling an answer, both when sharing succeeds and when
        // it is cancelled.
        assertTrue(entry.isFinishing());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Shared", ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString());

        // Clears earlier toasts, so the null check below sees only what the cancel produced.
        ShadowToast.reset();
        entry = shareAnswered(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(entry.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
