/*
 * Tests the friends tab and the contact screens reached from it and from the messages tab, against
 * the test backend. Before each test, setUp points the app at the backend, empties the
 * DeviceContacts address book, registers it under the contacts authority and resets the upload
 * state; after each test, closeScreens destroys the screens still alive. friendsTab starts the app
 * on the friends tab and answers the sync question when it is shown; tapMenu opens the toolbar's
 * popup menu and taps one entry. The QR test draws a code into a PNG, serves it through the nested
 * Pictures provider under the media store authority, and hands its content URI to the scanner as a
 * gallery pick.
 */
package com.beldabex.translate.contacts;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.beldabex.frame_bus.api.result.contacts.ContactsResult;
import com.beldabex.frame_ui.api.user.ContactsRepository;
import com.beldabex.frame_ui.bean.common.ScanResult;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.common.CaptureActivity;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.main.message.adapter.ContactsAdapter;
import com.beldabex.translate.mine.PersonalHomepageActivity;
import com.beldabex.translate.widget.WaveSideBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.result;
import static com.beldabex.translate.AppHarness.tap;
import static com.beldabex.translate.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends tab lists the friends synced from the server after the phone's address book
 * went up and was matched, with a letter side bar; people in the address book are invited by SMS
 * one at a time or all at once; a QR code in a picture opens the profile it names; without the
 * contacts permission a banner asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * One backend for the whole class, so accounts from earlier tests stay; each test signs in
     * with its own phone numbers.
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

    @Before
    public void setUp() {
        AppHarness.pointAppAtBackend();
        // Emptied and registered again before each test, so each test's address book holds only
        // the people it adds.
        DeviceContacts.clear();
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        // as after a fresh install: the address book has not been uploaded (kept in memory too)
        SessionLocator.getInstance().getContactsPrefs().resetContactsSyncState();
    }

    @After
    public void closeScreens() {
        // the next test's application stands for a new process: this one's screens go with it,
        // or they would still hear the app's events there and ask their sync question over its
        // screens
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.STOPPED)) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                // Runs onDestroy directly, without going through finish.
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
    }

    private static View contactsView(MainActivity main) {
        return tabView(main, com.beldabex.translate.main.message.ContactsFragment.class);
    }

    private static View tabView(MainActivity main, Class<?> tab) {
        // Finds the tab's fragment among those the activity holds. The tab must have been shown
        // first, or no fragment of that class exists and the AssertionError is thrown.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Taps an entry of the menu the toolbar's center button opened. */
    private static void tapMenu(MainActivity main, int id) {
        tap(contactsView(main).findViewById(R.id.iv_center));
        // getLatestPopupWindow returns the last popup shown in the app, which is this menu only
        // because the center button was just tapped.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View entry = menu.getContentView().findViewById(id);
        tap(entry);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app signed in and opens the friends tab, answering its sync question. */
    private static MainActivity friendsTab(boolean askForPermission) {
        MainActivity main = (MainActivity) AppHarness.startApp();
        tap(main.findViewById(R.id.friends_tab));
        // The latest dialog may be one shown earlier, so it is answered only while still showing
        // and holding the answer buttons.
        Dialog sync = ShadowDialog.getLatestDialog();
        if (sync.isShowing() && sync.findViewById(R.id.tv_left) != null) { // shown while nothing was uploaded
            // tv_left is the answer that goes on with the address book and its permission;
            // tv_right is the one that skips it.
            tap(sync.findViewById(askForPermission ? R.id.tv_left : R.id.tv_right));
        }
        return main;
    }

    @Test
    public void friendsAndTheMatchedAddressBookAreListedByLetter() {
        // Bob's account is created first; the test then goes on as the second account, which adds
        // Bob.
        String bob = AppHarness.signIn(backend, "13800000202");
        AppHarness.signIn(backend, "13800000201");
        result(new ContactsRepository().addFriend(bob)); // the profile screen's "add friend" request
        // Granted before the tab opens, so the address book can be read and uploaded when the sync
        // question is answered.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // "+86 138 0000 0202" is the 13800000202 Bob signed in with, written with a country code
        // and spaces, so the match has to see past that formatting.
        DeviceContacts.add("Bob", "+86 138 0000 0202");
        DeviceContacts.add("Zed", "+86 139 0000 0299");

        MainActivity main = friendsTab(true);
        await("the friend list", () -> visibleTexts(main).contains("Bob"));
        ViewGroup listArea = main.findViewById(R.id.layoutLetterSideBar);
        assertTrue(listArea.getChildAt(1) instanceof WaveSideBar);
        // the side bar's B leads to Bob: he stands under the first letter of his name
        ContactsAdapter friends = (ContactsAdapter) ((RecyclerView) contactsView(main).findViewById(R.id.recyclerView)).getAdapter();
        // getPositionForLetter('B') gives the adapter position the side bar's B jumps to.
        assertEquals("Bob", friends.getItems().get(friends.getPositionForLetter('B')).showName);

        List<ContactsResult> book = result(new ContactsRepository().fetchServerContacts()).getData();
        // Both address-book people were uploaded, whether or not their numbers belong to an
        // account.
        assertEquals(2, book.size());
        for (ContactsResult person : book) {
            // Bob's number belongs to an account, Zed's to none
            assertEquals(person.name.equals("Bob") ? bob : null, person.cuid);
        }
    }

    @Test
    public void theMessagesTabOpensTheFriendListWithItsInviteLink() {
        String bob = AppHarness.signIn(backend, "13800000242");
        AppHarness.signIn(backend, "13800000241");
        result(new ContactsRepository().addFriend(bob)); // the profile screen's "add friend" request
        MainActivity main = (MainActivity) AppHarness.startApp();
        tap(main.findViewById(R.id.message_tab));
        View messages = tabView(main, com.beldabex.translate.main.message.MessageFragment.class);
        tap(((com.beldabex.translate.widget.AppToolbar) messages.findViewById(R.id.toolbar)).getRightButton());
        Activity contacts = AppHarness.follow(main);
        assertTrue(String.valueOf(contacts), contacts instanceof ContactsActivity);
        Dialog sync = ShadowDialog.getLatestDialog();
        if (sync.isShowing() && sync.findViewById(R.id.tv_right) != null) { // shown while nothing was uploaded
            tap(sync.findViewById(R.id.tv_right)); // load without uploading the address book
        }
        // Bob has no nickname, so the list shows his phone number instead.
        await("the friend list", () -> visibleTexts(contacts).contains("13800000242")); // no nickname: the phone

        tap(contacts.findViewById(R.id.invite_link));
        Intent sheet = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The invite link shares text ending in the app's home URL.
        assertTrue(text, text.endsWith(com.beldabex.frame_bus.net.UrlConfig.h5HomeUrl));
    }

    @Test
    public void addressBookPeopleAreInvitedBySmsOneOrAllAtOnce() {
        AppHarness.signIn(backend, "13800000211");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        DeviceContacts.add("Ann", "+86 139 0000 0301");
        DeviceContacts.add("Ben", "+86 139 0000 0302");
        MainActivity main = friendsTab(true);
        // Waits until the backend holds both uploaded people, so the invite screen below has data.
        await("the address book uploaded", () -> result(new ContactsRepository().fetchServerContacts()).getData().size() == 2);

        // layoutSms opens a general send chooser, unlike the SMSTO intents of the per-person
        // invites below.
        tap(((MainActivity) main).findViewById(R.id.layoutSms));
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tapMenu(main, R.id.layoutInvite);
        Activity invite = AppHarness.follow(main);
        assertTrue(String.valueOf(invite), invite instanceof InviteContactsActivity);
        await("the address book", () -> visibleTexts(invite).containsAll(Arrays.asList("Ann", "Ben")));

        RecyclerView list = invite.findViewById(R.id.recycler_view);
        // The first row's action asks to invite that person; tv_right confirms the dialog.
        tap(list.getChildAt(0).findViewById(R.id.contact_action));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Intent one = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, one.getAction());
        // The number loses its plus sign and spaces: "+86 139 0000 0301" becomes 8613900000301.
        assertEquals("smsto:8613900000301", one.getDataString());
        // a +86 number gets the Chinese invitation the server's config gave
        String chinese = SessionLocator.getInstance().getAuthSession().getInviteTextCn();
        assertTrue(chinese.length() > 0);
        assertEquals(chinese, one.getStringExtra("sms_body"));

        tap(invite.findViewById(R.id.tv_show_privew));
        tap(invite.findViewById(R.id.select_all_check_box));
        tap(invite.findViewById(R.id.selected_count_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Intent all = shadowOf(app()).getNextStartedActivity();
        // Every number is followed by a comma, so the list ends with one. Both people get the same
        // Chinese text.
        assertEquals("smsto:8613900000301,8613900000302,", all.getDataString());
        assertEquals(chinese, all.getStringExtra("sms_body"));
    }

    @Test
    public void aQrCodePictureOpensTheProfileItNames() throws Exception {
        String bob = AppHarness.signIn(backend, "13800000222");
        AppHarness.signIn(backend, "13800000221");
        MainActivity main = friendsTab(false);

        tapMenu(main, R.id.layoutAdd);
        Intent add = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        tapMenu(main, R.id.layoutScan);
        Intent scan = shadowOf(app()).getNextStartedActivity();
        // Any media source reports a 200 ms duration and no preparation delay, so the scanner can
        // prepare its beep.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0)); // the beep
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();

        // a picture of bob's code, as his QR code screen draws it
        ScanResult code = new ScanResult();
        code.type = 0;
        code.cUid = bob;
        Bitmap bitmap = FilePathHelper.createQRCodeBitmap(ScanResult.toQrLink(code), 400, 400, "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE, null, 0.2F);
        File picture = new File(app().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first picture added, so it answers to id 1 in the URI given below.
        Pictures.add(picture.getAbsolutePath());
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        tap(capture.findViewById(R.id.iv_select_photo));
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Plays the gallery handing back picture 1; the scanner resolves it through Pictures.query
        // to the PNG's path.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The scanner finishes once it has read the code, hence the wait.
        await("the code read", capture::isFinishing);
        // Passes the scanner's result back to main, which then starts the profile screen.
        AppHarness.returnResult(main, capture);

        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened for the uid the code was drawn with.
        assertEquals(bob, profile.getStringExtra("cUid"));
    }

    @Test
    public void withoutTheContactsPermissionABannerAsksForIt() {
        AppHarness.signIn(backend, "13800000231");
        MainActivity main = friendsTab(false);
        // Without the contacts permission the banner is shown.
        View banner = main.findViewById(R.id.layoutPermissionTip);
        assertEquals(View.VISIBLE, banner.getVisibility());

        tap(main.findViewById(R.id.btnGrant));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not call onRequestPermissionsResult itself, so the test grants first
        // and then reports both permissions as granted (0).
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** The phone's picture gallery: each picture's file, as the media store answers for it. */
    public static class Pictures extends android.content.ContentProvider {
        /**
         * Static, so the list is shared by every instance of the provider and lasts across tests.
         * The n-th added path answers to id n.
         */
        private static final List<String> FILES = new java.util.ArrayList<>();

        static void add(String path) {
            FILES.add(path);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{FILES.get(Integer.parseInt(uri.getLastPathSegment()) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, the format the QR test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

