package com.beldabex.translate.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;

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
 * J15 and J19: the chat screen between the signed-in user and a second user of the backend, who
 * is on its own MQTT connection; what one sends crosses the broker to the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private static BackendServer backend;
    private static int users;
    private ChatPeer peer;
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
        peer = ChatPeer.signIn(backend, "1370000" + (1000 + users++));
        AppHarness.signIn(backend, "1370000" + (1000 + users++));
        Activity main = AppHarness.startApp();
        OpenChatBean partner = new OpenChatBean();
        partner.uid = peer.uid;
        partner.name = peer.name;
        ChatActivity.start(main, partner);
        chat = ChatPeer.opened(main);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void signOut() throws Exception {
        peer.close();
        ChatPeer.disconnectApp();
    }

    private static View failMark(Activity chat) {
        View mark = chat.findViewById(R.id.status_fail_resend);
        return mark != null && mark.isShown() ? mark : null;
    }

    private static JsonObject content(ChatProtos.ChatMsg msg) {
        return JsonParser.parseString(msg.getCommonChat().getContent()).getAsJsonObject();
    }

    @Test
    public void photoThatFailedToUploadIsResentAndArrivesAsAnImage() throws Exception {
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ChatPeer.stub(backend, "POST", "stub/files?up=0");
        chat.findViewById(R.id.tl_photo).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHarness.await("the upload failed", () -> failMark(chat) != null);

        ChatPeer.stub(backend, "POST", "stub/files?up=1");
        failMark(chat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ChatProtos.ChatMsg image = peer.nextChat();
        assertEquals(1, image.getCommonChat().getTypeValue());
        String resource = content(image).get("resourceID").getAsString();
        try (InputStream in = new URL(resource).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
        AppHarness.await("the photo sent", () -> failMark(chat) == null);
    }
}
