/*
 * Exercises the media preview and the chat's picture and file viewers against one shared test
 * backend. The first test previews pictures added in the moment publisher, pages to the last one
 * and deletes it, then checks the changed positions and media handed back as the result. The chat
 * tests sign in a user, insert messages straight into the app's database, open the chat by intent
 * and tap the bubbles. The file test uploads real bytes through the app's upload API and checks
 * that they are downloaded to the message's file path and shown in the reader view.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.dao.ChatMessageDao;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.MediaResult;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.moment.MomentPublishActivity;
import com.beldabex.translate.widget.AppToolbar;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.beldabex.translate.moment.MomentTest.addPictures;
import static com.beldabex.translate.moment.MomentTest.hostStarts;
import static com.beldabex.translate.moment.MomentTest.picture;
import static com.beldabex.translate.moment.MomentTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Previews page through the media and delete them; chat files open in the reader. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void previewPagesAndDeletesPictures() throws Exception {
        // hostStarts, addPictures, picture and tap are helpers shared with the moment tests.
        MomentPublishActivity publish = hostStarts(MomentPublishActivity.class);
        addPictures(publish, picture("a.jpg"), picture("b.jpg"), picture("c.jpg"));
        RecyclerView grid = publish.findViewById(R.id.media_list_view);
        // Taps the second picture, at position 1. The preview is requested with code 98 and opens
        // on that picture, hence the counter reads 2/3.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);

        ShadowActivity.IntentForResult opened = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(98, opened.requestCode);
        // The requested activity is not started on its own; the test builds it from the captured
        // intent.
        MediaPreViewActivity preview = Robolectric.buildActivity(MediaPreViewActivity.class, opened.intent).setup().visible().get();
        TextView counter = preview.findViewById(R.id.counter_text);
        assertEquals("2/3", counter.getText().toString());
        ViewPager pager = preview.findViewById(R.id.view_pager);
        // Idling the main looper lets the page change reach the counter, which then reads 3/3 for
        // the last of three pictures.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", counter.getText().toString());

        // Deleting asks for confirmation. The dialog's text must be the confirm_delete_image
        // string, and tv_right confirms.
        tap(preview.findViewById(R.id.delete_button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(preview.getString(R.string.confirm_delete_image),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        tap(confirm.findViewById(R.id.tv_right));
        // Deleting one of three pictures leaves two pages.
        assertEquals(2, pager.getAdapter().getCount());
        tap(preview.findViewById(R.id.close_button));

        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        // The changed positions hold 2, the index of the deleted third picture.
        assertArrayEquals(new Integer[]{2}, MediaPreViewActivity.getChangedPositions(result));
        // Hands the preview's result code and intent back to the publisher, which applies them
        // once the looper idles.
        shadowOf(publish).receiveResult(opened.intent, shadowOf(preview).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        List<MediaBean> left = MediaPreViewActivity.getChangedMedia(result);
        // The media left are the first two, compared by file name only.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), Arrays.asList(new java.io.File(left.get(0).getPic()).getName(), new java.io.File(left.get(1).getPic()).getName()));
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile
    }

    /**
     * Inserts a chat message straight into the business database as if received from the given
     * friend, and returns its new random message id. The type, text, local file path, server media
     * id and file info JSON are stored as given; callers pass null for fields that are not used.
     */
    private static String stored(String me, String from, int type, String text, String filePath, String mediaId, String fileInfo) {
        ChatMessage message = new ChatMessage();
        message.setClientID(me);
        message.setChatClientID(from);
        message.setMsgID(UUID.randomUUID().toString());
        message.setMsgTimeLine(System.currentTimeMillis());
        message.setMsgContentType(type);
        message.setMsgContent(text);
        message.setFilePath(filePath);
        message.setOriginalObjID(mediaId);
        message.setFileInfoJson(fileInfo);
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().insertChatMsg(message);
        return message.getMsgID();
    }

    /** Opens the chat with a friend the way the message list does, and waits for its messages. */
    private static ChatActivity openChat(String uid, int messages) {
        // The friend goes in the data extra, converted from the uid. setup and visible run the
        // lifecycle so that the list lays out.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("data", OpenChatBean.convert(uid)))
                .setup().visible().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Waits until at least the given number of rows are laid out as children of the list, so
        // that callers can index them.
        AppHarness.await("the chat's messages", () -> list.getAdapter() != null && list.getChildCount() >= messages);
        return chat;
    }

    @Test
    public void aChatPictureOpensInTheImageViewer() throws Exception {
        // Signs in first, because the stored messages use the returned user id as their owner.
        String me = AppHarness.signIn(backend, "13800000032");
        AppHarness.startApp();
        // Adds the sender as a contact of the user through a helper shared with the search tests.
        SearchTest.contact(me, "p1", "Petra");
        // Two messages of type 1, each with a local picture path and no media id.
        stored(me, "p1", 1, "", picture("one.jpg").getPath(), null, null);
        stored(me, "p1", 1, "", picture("two.jpg").getPath(), null, null);

        ChatActivity chat = openChat("p1", 2);
        // the viewer pages through the chat's pictures, which are read apart from the messages
        AppHarness.await("the chat's pictures", () -> chat.getPresenter().getTransferList().size() == 2);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The last laid-out row holds the second stored picture, so the viewer opens on 2/2 of the
        // two pictures.
        tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.left_bubble));
        AppHarness.await("the viewer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer's only visible text is the position counter.
        assertEquals(Arrays.asList("2/2"), AppHarness.visibleTexts(viewer.getWindow().getDecorView()));
    }

    @Test
    @Config(qualifiers = "h1200dp") // the chat's top-files strip leaves room for both messages
    public void aChatFileIsDownloadedAndHandedToTheReader() throws Exception {
        String me = AppHarness.signIn(backend, "13800000033");
        AppHarness.startApp();
        SearchTest.contact(me, "f1", "Farid");
        // the friend's file, kept by the file server under an id the app resolves against it
        byte[] report = "quarterly report".getBytes(StandardCharsets.UTF_8);
        // Uploads through the app's own upload API, so the backend's file server holds the bytes
        // under the id it returns.
        MediaResult<String> uploaded = AppHarness.result(FrameBusManager.getInstance().getApiClient().getUploadApi()
                .uploadGeneralMedia("report.txt", MultipartBody.Part.createFormData("data", "report.txt",
                        RequestBody.create(MediaType.parse("text/plain"), report))));
        String mediaId = uploaded.getData();
        assertTrue(mediaId.startsWith("group"));
        // This message has no local path, only the media id, so opening it requires a download.
        // Its fileSize of 16 matches the 16 bytes of the report text.
        String msgId = stored(me, "f1", 3, "", null, mediaId, "{\"fileName\":\"report.txt\",\"fileSize\":16}");
        // This message has a local path and a zip name; it opens on the reader screen's fallback
        // layout.
        stored(me, "f1", 3, "", "/sdcard/notes.zip", null, "{\"fileName\":\"notes.zip\",\"fileSize\":10}");

        ChatActivity chat = openChat("f1", 2);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The last row is the zip message. Its tap starts TbsActivity, which the test builds from
        // the captured intent.
        tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.left_bubble));
        TbsActivity unsupported = Robolectric.buildActivity(TbsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // For the zip, the fallback layout shows with the file name as its title, and the
        // toolbar's back button finishes the screen.
        assertEquals(View.VISIBLE, unsupported.findViewById(R.id.fallback_layout).getVisibility());
        assertEquals("notes.zip", ((TextView) unsupported.findViewById(R.id.title_text)).getText().toString());
        tap(((AppToolbar) unsupported.findViewById(R.id.toolbar)).getBackButton());
        assertTrue(unsupported.isFinishing());

        // The row before the last holds the report message.
        tap(list.getChildAt(list.getChildCount() - 2).findViewById(R.id.left_bubble));
        TbsActivity reader = Robolectric.buildActivity(TbsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ChatMessageDao messages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao();
        // downloaded, the file goes to the reader, which stands in the container
        ViewGroup container = reader.findViewById(R.id.container);
        // The reader view is added to the container only once the download is done, so the test
        // waits on the child count.
        AppHarness.await("the file opened", () -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof TbsReaderView);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.fallback_layout).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.content_layout).getVisibility());
        // The download path is written back to the stored message, so looking it up by id gives
        // the local file, whose bytes must equal the upload.
        String local = messages.searchChatMsgWithID(msgId).getFilePath();
        assertTrue(local.endsWith(".txt"));
        assertArrayEquals(report, Files.readAllBytes(new File(local).toPath()));
    }
}
