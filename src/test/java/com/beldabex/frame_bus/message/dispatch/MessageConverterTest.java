/*
 * Runs chat messages through MessageConverter and checks what the receiving side ends up with. The
 * sender's ChatMessage is encoded with encodeContent. The result is wrapped in a CommonChat or
 * Translate proto and decoded with fromCommonChat or fromTranslate. Each test first calls
 * FrameBusManager.init, so the app's string resources and the bus are ready. The last test seeds
 * MessageDeduplicator, a process-wide singleton whose state carries over into later tests in the
 * same run.
 */
package com.beldabex.frame_bus.message.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.chat.enums.ProtoEnums;
import app.chat.proto.model.message.ChatProtos;
import app.chat.proto.model.message.TranslationProtos;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.R;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentFile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageConverterTest {
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        // Initialises the bus with an interceptor that passes every request through unchanged.
        FrameBusManager.getInstance().init(RuntimeEnvironment.getApplication(), chain -> chain.proceed(chain.request()));
    }

    @Test
    public void fileMessageSurvivesSendingAndReceiving() throws Exception {
        ChatMessage sent = new ChatMessage();
        sent.setMsgContentType(3);
        sent.setOriginalObjID("http://files/report.pdf");
        sent.setFileInfoJson(gson.toJson(new MessageContentFile(2048L, "report.pdf", null)));
        // The encoded string becomes the content field that the receiver decodes. The file's URL
        // and its size and name must come back as separate fields, while the shown text is
        // replaced by the app's file placeholder string.
        String content = MessageConverter.encodeContent(gson, sent);

        ChatMessage received = MessageConverter.fromCommonChat(gson, ChatProtos.CommonChat.newBuilder()
                .setMsgId("m1").setType(ProtoEnums.ContentType.FILE).setContent(content)
                .setFrom("u2").setTo("u1").build());

        assertEquals("http://files/report.pdf", received.getOriginalObjID());
        MessageContentFile file = gson.fromJson(received.getFileInfoJson(), MessageContentFile.class);
        assertEquals("report.pdf", file.getFileName());
        assertEquals(Long.valueOf(2048), file.getFileSize());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_simple_file), received.getMsgContent());
        assertEquals(3, received.getMsgContentType());
    }

    @Test
    public void aMessageOfATypeWithoutItsOwnPreviewKeepsItsContent() throws Exception {
        ChatMessage received = MessageConverter.fromCommonChat(gson, ChatProtos.CommonChat.newBuilder()
                .setMsgId("m3").setType(ProtoEnums.ContentType.CARD).setContent("{\"uid\":\"u7\"}")
                .setFrom("u2").setTo("u1").build());

        // CARD has no preview text of its own, so the JSON content is expected verbatim as the
        // message text, next to the content type the test expects for CARD.
        assertEquals("{\"uid\":\"u7\"}", received.getMsgContent());
        assertEquals(9, received.getMsgContentType());
    }

    @Test
    public void translationFillsFirstOrSecondResult() throws Exception {
        TranslationProtos.Translate.Builder translate = TranslationProtos.Translate.newBuilder()
                .setMsgId("m2").setType(ProtoEnums.ContentType.TEXT).setContent("{\"body\":\"hola\"}").setOrderId("o1");
        // The first call, with null, creates the message. The second call passes that same object
        // back with isReTrans set, so the re-translation fills its second result slot instead of
        // producing a new message.
        ChatMessage message = MessageConverter.fromTranslate(gson, translate.build(), null);
        MessageConverter.fromTranslate(gson, translate.setContent("{\"body\":\"buenas\"}").setIsReTrans(true).build(), message);

        assertEquals("m2", message.getMsgID());
        assertEquals("hola", message.getTranslationResult());
        assertEquals("buenas", message.getReTranslationResult());
        assertEquals(3, message.getTranslateResultStatus());
        assertEquals("o1", message.getTranslatorSession());
    }

    @Test
    public void storedMessagesAreCaughtAsDuplicatesOnceTheFilterIsSeeded() {
        ChatMessage stored = new ChatMessage();
        stored.setClientID("u9");
        stored.setMsgID("stored-1");
        stored.setIndexId(7L);
        List<ChatMessage> rows = new ArrayList<>(Collections.singletonList(stored));

        MessageDeduplicator filter = MessageDeduplicator.getInstance();
        // Seeding returns the index id of the stored row, 7 here, and registers its client and
        // message ids with the filter.
        assertEquals(Long.valueOf(7), filter.addChatMessages(rows));
        assertTrue(filter.isDuplicate("u9", "stored-1"));
        // isDuplicate also records the pair it checks: an unseen id answers false the first time
        // and true on the next call.
        assertFalse(filter.isDuplicate("u9", "new-1"));
        assertTrue(filter.isDuplicate("u9", "new-1"));
    }
}
