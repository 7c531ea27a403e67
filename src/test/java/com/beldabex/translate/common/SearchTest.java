/*
 * Seeds the local database with contacts and chat messages, then drives SearchActivity, the two
 * screens it opens (more results of one type, and the messages of one chat), and finally the chat
 * that a hit opens. contact and message write straight through FrameBusManager's business DAOs.
 * search types a keyword and waits for the result adapter to reach an expected row count. rows and
 * row lay the list out tall enough that every view holder exists before they read it. open builds
 * a screen started for a result after checking its class and request code. Highlights are checked
 * through the spans of the shown texts.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import backend.BackendServer;

import static com.beldabex.translate.moment.MomentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search finds contacts and messages in the local database, highlights the keyword,
 * lists every result of a type, searches inside one chat, and a hit opens its chat at the message.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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
     * Stores a contact of account `me` directly in the database. insertOrReplaceContacts means a
     * second call with the same ids replaces the first row.
     */
    static void contact(String me, String uid, String name) {
        Contacts contacts = new Contacts();
        contacts.setLoginClientId(me);
        contacts.setClientID(uid);
        contacts.setNickname(name);
        FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(contacts);
    }

    /**
     * A random message id keeps every seeded message distinct. The returned DAO insert result is
     * what the hit later carries as msgLongId.
     */
    private static long message(String me, String from, String text, long time) {
        ChatMessage message = new ChatMessage();
        message.setClientID(me);
        message.setChatClientID(from);
        message.setMsgID(UUID.randomUUID().toString());
        message.setMsgTimeLine(time);
        message.setMsgContent(text);
        return FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().insertChatMsg(message);
    }

    /** What each row of the result list shows, top to bottom. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = laidOut(screen);
        List<String> rows = new ArrayList<>();
        // Counts adapter items, not laid-out children. Each position's holder exists only because
        // laidOut made the list tall enough; otherwise itemView would be read from null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row's visible texts are joined with " | ", so a chat row reads like "Olga | Thanks
            // a lot".
            rows.add(String.join(" | ", AppHarness.visibleTexts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return rows;
    }

    /** The result list laid out tall enough for every row. */
    private static RecyclerView laidOut(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.result_list);
        // Exact specs of 1080 by 4000 px give height for the seven rows of the largest result
        // here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = laidOut(screen);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen, int requestCode) {
        // Consumes the next start-for-result of `from`, so each call checks and builds exactly one
        // newly opened screen.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        // Robolectric does not launch started activities, so the screen is built from the captured
        // intent and brought up to visible.
        return Robolectric.buildActivity(screen, next.intent).setup().visible().get();
    }

    private static void search(Activity screen, String keyword, int rows) {
        ((EditText) screen.findViewById(R.id.search_input)).setText(keyword);
        // Waits for exactly `rows` items, so a leftover list of another size from the previous
        // keyword cannot pass.
        AppHarness.await("the results", () -> {
            RecyclerView list = screen.findViewById(R.id.result_list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
    }

    @Test
    public void contactsAndMessagesAreFoundAndAHitOpensItsChatAtTheMessage() throws Exception {
        String me = AppHarness.signIn(backend, "13800000030");
        MainActivity main = (MainActivity) AppHarness.startApp();
        for (String[] c : new String[][]{{"c1", "Dan"}, {"c2", "Hannah"}, {"c3", "Ivan"}, {"c4", "Ryan"}, {"c5", "Olga"}}) {
            contact(me, c[0], c[1]);
        }
        // Timestamps one second apart fix the messages' order.
        long now = System.currentTimeMillis();
        message(me, "c1", "Can we meet?", now - 3000);
        // The second message's id is kept to check that its hit opens the chat at it.
        long second = message(me, "c1", "I can bring bread", now - 2000);
        message(me, "c5", "Thanks a lot", now - 1000);
        message(me, "c5", "See you", now);

        tap(main.messageTab);
        tap(main.findViewById(R.id.search_bar));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        // "an" is in four nicknames (Dan, Hannah, Ivan, Ryan) and in "Can", "can" and "Thanks".
        // Seven rows: a heading, Dan and Hannah, a more row, a heading, Dan's two messages grouped
        // into one row, and Olga's single message.
        search(search, "an", 7);
        assertEquals(Arrays.asList(
                search.getString(R.string.Client_Translate_Search_Contacts), "Dan", "Hannah",
                search.getString(R.string.Client_Translate_Search_MoreContacts),
                search.getString(R.string.Client_Translate_Search_ChatHistory),
                "Dan | 2条相关聊天记录", "Olga | Thanks a lot"), rows(search));
        // Row 2 is Hannah. "an" appears once in "Hannah", at index 1, so exactly one clickable
        // span is expected.
        Spanned name = (Spanned) ((TextView) row(search, 2).findViewById(R.id.tv_name_item_contacts)).getText();
        ClickableSpan[] marked = name.getSpans(0, name.length(), ClickableSpan.class);
        assertEquals(1, marked.length);
        assertEquals("an", name.subSequence(name.getSpanStart(marked[0]), name.getSpanEnd(marked[0])).toString());
        TextPaint paint = new TextPaint();
        // The span's color is read by letting it paint into a TextPaint; it must be colorAccent.
        marked[0].updateDrawState(paint);
        assertEquals(search.getResources().getColor(R.color.colorAccent), paint.getColor());

        // more contacts, searched again inside the type; a contact opens its chat
        tap(row(search, 3));
        SearchMoreActivity more = open(search, SearchMoreActivity.class, 750);
        assertEquals(Arrays.asList(search.getString(R.string.Client_Translate_Search_Contacts),
                "Dan", "Hannah", "Ivan", "Ryan"), rows(more));
        // "Iv" leaves a heading and Ivan, so row 1 is Ivan, whose uid is c3.
        search(more, "Iv", 2);
        tap(row(more, 1));
        Intent chat = shadowOf(more).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c3", ((OpenChatBean) chat.getSerializableExtra("data")).uid);
        // The more screen finishes after it opens the chat.
        assertTrue(more.isFinishing());

        // the messages of one chat; a hit opens the chat at that message
        tap(row(search, 5));
        SearchMessageActivity inChat = open(search, SearchMessageActivity.class, 751);
        assertEquals(4 + 1, rows(inChat).size()); // heading, the chat, heading, two messages
        // Row 4 is the message whose id was kept above.
        assertTrue(rows(inChat).get(4).startsWith("Dan | I can bring bread"));
        tap(row(inChat, 4));
        chat = shadowOf(inChat).getNextStartedActivity();
        OpenChatBean target = (OpenChatBean) chat.getSerializableExtra("data");
        assertEquals("c1", target.uid);
        // The chat gets the message's id and the keyword, so it can open at that message and mark
        // it.
        assertEquals(Long.valueOf(second), target.msgLongId);
        assertEquals("an", target.searchKeyword);

        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().visible().get();
        // The mark appears asynchronously. In the chat it is a background color, not the clickable
        // span used in the search lists.
        AppHarness.await("the hit marked in the chat", () -> marked(opened) != null);
        assertEquals("I can bring bread", marked(opened).toString());

        // another keyword is marked in its own results
        search(search, "Ol", 2);
        Spanned olga = (Spanned) ((TextView) row(search, 1).findViewById(R.id.tv_name_item_contacts)).getText();
        ClickableSpan[] olgaMarked = olga.getSpans(0, olga.length(), ClickableSpan.class);
        assertEquals(1, olgaMarked.length);
        assertEquals("Ol", olga.subSequence(olga.getSpanStart(olgaMarked[0]), olga.getSpanEnd(olgaMarked[0])).toString());

        // a keyword that matches nothing shows the empty state, not a network error
        search(search, "zzz", 0);
        List<TextView> empty = new ArrayList<>();
        collectTexts(search.findViewById(R.id.empty_view), empty);
        assertEquals(search.getString(R.string.not_data), empty.get(0).getText().toString());
    }

    /** The chat message whose text marks the keyword, if one is shown. */
    private static Spanned marked(Activity chat) {
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        List<TextView> texts = new ArrayList<>();
        collectTexts(messages, texts);
        for (TextView text : texts) {
            if (text.getText() instanceof Spanned
                    && ((Spanned) text.getText()).getSpans(0, text.length(), BackgroundColorSpan.class).length > 0) {
                return (Spanned) text.getText();
            }
        }
        return null;
    }

    /**
     * Depth-first in child order, so the first text inside a view is element 0 of the list.
     */
    private static void collectTexts(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
