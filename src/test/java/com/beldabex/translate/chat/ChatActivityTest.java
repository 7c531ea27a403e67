/*
 * Runs the chat screen between two backend users: a peer on its own MQTT connection (ChatPeer) and
 * the app's signed-in user. Before each test both sign in on new phone numbers, the app starts,
 * and the chat with the peer opens with storage, camera and microphone permissions granted; after
 * each test the peer is closed and the app's connection dropped. Tests act on the screen, then
 * read what the peer receives, what the screen shows and what the app's message database holds,
 * polling with AppHarness.await because delivery crosses the broker. Backend stubs change server
 * behaviour mid-test, such as failing uploads or a translator's answers.
 */
package com.beldabex.translate.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.home.OnlineTranslationActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.file.FileBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.chat.proto.model.message.ChatProtos;
import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen between the signed-in user and a second user of the backend, who
 * is on its own MQTT connection; what one sends crosses the broker to the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Started once for the class and shared by every test.
     */
    private static BackendServer backend;
    /**
     * Numbers phones as 1370000 followed by 1000 plus the counter, which each use then raises by
     * one; the first peer is 13700001000 and the app's user 13700001001.
     */
    private static int users;
    private ChatPeer peer;
    private String me;
    private Activity chat;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A peer and the app's user signed in, the app started and the chat with the peer open. */
    @Before
    public void openChat() throws Exception {
        AppHarness.pointAppAtBackend();
        // The peer's uid and name fill the OpenChatBean that opens the chat below.
        peer = ChatPeer.signIn(backend, "1370000" + (1000 + users++));
        // What signIn returns for the app's user, passed later to fundSignedInUser.
        me = AppHarness.signIn(backend, "1370000" + (1000 + users++));
        Activity main = AppHarness.startApp();
        OpenChatBean partner = new OpenChatBean();
        partner.uid = peer.uid;
        partner.name = peer.name;
        ChatActivity.start(main, partner);
        // ChatPeer.opened picks up the chat screen that start launched from the main screen.
        chat = ChatPeer.opened(main);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void signOut() throws Exception {
        // Closing the peer and dropping the app's MQTT connection ends the test before the next
        // one signs in new users.
        peer.close();
        ChatPeer.disconnectApp();
    }

    /**
     * Null when the resend mark is absent or hidden, so await can poll for it showing up and for
     * it going away.
     */
    private static View failMark(Activity chat) {
        View mark = chat.findViewById(R.id.status_fail_resend);
        return mark != null && mark.isShown() ? mark : null;
    }

    /**
     * The common chat content is a JSON string; tests read body, resourceID and fileName from it.
     */
    private static JsonObject content(ChatProtos.ChatMsg msg) {
        return JsonParser.parseString(msg.getCommonChat().getContent()).getAsJsonObject();
    }

    @Test
    public void photoThatFailedToUploadIsResentAndArrivesAsAnImage() throws Exception {
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        // A real 640 by 480 JPEG, so the picked photo can be read and uploaded.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // With the stub at up=0, the next upload is expected to fail, which the await on the fail
        // mark below confirms.
        ChatPeer.stub(backend, "POST", "stub/files?up=0");
        chat.findViewById(R.id.iv_file).performClick();
        String photos = chat.getString(R.string.chat_photo);
        // The + menu appears asynchronously; the photo entry is found by its label and clicked
        // through its enclosing tl_photo view.
        AppHarness.await("the + menu", () -> ChatPeer.shownText(chat, photos) != null);
        ChatPeer.enclosing(ChatPeer.shownText(chat, photos), R.id.tl_photo).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        // Answers the picker intent as a gallery would, with the photo's file URI.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHarness.await("the upload failed", () -> failMark(chat) != null);

        // Set to up=1 before the resend, so this upload can succeed.
        ChatPeer.stub(backend, "POST", "stub/files?up=1");
        failMark(chat).performClick();
        // Tapping the fail mark shows a dialog whose right button resends.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ChatProtos.ChatMsg image = peer.nextChat();
        assertEquals(1, image.getCommonChat().getTypeValue());
        String resource = content(image).get("resourceID").getAsString();
        // The resource id resolves to a backend URL; reading it back as an image proves that the
        // upload stored the photo.
        try (InputStream in = new URL(FilePathHelper.resolvePath(resource)).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
        AppHarness.await("the photo sent", () -> failMark(chat) == null);

        File shot = new File(chat.getCacheDir(), "shot.jpg");
        ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        chat.findViewById(R.id.tl_camera).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        // The camera screen's answer carries the shot's path in file_path rather than a URI; it
        // too reaches the peer with type value 1.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", shot.getPath()));
        assertEquals(1, peer.nextChat().getCommonChat().getTypeValue());
    }

    /** Types the text into the chat's input and presses send, once the chat's limits let it in. */
    private void send(String text) {
        EditText input = chat.findViewById(R.id.et);
        // The text is set again on every poll, since the input may drop or change it until its
        // limits allow it; for an empty string the check passes at once.
        AppHarness.await("the input to take text", () -> {
            input.setText(text);
            return input.getText().toString().equals(text);
        });
        // Sends through the editor's send action, as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void textCrossesBothWaysAndAnEmptyMessageIsNotSent() throws Exception {
        // The empty send comes first; the count of two stored messages below shows it added
        // nothing.
        send("");
        send("hello from the app");
        assertEquals("hello from the app", content(peer.nextChat()).get("body").getAsString());
        // The peer answers to the app user's client id, and await waits for the answer to cross
        // the broker and appear on screen.
        peer.sendText(SessionLocator.getInstance().getUserSession().getClientId(), "hello back");
        AppHarness.await("the answer on screen", () -> ChatPeer.shownText(chat, "hello back") != null);

        List<ChatMessage> stored = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchAllChatMsg(SessionLocator.getInstance().getUserSession().getClientId(), peer.uid);
        assertEquals(2, stored.size());
        // Waits until the app's own text shows with no fail mark and its stored status has moved
        // off 1.
        AppHarness.await("the app's message marked sent", () -> AppHarness.visibleTexts(chat).contains("hello from the app") && failMark(chat) == null
                && FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(stored.get(0).getMsgID()).getMsgStatus() != 1);
    }

    @Test
    public void fileIsSentListedAmongTheTopFilesAndDeletedFromItsMenu() throws Exception {
        File pdf = new File(chat.getCacheDir(), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 a small report".getBytes(StandardCharsets.UTF_8));
        // a second on the opened chat first: its opening re-reads the top files from the
        // database, and a file sent during that read dropped out of the list
        long opened = System.currentTimeMillis();
        AppHarness.await("a second on the chat", () -> System.currentTimeMillis() > opened + 1000);
        chat.findViewById(R.id.tl_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        Bundle picked = new Bundle();
        // The file picker's answer: a bundle under "bundle" that holds a list of FileBean under
        // "data", built from the file's name, path, type and length.
        picked.putSerializable("data", new ArrayList<>(Collections.singletonList(
                FileBean.convert("report.pdf", null, pdf.getPath(), "pdf", pdf.length()))));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bundle", picked));

        ChatProtos.ChatMsg file = peer.nextChat();
        // Files reach the peer with type value 3 and their name in fileName.
        assertEquals(3, file.getCommonChat().getTypeValue());
        assertEquals("report.pdf", content(file).get("fileName").getAsString());
        try (InputStream in = new URL(FilePathHelper.resolvePath(content(file).get("resourceID").getAsString())).openStream()) {
            // Downloading by resource id must give back exactly the bytes that were sent.
            assertArrayEquals(Files.readAllBytes(pdf.toPath()), in.readAllBytes());
        }
        // The top-files list inside the slide section is found by type; the await waits until its
        // adapter exists and lists exactly this one file.
        RecyclerView topFiles = (RecyclerView) ChatPeer.find(chat.findViewById(R.id.slideSection), RecyclerView.class);
        AppHarness.await("the file among the top files", () -> topFiles.getAdapter() != null && topFiles.getAdapter().getItemCount() == 1);

        View messages = chat.findViewById(R.id.recyclerView);
        // The app user's own file sits in a right-hand bubble; a long click on it opens its popup
        // menu.
        View bubble = ChatPeer.enclosing(ChatPeer.shownText(messages, "report.pdf"), R.id.right_bubble);
        bubble.performLongClick();
        View delete = ChatPeer.shownText(shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView(), chat.getString(R.string.delete));
        delete.performClick();
        AppHarness.await("the message gone", () -> ChatPeer.shownText(messages, "report.pdf") == null);
        // Deleting also removes the message from the database, leaving no messages stored between
        // the two users.
        assertEquals(0, FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchAllChatMsg(SessionLocator.getInstance().getUserSession().getClientId(), peer.uid).size());
    }

    @Test
    public void voiceFromThePeerIsDownloadedWhenPlayed() throws Exception {
        File clip = new File(chat.getCacheDir(), "clip.amr");
        Files.write(clip.toPath(), "#!AMR\n a recorded clip".getBytes(StandardCharsets.UTF_8));
        // The clip is uploaded straight through the app's data repository, so the peer can send
        // its resource id as a voice message.
        String fileId = AppHarness.result(FrameBusManager.getInstance().getDataRepository()
                .uploadFile(UploadTask.UploadTaskBuilder.create().addFile(2, clip).withUploadType(2).build())).getData();
        // The peer sends a type value 2 message with a 3-second duration, which the screen shows
        // as 3''.
        String msgId = peer.send(SessionLocator.getInstance().getUserSession().getClientId(), 2,
                "{\"duration\":3,\"resourceID\":\"" + fileId + "\"}");
        View messages = chat.findViewById(R.id.recyclerView);
        AppHarness.await("the voice message", () -> ChatPeer.shownText(messages, "3''") != null);

        // Tapping the left bubble starts the download; await waits until the stored message has a
        // local file path.
        ChatPeer.enclosing(ChatPeer.shownText(messages, "3''"), R.id.left_bubble).performClick();
        AppHarness.await("the clip downloaded", () -> !TextUtils.isEmpty(FrameBusManager.getInstance().getBusinessDatabase()
                .chatMessageDao().searchChatMsgWithID(msgId).getFilePath()));
        String local = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(msgId).getFilePath();
        // The downloaded file must match the uploaded clip byte for byte.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(local).toPath()));
    }

    @Test
    public void translatorAtWorkIsMentionedAndWhenItLeavesAnotherIsOffered() throws Exception {
        // Adds a translator on the next phone number through the backend stub, working between
        // zh_CN and en_US; its id is read from the stub's JSON answer.
        String tid = ChatPeer.stub(backend, "POST", "stub/translator/add?phone=1370000" + (1000 + users++)
                + "&languages=zh_CN,en_US&level=1").getAsJsonObject().get("id").getAsString();
        // The backend stub funds the app's user before the order below is created.
        ChatPeer.fundSignedInUser(backend, me);
        // the translator's answer reaches the app only once its MQTT login has subscribed
        AppHarness.await("the app's MQTT login", () -> SessionLocator.getInstance().getUserSession().isAuthSocketConnected());
        // Creates an order for the peer and this translator from zh_CN to en_US, with 10 as its
        // last argument; the order id comes back in the response's data map.
        ApiResponse call = AppHarness.result(FrameBusManager.getInstance().getApiClient().getChatApi()
                .createOrder(peer.uid, tid, "zh_CN", "en_US", 10));
        String orderId = (String) ((Map<?, ?>) call.getData()).get("id");
        // The stub has the translator accept the order, after which the chat switches to
        // translated mode.
        ChatPeer.stub(backend, "POST", "stub/translator/answer?tid=" + tid + "&orderId=" + orderId + "&accept=1");
        String translated = chat.getString(R.string.translated_mode);
        AppHarness.await("the chat in translated mode", () -> ChatPeer.shownText(chat, translated) != null);

        EditText input = chat.findViewById(R.id.et);
        // Typing @ opens the mention popup; its first entry is picked, and cancel_at shows once
        // the mention is taken.
        input.setText("@");
        AppHarness.await("the mention popup", () -> shadowOf(chat.getApplication()).getLatestPopupWindow() != null);
        View mention = shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView();
        mention.findViewById(R.id.rl_at_content_view_1).performClick();
        AppHarness.await("the mention taken", () -> chat.findViewById(R.id.cancel_at).isShown());
        send("just between us");
        ChatProtos.PrivateChat sent = peer.nextChat().getPrivateChat();
        // The body goes out as JSON, while the mention travels separately as the peer's name in
        // atNickname.
        assertEquals("{\"body\":\"just between us\"}", sent.getMsgContent());
        assertEquals(peer.name, sent.getAtNickname());

        // The stub makes the translator quit with a URL-encoded message; the await waits for a
        // showing dialog that carries that text.
        ChatPeer.stub(backend, "POST", "stub/translator/quit?tid=" + tid + "&orderId=" + orderId + "&content=I%20must%20leave");
        AppHarness.await("the offer to hire another", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ChatPeer.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "I must leave") != null);
        // Accepting the dialog's offer opens OnlineTranslationActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(OnlineTranslationActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
