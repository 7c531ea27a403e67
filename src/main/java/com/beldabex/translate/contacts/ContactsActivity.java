/*
 * Shows the signed-in user's contact list with pull-to-refresh, a letter side bar for jumping
 * between sections, a permission banner for contacts access and a toolbar pop-up menu for adding
 * contacts, scanning and inviting. initView binds the views and calls loadContacts. That method
 * checks login, may ask about a pending upload, and then has the presenter load data. The
 * presenter answers through showLoading, showContacts or showEmpty, and showContacts rebuilds the
 * adapter data, item decorations and side bar each time. The contactsAdapter, moreMenu,
 * letterSideBar and decoration fields hold state between calls, so later calls replace what
 * earlier ones built.
 */
package com.beldabex.translate.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.api.user.ContactsListPresenter;
import com.beldabex.frame_ui.api.user.ContactsListView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.DividerItemDecoration;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.ShareBean;
import com.beldabex.frame_ui.bean.common.ScanResult;
import com.beldabex.frame_ui.share.ShareHelper;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.frame_ui.util.ShareUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.common.CaptureActivity;
import com.beldabex.translate.common.SearchActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;
import com.beldabex.translate.main.message.adapter.ContactsAdapter;
import com.beldabex.translate.mine.PersonalHomepageActivity;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.EmptyView;
import com.beldabex.translate.widget.LetterHeaderDecoration;
import com.beldabex.translate.widget.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the ContactsListView for its ContactsListPresenter, which loads, syncs and reports login
 * and upload state; this class only drives views and navigation.
 */
public class ContactsActivity extends BaseActivity<ContactsListPresenter> implements ContactsListView {
    private AppToolbar toolbar;
    private RelativeLayout searchLayout;
    private RelativeLayout inviteShareLayout;
    private RelativeLayout inviteLinkLayout;
    private RelativeLayout inviteFbLayout;
    private RelativeLayout shareFbLayout;
    private SwipeRefreshLayout refreshLayout;

    private ContactsAdapter contactsAdapter;

    private RecyclerView contactsList;

    private RelativeLayout permissionBanner;
    private Button grantButton;
    private ImageView permissionBannerClose;
    /**
     * Refreshed on every loadContacts call from the presenter's pending-upload state; it decides
     * whether the upload dialog is shown first.
     */
    private boolean needsSync = false;
    /**
     * Time of the last grant tap, in milliseconds; onPermissionDenied compares against it to tell
     * an instant denial from one the user chose.
     */
    private long lastPermissionClickTime = 0;

    private EmptyView emptyView;


    private RelativeLayout contentLayout;

    private LinearLayout loginPrompt;
    private Button loginButton;
    private WaveSideBar letterSideBar;

    /**
     * Both decorations are kept so showContacts can remove the old pair before adding new ones
     * built from the new list.
     */
    private LetterHeaderDecoration letterHeaderDecoration;
    private DividerItemDecoration dividerDecoration;
    /**
     * Builds a fresh side bar from the distinct section letters of the list; it does nothing on a
     * null or empty list, so any earlier bar stays.
     */
    private void setupLetterSideBar(List<ContactsBean> contactsBeans) {
        if (contactsBeans == null || contactsBeans.isEmpty()) {
            return;
        }
        List<String> letters = new ArrayList<>();
        for (ContactsBean contactsBean : contactsBeans) {
            // Keeps only the first occurrence of each letter, preserving a list of distinct keys
            // before sorting.
            if (letters.contains(contactsBean.getLetters())) {
                continue;
            }
            letters.add(contactsBean.getLetters());
        }
        // After sorting, two marker entries go in front and two at the end; for letters {B, A} the
        // list becomes [m, m, A, B, m, m], six entries in all.
        Collections.sort(letters);
        letters.add(0, "\u2191");
        letters.add(1, "\u2606");
        letters.add("\u2606");
        letters.add("\u2193");


        // Drops the previous bar so repeated showContacts calls don't stack side bars in the
        // layout.
        if (letterSideBar != null) {
            contentLayout.removeView(letterSideBar);
            letterSideBar = null;
        }
        letterSideBar = new WaveSideBar(this);
        // Height grows with the entry count, one w_50 dimension per entry, so six entries take six
        // times w_50 and stay centred vertically.
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                letters.size( ) * getResources().getDimensionPixelSize(R.dimen.w_50));
        slp.addRule(RelativeLayout.CENTER_VERTICAL);
        letterSideBar.setLayoutParams(slp);
        letterSideBar.setTextColorChoose(Color.parseColor("#ffffff"));
        letterSideBar.setTextColor(Color.parseColor("#969696"));
        letterSideBar.setWaveColor(getResources().getColor(R.color.color_theme));
        letterSideBar.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_17));
        letterSideBar.setRadius(getResources().getDimensionPixelSize(R.dimen.w_50));
        letterSideBar.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.w_50));
        letterSideBar.setLetters(letters);
        // Inserted at child index 1, so it draws above the layout's first child and below any
        // children after it.
        contentLayout.addView(letterSideBar, 1);
        letterSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnLetterChangeListener() {
            @Override
            public void onTouchLetterChanged(String letter) {
                if (contactsAdapter == null) {
                    return;
                }
                // The adapter returns -1 when no row matches the touched character, and then the
                // list is left where it is.
                int pos = contactsAdapter.getPositionForLetter(letter.charAt(0));
                if (pos != -1) {
                    LinearLayoutManager manager = (LinearLayoutManager) contactsList.getLayoutManager();
                    // Offset 0 puts the first row of the touched section at the top of the list.
                    manager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
    }

    /**
     * Built lazily on the first menu tap and reused afterwards; the click listeners are attached
     * only once.
     */
    private PopupWindow moreMenu;

    /**
     * Toggles the pop-up: a tap while it is showing closes it, otherwise it opens near the toolbar
     * button.
     */
    private void showMoreMenu(View toolbarButton) {
        if (moreMenu == null) {
            LinearLayout layout = new LinearLayout(this);
            View menuView = LayoutInflater.from(this).inflate(R.layout.popup_contacts, layout);
            // Focusable with a transparent background and outside touches enabled, so a tap
            // outside the pop-up closes it.
            moreMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            moreMenu.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            moreMenu.setOutsideTouchable(true);
            LinearLayout addContactLayout = menuView.findViewById(R.id.contacts_add);
            LinearLayout scanLayout = menuView.findViewById(R.id.scan);
            LinearLayout inviteLayout = menuView.findViewById(R.id.invite);

            addContactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    ContactsActivity.this.moreMenu.dismiss();
                    // Opens the system's new-contact editor; unlike the other two items this needs
                    // no login.
                    Intent addIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    ContactsActivity.this.startActivity(addIntent);
                }
            });

            scanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    ContactsActivity.this.moreMenu.dismiss();
                    // The menu is closed before the login check, so a logged-out tap closes it
                    // and, through ensureLoggedIn(true), opens the login screen.
                    if (!ensureLoggedIn(true)) {
                        return;
                    }
                    // The scanner starts from the callback passed with the CAMERA request code 1.
                    requestPermissionsThen(1, new String[]{Manifest.permission.CAMERA}, new Runnable() {
                        @Override
                        public void run() {
                            CaptureActivity.start(ContactsActivity.this);
                        }
                    });
                }
            });

            inviteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    ContactsActivity.this.moreMenu.dismiss();
                    if (!ensureLoggedIn(true)) {
                        return;
                    }
                    UmengAnalytics.trackEvent("Fri_001_006");
                    InviteContactsActivity.start(ContactsActivity.this);
                }
            });
        }

        // Anchored to the window's top-end corner with offsets of 14dp and 90dp, converted to
        // pixels through the application context.
        if (!moreMenu.isShowing()) {
            moreMenu.showAtLocation(toolbarButton,
                    Gravity.TOP | Gravity.END,
                    ScreenUtils2.dpToPx(FrameContext.getInstance().getApplication(), 14.0F),
                    ScreenUtils2.dpToPx(FrameContext.getInstance().getApplication(), 90.0F));
        }
        else {
            moreMenu.dismiss();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }


    /**
     * Launches this screen from any activity with no extras; everything it shows comes from the
     * presenter.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ContactsActivity.class));
    }

    @Override
    public void showContacts(List<ContactsBean> contactsBeans) {
        emptyView.hide();
        contactsList.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        if (contactsAdapter == null) {
            contactsAdapter = new ContactsAdapter(contactsBeans, this);
            contactsList.setAdapter(contactsAdapter);
        }
        else {
            contactsAdapter.setItems(contactsBeans);
            // The old decorations are removed first; without this each reload would add another
            // header and divider layer.
            contactsList.removeItemDecoration(letterHeaderDecoration);
            contactsList.removeItemDecoration(dividerDecoration);
        }
        // The header decoration is built with the list, so it is rebuilt each time the data
        // changes.
        letterHeaderDecoration = new LetterHeaderDecoration<ContactsBean>(this, contactsBeans);
        dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        contactsList.addItemDecoration(letterHeaderDecoration);
        contactsList.addItemDecoration(dividerDecoration);

        setupLetterSideBar(contactsBeans);
    }

    @Override
    public void showContact(ContactsBean contactsBean) {
        // Opens the chosen contact's homepage, keyed by its uid.
        PersonalHomepageActivity.start(this, contactsBean.getUid());
    }

    @Override
    public void initData2() {
        searchLayout.setOnClickListener(this);
        inviteShareLayout.setOnClickListener(this);
        inviteLinkLayout.setOnClickListener(this);
        inviteFbLayout.setOnClickListener(this);
        shareFbLayout.setOnClickListener(this);
        grantButton.setOnClickListener(this::onNoMistakeClick);
        permissionBannerClose.setOnClickListener(this::onNoMistakeClick);
        loginButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks the presenter for a server sync; the spinner is cleared
                // again in showContacts or showEmpty.
                refreshLayout.setRefreshing(true);
                getPresenter().syncFromServer();
            }
        });
        toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.getCenterButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The centre toolbar button opens or closes the more menu.
                showMoreMenu(toolbar.getCenterButton());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        searchLayout = findViewById(R.id.search_contacts);
        inviteShareLayout = findViewById(R.id.invite_share);
        inviteLinkLayout = findViewById(R.id.invite_link);
        inviteFbLayout = findViewById(R.id.invite_facebook);
        shareFbLayout = findViewById(R.id.share_facebook);

        refreshLayout = findViewById(R.id.refresh_layout);
        contactsList = findViewById(R.id.contacts_list);

        emptyView = findViewById(R.id.empty_view);
        contentLayout = findViewById(R.id.content_layout);

        loginPrompt = findViewById(R.id.empty_login);
        loginButton = findViewById(R.id.login);
        permissionBanner = findViewById(R.id.permission_banner);
        grantButton = findViewById(R.id.grant);
        permissionBannerClose = findViewById(R.id.close);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contactsList.setLayoutManager(linearLayoutManager);
        // The banner shows when either of the two contacts permissions is missing.
        permissionBanner.setVisibility(hasContactsPermissions() ? View.GONE : View.VISIBLE);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_theme));

        loadContacts();
    }

    @Override
    public void showLoading() {
        contactsList.setVisibility(View.GONE);
        emptyView.showLoading();
    }

    @Override
    protected void onPermissionDenied() {
        super.onPermissionDenied();
        if (System.currentTimeMillis() - lastPermissionClickTime < 500) {
            // 授权请求在短时间内被拒绝时，跳转到应用设置页手动授权
            Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.setData(Uri.fromParts("package", getPackageName(), null));
            try {
                startActivityForResult(appIntent, 123);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        emptyView.showEmpty();
        contactsList.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the presenter reports a login. Otherwise it returns false, and it
     * starts LoginActivity only when doLogin is set and the current activity isn't already
     * LoginActivity, so login screens don't pile up.
     */
    public boolean ensureLoggedIn(boolean doLogin) {
        if (!getPresenter().isLoggedIn()) {
            Activity current = FrameContext.getInstance().getBaseComponent().getCurrentActivity();
            if (current instanceof LoginActivity) {
                return false;
            }

            if (doLogin) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            return false;
        }
        return true;
    }

    @Override
    public ContactsListPresenter createPresenter() {
        return new ContactsListPresenter(this);
    }

    /**
     * Both READ_CONTACTS and WRITE_CONTACTS must be granted; having only one counts as not having
     * permission.
     */
    public boolean hasContactsPermissions() {
        return ContextCompat.checkSelfPermission(FrameContext.getInstance().getApplication(),
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(FrameContext.getInstance().getApplication(),
                Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Without a login it shows the login prompt and stops. With a pending upload it first asks the
     * user, and either answer clears the sync state. Confirm asks for contacts permissions and
     * loads from the grant callback, while cancel loads at once. With nothing pending it loads
     * straight away, without turning on the spinner.
     */
    public void loadContacts() {
        if (!ensureLoggedIn(false)) {
            loginPrompt.setVisibility(View.VISIBLE);
            return;
        }
        loginPrompt.setVisibility(View.GONE);

        needsSync = getPresenter().hasPendingUpload();
        if (needsSync) {
            DialogInfo dialogInfo = new DialogInfo();
            dialogInfo.setMessage(getResources().getString(R.string.string_contacts_uploading));
            dialogInfo.setPositiveText(getString(R.string.certain));
            dialogInfo.setNegativeText(getString(R.string.cancel));
            DialogFactory.showInfoDialog(this, dialogInfo, new DialogFactory.OnInfoDialogListener() {
                @Override
                public void onPositiveAction(DialogInfo dialogInfo) {
                    // The sync state is reset before the permission request, so the dialog won't
                    // come back on the next loadContacts even if access is refused.
                    getPresenter().resetSync();
                    // 启动读取权限的引导
                    requestPermissionsThen(1,
                            new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                            new Runnable() {
                        @Override
                        public void run() {
                            permissionBanner.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(true);
                            getPresenter().load();
                        }
                    });

                }

                @Override
                public void onNegativeAction(DialogInfo dialogInfo) {
                    getPresenter().resetSync();
                    refreshLayout.setRefreshing(true);
                    getPresenter().load();
                }
            });
        }
        else {
            getPresenter().load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (checkPermission(Manifest.permission.READ_CONTACTS)
                    && checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                permissionBanner.setVisibility(View.GONE);
            }
            else {
                permissionBanner.setVisibility(View.VISIBLE);
            }
        }

        if (data == null) {
            return;
        }
        // Code 100 carries a ScanResult. Only type 0 is acted on: scanning the user's own code
        // shows a tip, and any other uid opens that user's homepage.
        if (requestCode == 100) {
            ScanResult scanResult = (ScanResult)data.getSerializableExtra("scan_result");
            if (scanResult.type == 0) {
                if (getPresenter().isCurrentUser(scanResult.cUid)) {
                    showTip(getResources().getString(R.string.string_scan_personal_pattern));
                }
                else {
                    PersonalHomepageActivity.start(this, scanResult.cUid);
                }
            }
        }
        else if (requestCode == 992) {
            if (resultCode == RESULT_OK) {
                final ContactsBean contact = (ContactsBean) data.getSerializableExtra("contact");
                int op = data.getIntExtra("op", -1);
            }
        }
        else if (requestCode == 10103) {
            // Results for 10103 are passed on unchanged to ShareHelper.
            ShareHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNoMistakeClick(View view) {
        // Dispatches by view id. Search and login need a login, the four invite and share items
        // log an event and share without one, and close and grant manage the permission banner.
        switch (view.getId()) {
            case R.id.search_contacts:
                if (!ensureLoggedIn(true)) {
                    return;
                }
                SearchActivity.startSearch(this);
                break;
            case R.id.invite_share:
                UmengAnalytics.trackEvent("Fri_001_002");
                // The invite items build their content from the activity through ShareBean, the
                // first pair with convertInvite and the last pair with convertInviteFb.
                ShareHelper.getInstance().shareToWeChat(this, false, ShareBean.convertInvite(this));
                break;
            case R.id.invite_link:
                UmengAnalytics.trackEvent("Fri_001_003");
                ShareHelper.getInstance().showShareDialog(this, false, ShareBean.convertInvite(this));
                break;
            case R.id.invite_facebook:
                UmengAnalytics.trackEvent("Fri_001_004");
                ShareUtils.shareToFacebook(this, ShareBean.convertInviteFb(this));
                break;
            case R.id.share_facebook:
                UmengAnalytics.trackEvent("Fri_001_005");
                ShareUtils.shareToMessenger(this, ShareBean.convertInviteFb(this));
                break;
            case R.id.close:
                permissionBanner.setVisibility(View.GONE);
                break;
            case R.id.login:
                // When already logged in this does nothing; otherwise ensureLoggedIn opens the
                // login screen.
                if (!ensureLoggedIn(true)) {
                    return;
                }
                break;
            case R.id.grant:
                // Stamped before the request so onPermissionDenied can measure how fast a denial
                // came back.
                lastPermissionClickTime = System.currentTimeMillis();
                requestPermissionsThen(1,
                        new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                        new Runnable() {
                    @Override
                    public void run() {
                        // The banner is hidden only from the grant callback; after a refusal it
                        // stays until the settings result updates it.
                        permissionBanner.setVisibility(View.GONE);
                    }
                });
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the pop-up when the screen leaves the foreground, so it isn't left showing over
        // other screens.
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
        // Page tracking for "Fri_001" is paired between onPause and onResume.
        UmengAnalytics.endPageAndPause(this, "Fri_001");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengAnalytics.startPageAndResume(this, "Fri_001");
    }

    @Override
    public void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadContacts();
            }
        });
    }
}
