/*
 * Robolectric tests open another user's profile and walk it through the friend and blacklist flows
 * against one backend per class. Users are signed in through the harness, with the viewer signed
 * in last, and PersonalHomepageActivity is started for the other uid. The on-screen state is read
 * from which views are shown: leftBtn for a stranger, remarkName for a friend and layout_bottom
 * for a blocked user. choose picks entries from the profile's bottom-sheet menu and is shared with
 * ReportTest, and pullUp drags a list past its end to load the next page.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.api.user.ContactsRepository;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.result;
import static com.beldabex.translate.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's profile: add as a friend, set a remark, open a chat with the session the
 * server gives, delete the friend; blocked users are listed in the blacklist a page at a time and
 * unblocked from their profile.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        AppHarness.pointAppAtBackend();
    }

    /** Picks the entry with this text from the profile's menu (the bottom sheet). */
    static void choose(String entry) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_item_bottom);
            if (entry.contentEquals(text.getText())) {
                tap(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /**
     * Confirms the latest dialog through its right button.
     */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
    }

    @Test
    public void aStrangerIsAddedRemarkedMessagedAndDeleted() {
        String bob = AppHarness.signIn(backend, "13800000402");
        AppHarness.signIn(backend, "13800000401");
        MainActivity main = (MainActivity) AppHarness.startApp();
        PersonalHomepageActivity.start(main, bob);
        Activity profile = follow(main);
        View add = profile.findViewById(R.id.leftBtn);
        View remark = profile.findViewById(R.id.remarkName);
        // leftBtn showing marks the profile as loaded for a stranger; remarkName only shows once
        // we are friends.
        await("a stranger's profile", add::isShown);

        tap(add);
        await("a friend's profile", remark::isShown);

        tap(remark);
        Activity remarkScreen = follow(profile);
        ((EditText) remarkScreen.findViewById(R.id.name_remark_input)).setText("Bobby");
        tap(remarkScreen.findViewById(R.id.tv_show_privew));
        await("the remark saved", remarkScreen::isFinishing);
        // The remark screen's result goes back to the profile, which then shows the remark in
        // place of the name.
        AppHarness.returnResult(profile, remarkScreen);
        TextView name = profile.findViewById(R.id.textView21);
        await("the remark shown", () -> "Bobby".contentEquals(name.getText()));

        tap(profile.findViewById(R.id.rightBtn));
        // The chat is started on the application, so the test watches the application's
        // started-activity queue.
        await("the chat opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries an OpenChatBean under "data" with bob's uid and a non-empty
        // session id from the server.
        OpenChatBean session = (OpenChatBean) chat.getSerializableExtra("data");
        assertEquals(bob, session.uid);
        assertTrue(session.sessionId.length() > 0);

        tap(profile.findViewById(R.id.iv_right));
        choose("Delete friend");
        confirm();
        // After the friend is deleted, the add button shows again.
        await("a stranger again", add::isShown);
    }

    @Test
    public void blockedUsersArePagedInTheBlacklistAndUnblocked() {
        List<String> blocked = new ArrayList<>();
        // Signs in 21 users whose numbers end in 00 to 20 through the zero-padded format, for
        // example i = 7 gives 13800000507.
        for (int i = 0; i < 21; i++) {
            blocked.add(AppHarness.signIn(backend, String.format("138000005%02d", i)));
        }
        AppHarness.signIn(backend, "13800000499");
        ContactsRepository contacts = new ContactsRepository();
        // Users 1 to 20 are blocked straight through the repository, and result waits for each
        // call. User 0 is blocked through the profile below, for 21 in all, one more than a page.
        for (String uid : blocked.subList(1, 21)) {
            assertTrue(result(contacts.setBlocked(uid, 1)).isSuccess()); // the profile's "block" request
        }
        MainActivity main = (MainActivity) AppHarness.startApp();
        PersonalHomepageActivity.start(main, blocked.get(0));
        Activity profile = follow(main);
        View add = profile.findViewById(R.id.leftBtn);
        await("a stranger's profile", add::isShown);
        tap(profile.findViewById(R.id.iv_right));
        choose("Block");
        confirm();
        // layout_bottom shows only on a blocked user's profile.
        await("blocked", () -> profile.findViewById(R.id.layout_bottom).isShown());

        tap(main.findViewById(R.id.me_tab));
        tap(main.findViewById(R.id.layoutSettings));
        Activity settings = follow(main);
        tap(settings.findViewById(R.id.blacklist_row));
        Activity blacklist = follow(settings);
        RecyclerView list = blacklist.findViewById(R.id.recycler_view);
        // The first page holds 20 of the 21 blocked users; the 21st arrives only with the second
        // page.
        await("the first page", () -> list.getAdapter().getItemCount() == 20);

        list.scrollToPosition(19);
        // Idling lets the scroll lay out the list's end before the drag, so the pull is read as
        // loading more.
        shadowOf(Looper.getMainLooper()).idle(); // laid out at the list's end
        pullUp(blacklist.findViewById(R.id.swipe_refresh_layout));
        await("the second page", () -> list.getAdapter().getItemCount() == 21);

        // The first row is opened and that user is unblocked, so the list should drop back to 20.
        tap(list.getChildAt(0));
        Activity blockedProfile = follow(blacklist);
        await("a blocked user's profile", () -> blockedProfile.findViewById(R.id.layout_bottom).isShown());
        tap(blockedProfile.findViewById(R.id.iv_right));
        choose("Cancel the request"); // unblock
        await("unblocked", () -> !blockedProfile.findViewById(R.id.layout_bottom).isShown());
        // Finishing the profile and handing its result to the blacklist is what makes the list
        // reload without the unblocked user.
        blockedProfile.finish();
        AppHarness.returnResult(blacklist, blockedProfile);
        await("the list without them", () -> list.getAdapter().getItemCount() == 20);
    }

    /** A finger dragging the list up past its end, which asks for the next page. */
    private static void pullUp(View view) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() * 0.9f, 0));
        for (float f = 0.8f; f >= 0.1f; f -= 0.1f) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, view.getHeight() * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, view.getHeight() * 0.1f, 0));
    }
}
