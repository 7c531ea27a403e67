/*
 * Fills the database through the same event that received messages produce, then loads the list
 * through ChatListPresenter and checks what it hands its view. Each receive posts a ChatEvent on
 * RxBus, and storing the message and updating its conversation happen asynchronously. So the test
 * waits first for the rows and then for the conversations before loading. A later event must then
 * reach the live presenter and reorder the list it already showed.
 */
package com.beldabex.frame_ui;

import com.beldabex.translate.AppHarness;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.message.ChatEvent;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.chat.ChatListPresenter;
import com.beldabex.frame_ui.chat.ChatListView;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.manager.SessionLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static com.beldabex.translate.AppHarness.await;
import static org.junit.Assert.assertEquals;

/**
 * Messages arriving from the message client land in their conversations; the list shows
 * the newest conversation first, each with its unread count, and a new message moves its
 * conversation to the top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConversationListTest {
    private static final String ME = "5001";
    /**
     * One day in milliseconds, 86,400,000; the long factor makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Only showChatList records anything; the other callbacks are accepted and ignored.
     */
    static class ListScreen extends AppHarness.RecordingView implements ChatListView {
        volatile List<ChatListBean> shown;

        @Override
        public void showConnectionState(int state) {
        }

        @Override
        public void showChatList(List<ChatListBean> list) {
            // Copies the list so later changes to the presenter's own list do not alter what the
            // test compares; the field is volatile so the await loop sees the write.
            shown = new ArrayList<>(list);
        }

        @Override
        public void updateChatItem(int index, ChatListBean chatListBean) {
        }

        @Override
        public void openChat(OpenChatBean currentChat) {
        }

        @Override
        public void updateChatItemStatus(ChatListBean chatListBean, int unreadMsgs) {
        }

        @Override
        public void openSystemChat(String chatUid) {
        }
    }

    private static void friend(String uid) {
        Contacts contacts = new Contacts();
        contacts.setLoginClientId(ME);
        contacts.setClientID(uid);
        contacts.setNickname("Friend " + uid);
        FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(contacts);
    }

    private static void receive(String from, long time) {
        ChatMessage message = new ChatMessage();
        message.setClientID(ME);
        message.setChatClientID(from);
        message.setMsgID(UUID.randomUUID().toString());
        message.setMsgTimeLine(time);
        message.setFromName("Friend " + from);
        message.setMsgContent("hello " + time);
        // Posting a ChatEvent is the step the MQTT dispatcher performs for an incoming chat, so
        // storage and the conversation list react as they would to a received message.
        RxBus.getInstance().post(new ChatEvent(message));
    }

    private static int stored() {
        return FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchAllChatMsg(ME).size();
    }

    private static int unreadInConversations() {
        List<Conversation> conversations = FrameBusManager.getInstance().getBusinessDatabase().conversationDao().searchConversation(ME);
        int unread = 0;
        for (Conversation conversation : conversations) {
            unread += conversation.getUnReadCount();
        }
        // Returns the sum only once all four friends have a conversation, so a partly written set
        // cannot pass the check by chance.
        return conversations.size() == 4 ? unread : -1;
    }

    private static List<String> uids(List<ChatListBean> list) {
        List<String> uids = new ArrayList<>();
        for (ChatListBean bean : list) {
            uids.add(bean.chatUid);
        }
        return uids;
    }

    private static List<Integer> unread(List<ChatListBean> list) {
        List<Integer> counts = new ArrayList<>();
        for (ChatListBean bean : list) {
            counts.add(bean.unReadCount);
        }
        return counts;
    }

    @Test
    public void newestConversationFirstWithUnreadCounts() {
        // Saves ME as the logged-in user, so the stored rows and conversations are filed under ME.
        SessionLocator.getInstance().getUserSession().saveLoginInfo(ME, ME + "_a", "device", "", true);
        for (String uid : Arrays.asList("A", "B", "C", "D")) {
            friend(uid);
        }
        long now = System.currentTimeMillis();
        // Times range from 40 days ago to a minute ago. A gets two messages a second apart, so
        // newest first the list should read B, A, C, D, with A showing two unread.
        receive("D", now - 40 * DAY);
        receive("C", now - 30 * DAY);
        receive("A", now - 2 * DAY);
        receive("A", now - 2 * DAY + 1000);
        receive("B", now - 60000);
        await("five stored messages", () -> stored() == 5);
        // each message's conversation is written after the message itself
        await("four conversations with five unread", () -> unreadInConversations() == 5);

        ListScreen screen = new ListScreen();
        ChatListPresenter presenter = new ChatListPresenter(screen);
        presenter.loadChatList();
        await("the conversation list", () -> screen.shown != null);
        assertEquals(Arrays.asList("B", "A", "C", "D"), uids(screen.shown));
        assertEquals(Arrays.asList(1, 2, 1, 1), unread(screen.shown));
        // The total must equal the per-conversation counts summed: 1 + 2 + 1 + 1 = 5.
        assertEquals(5, ChatSessionManager.getInstanceOrNull().getTotalUnreadCount());

        // A message stamped now is newer than B's, so C moves to the top and its unread count goes
        // from 1 to 2, while the others keep theirs.
        receive("C", now);
        await("C moved up", () -> "C".equals(screen.shown.get(0).chatUid));
        assertEquals(Arrays.asList("C", "B", "A", "D"), uids(screen.shown));
        assertEquals(Arrays.asList(2, 1, 2, 1), unread(screen.shown));
        presenter.onDestroy();
    }
}
