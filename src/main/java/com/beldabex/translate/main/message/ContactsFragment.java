/*
 * Shows the signed-in user's friend list with pull-to-refresh, a letter side bar for jumping to
 * sections, a banner asking for contacts permission, invite and share rows, and a popup menu for
 * adding a contact, scanning a code or inviting. initView finds the views and ends by calling
 * loadContacts. That method shows a login prompt, asks through a dialog whether to sync first, or
 * asks the presenter to sync straight away. The presenter answers through the ContactsListView
 * callbacks showContacts, showLoading and showEmpty. The syncDialogPending and pendingReload flags
 * are shared by loadContacts, onResume and onHiddenChanged to decide when a reload may run, and
 * results from the settings screen and other activities come back through onActivityResult.
 */
package com.beldabex.translate.main.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.api.user.ContactsListPresenter;
import com.beldabex.frame_ui.api.user.ContactsListView;
import com.beldabex.frame_ui.base.recyclerview.DividerItemDecoration;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.ShareBean;
import com.beldabex.frame_ui.bean.common.ScanResult;
import com.beldabex.frame_ui.share.ShareHelper;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.frame_ui.util.ShareUtils;
import com.beldabex.frame_ui.util.StatusBarUtils;
import com.beldabex.translate.BaseTranslateFragment;
import com.beldabex.translate.R;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.common.CaptureActivity;
import com.beldabex.translate.common.SearchActivity;
import com.beldabex.translate.contacts.InviteContactsActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;
import com.beldabex.translate.main.MainActivity;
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
 * 联系人界面
 */
public class ContactsFragment extends BaseTranslateFragment<ContactsListPresenter> implements ContactsListView {

    private AppToolbar toolbar; // 工具栏
    private RelativeLayout searchLayout; // 搜索布局
    private RelativeLayout wechatInviteLayout; // 微信邀请布局
    private RelativeLayout smsInviteLayout; // 短信邀请布局
    private RelativeLayout facebookShareLayout; // facebook分享布局
    private RelativeLayout messengerShareLayout; // messenger分享布局
    private SwipeRefreshLayout refreshLayout; // 下拉刷新布局
    private RecyclerView contactsList; // 好友列表
    private EmptyView emptyView; // 空视图
    private RelativeLayout sideBarContainer; // 侧边栏容器
    private LinearLayout loginPromptLayout; // 登录提示布局
    private Button loginButton; // 登录按钮
    private RelativeLayout permissionTipLayout; // 权限提示布局
    private Button grantButton; // 授予权限按钮
    private ImageView bannerCloseIcon; // 关闭banner图标
    private ContactsAdapter contactsAdapter; // 好友列表适配器
    /**
     * Kept so showContacts can remove the previous header decoration before adding one built from
     * the new list; without that removal, both decorations would draw.
     */
    private LetterHeaderDecoration headerDecoration;
    private DividerItemDecoration dividerDecoration;
    /**
     * Replaced on each non-empty showContacts; the old instance is removed from sideBarContainer
     * first.
     */
    private WaveSideBar letterSideBar;
    /**
     * Built on the first showMoreMenu call and reused after that; onPause dismisses it.
     */
    private PopupWindow moreMenu;
    /**
     * Assigned in loadContacts, from whether the presenter has a pending upload, and cleared once
     * the sync dialog is answered. While it is
     * true, onResume skips its refresh and onHiddenChanged skips the pending reload, so neither
     * races the sync dialog flow.
     */
    private boolean syncDialogPending = false;
    /**
     * Set from outside through setPendingReload and used up by onHiddenChanged, which reloads once
     * when the fragment is shown again and no sync dialog is open.
     */
    private boolean pendingReload = false;
    /**
     * Wall-clock milliseconds of the last grant-button tap; onPermissionDenied compares the
     * current time against it using a 500 ms window.
     */
    private long lastGrantTapTime = 0;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * 设置等待重新加载标志
     *
     * @param pendingReload 是否等待重新加载
     */
    public void setPendingReload(boolean pendingReload) {
        this.pendingReload = pendingReload;
    }

    /**
     * Every view field is null until these lookups run, so this must come before initListener and
     * before loadContacts touches loginPromptLayout.
     */
    @Override public void initView() {
        toolbar = getRootView().findViewById(R.id.toolbar);
        searchLayout = getRootView().findViewById(R.id.layoutSearch);
        wechatInviteLayout = getRootView().findViewById(R.id.layoutWeChat);
        smsInviteLayout = getRootView().findViewById(R.id.layoutSms);
        facebookShareLayout = getRootView().findViewById(R.id.layoutFacebook);
        messengerShareLayout = getRootView().findViewById(R.id.layoutMessenger);
        refreshLayout = getRootView().findViewById(R.id.refreshLayout);
        contactsList = getRootView().findViewById(R.id.recyclerView);
        emptyView = getRootView().findViewById(R.id.emptyView);
        sideBarContainer = getRootView().findViewById(R.id.layoutLetterSideBar);
        loginPromptLayout = getRootView().findViewById(R.id.layoutLogin);
        loginButton = getRootView().findViewById(R.id.btnLogin);
        permissionTipLayout = getRootView().findViewById(R.id.layoutPermissionTip);
        grantButton = getRootView().findViewById(R.id.btnGrant);
        bannerCloseIcon = getRootView().findViewById(R.id.ivBannerClose);

        // Top padding equal to the status bar height, so the toolbar content starts below the
        // status bar.
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contactsList.setLayoutManager(manager);

        // The banner is hidden only when both contacts permissions are granted.
        permissionTipLayout.setVisibility(hasContactsPermission() ? View.GONE : View.VISIBLE);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorA6E0D));

        // Starts the login check and sync flow at once; the views above must already be found.
        loadContacts();
    }

    @Override public void initListener() {
        searchLayout.setOnClickListener(this);
        wechatInviteLayout.setOnClickListener(this);
        smsInviteLayout.setOnClickListener(this);
        facebookShareLayout.setOnClickListener(this);
        messengerShareLayout.setOnClickListener(this);
        grantButton.setOnClickListener(this::onViewClick);
        bannerCloseIcon.setOnClickListener(this::onViewClick);
        loginButton.setOnClickListener(this);
        // A pull always asks the presenter for a server sync; the spinner is switched off again in
        // showContacts or showEmpty.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refreshLayout.setRefreshing(true);
                getBoundPresenter().syncFromServer();
            }
        });

        toolbar.getCenterButton().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Drops repeated fast taps; a second call to showMoreMenu would otherwise dismiss
                // the menu it just opened.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                showMoreMenu(toolbar.getCenterButton());
            }
        });
    }

    /**
     * 是否已登录
     *
     * @return true 已登录，false 未登录
     */
    public boolean ensureLoggedIn(boolean startLoginActivityIfNot) {
        // When logged out, this returns false and opens LoginActivity only if the caller asks for
        // it and the current activity is not already LoginActivity, so repeated taps don't stack
        // login screens.
        if (! getBoundPresenter().isLoggedIn()) {
            if (FrameContext.getInstance().getBaseComponent().getCurrentActivity() instanceof LoginActivity) {
                return false;
            }

            if (startLoginActivityIfNot) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            return false;
        }

        return true;
    }

    /**
     * 是否获取联系人权限
     *
     * @return true 已获取，false 未获取
     */
    public boolean hasContactsPermission() {
        // Both READ_CONTACTS and WRITE_CONTACTS must be granted; if either is missing, the result
        // is false.
        return ContextCompat.checkSelfPermission(
                FrameContext.getInstance().getApplication(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                FrameContext.getInstance().getApplication(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 加载联系人
     */
    public void loadContacts() {
        // When logged out, the login prompt is shown and no sync is requested.
        if (! ensureLoggedIn(false)) {
            loginPromptLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            loginPromptLayout.setVisibility(View.GONE);
        }

        // 获取联系人权限
        syncDialogPending = getBoundPresenter().hasPendingUpload();
        // With a pending upload, the user chooses between syncing with a permission request and
        // skipping it. Both choices clear the flag and call resetSync before a server sync.
        if (syncDialogPending) {
            FragmentActivity activity = getActivity();

            DialogInfo dialogInfo = new DialogInfo();
            // 设置消息内容
            dialogInfo.setMessage(getResources().getString(R.string.content_sync_contacts));
            // 设置确定按钮文字
            dialogInfo.setPositiveText(getString(R.string.action_sync));
            // 设置取消按钮文字
            dialogInfo.setNegativeText(getString(R.string.action_cancel));

            DialogFactory.showInfoDialog(activity, dialogInfo, new DialogFactory.OnInfoDialogListener() {
                @Override
                public void onPositiveAction(DialogInfo dialogInfo) {
                    // Cleared first so onResume and onHiddenChanged go back to their normal
                    // refreshes.
                    syncDialogPending = false;
                    getBoundPresenter().resetSync();
                    // Requests both contacts permissions; the runnable hides the banner and starts
                    // a server sync with the spinner shown.
                    checkPermissionsThen(1, new String[] {
                            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
                    }, new Runnable() {
                        @Override
                        public void run() {
                            permissionTipLayout.setVisibility(View.GONE);

                            refreshLayout.setRefreshing(true);
                            getBoundPresenter().syncFromServer();
                        }
                    });
                }

                @Override
                public void onNegativeAction(DialogInfo dialogInfo) {
                    // Cancelling still syncs from the server, only without asking for permissions.
                    syncDialogPending = false;
                    getBoundPresenter().resetSync();
                    refreshLayout.setRefreshing(true);
                    getBoundPresenter().syncFromServer();
                }
            });
        } else {
            // No dialog is needed here, so the sync starts directly and the spinner is not turned
            // on.
            getBoundPresenter().syncFromServer();
        }
    }

    /**
     * Search, the login button and the menu entries check login; the four share and invite rows
     * work while logged out.
     */
    @Override public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layoutSearch:
                if (! ensureLoggedIn(true)) {
                    return;
                }

                SearchActivity.startSearch(getActivity());
                break;
            case R.id.layoutWeChat:
                UmengAnalytics.trackEvent("Fri_001_002");
                ShareHelper.getInstance().shareToWeChat(getActivity(), false, ShareBean.convertInvite(getContext()));
                break;
            case R.id.layoutSms:
                UmengAnalytics.trackEvent("Fri_001_003");
                ShareHelper.getInstance().showShareDialog(getActivity(), false, ShareBean.convertInvite(getContext()));
                break;
            case R.id.layoutFacebook:
                UmengAnalytics.trackEvent("Fri_001_004");
                ShareUtils.shareToFacebook(getContext(), ShareBean.convertInviteFb(getContext()));
                break;
            case R.id.layoutMessenger:
                UmengAnalytics.trackEvent("Fri_001_005");
                ShareUtils.shareToMessenger(getContext(), ShareBean.convertInviteFb(getContext()));
                break;
            case R.id.btnLogin:
                // When already logged in, this case does nothing; otherwise it opens
                // LoginActivity.
                if (! ensureLoggedIn(true)) {
                    return;
                }
                break;
            case R.id.btnGrant:
                // Recorded before the request so onPermissionDenied can recognise a denial that
                // returns within 500 ms of this tap.
                lastGrantTapTime = System.currentTimeMillis();
                checkPermissionsThen(1, new String[] {
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
                }, new Runnable() {
                    @Override
                    public void run() {
                        permissionTipLayout.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.ivBannerClose:
                permissionTipLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A denial that arrives less than 500 ms after the grant tap opens this app's system details
     * screen with request code 123, which onActivityResult then checks. Example: a tap at t=1000
     * and a denial at t=1300 give 300 < 500, so the settings screen opens; a denial at t=1600
     * gives 600 and does nothing.
     */
    @Override protected void onPermissionDenied() {
        super.onPermissionDenied();

        if (System.currentTimeMillis() - lastGrantTapTime < 500) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));

            try {
                // If the settings screen cannot be launched, the exception is only printed and the
                // banner stays as it is.
                getActivity().startActivityForResult(intent, 123);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the null-data check, because returning from the settings screen may bring
        // no data; the banner shows again if either permission is still missing.
        if (requestCode == 123) {
            if (hasPermission(Manifest.permission.READ_CONTACTS) && hasPermission(Manifest.permission.WRITE_CONTACTS)) {
                permissionTipLayout.setVisibility(View.GONE);
            } else {
                permissionTipLayout.setVisibility(View.VISIBLE);
            }
        }

        // The request codes below read extras, so results without data stop here.
        if (data == null) {
            return;
        }

        if (requestCode == 100) {
            ScanResult result = (ScanResult) data.getSerializableExtra("scan_result");

            // Only type 0 is handled. Scanning one's own uid reports toast_non_friend through
            // showTip instead of opening a homepage.
            if (result.type == 0) {
                // Scanning your own uid shows a tip; any other uid opens that user's homepage.
                if (getBoundPresenter().isCurrentUser(result.cUid)) {
                    showTip(getResources().getString(R.string.toast_non_friend));
                } else {
                    PersonalHomepageActivity.start(getActivity(), result.cUid);
                }
            }

            return;
        }

        if (requestCode == 992 && resultCode == Activity.RESULT_OK) {
            ContactsBean contactsBean = (ContactsBean) data.getSerializableExtra("contact");
            data.getIntExtra("op", -1);

            return;
        }

        // Results under 10103 are forwarded to ShareHelper.
        if (requestCode == 10103) {
            // Only the exact code 10103 is forwarded; any other unmatched code is ignored.
            ShareHelper.handleActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    /**
     * The first call creates the adapter, and later calls swap its items and remove the old
     * decorations. In both cases fresh header and divider decorations are built from the new list,
     * so exactly one of each stays attached.
     */
    @Override public void showContacts(List<ContactsBean> contacts) {
        emptyView.hide();
        contactsList.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);

        if (contactsAdapter == null) {
            contactsAdapter = new ContactsAdapter(contacts, this);
            contactsList.setAdapter(contactsAdapter);
        } else {
            contactsAdapter.setItems(contacts);

            // 移除旧的装饰
            contactsList.removeItemDecoration(headerDecoration);
            contactsList.removeItemDecoration(dividerDecoration);
        }

        // The header decoration is given the same list as the adapter, so its grouping matches the
        // rows.
        headerDecoration = new LetterHeaderDecoration(getContext(), contacts);
        dividerDecoration = new DividerItemDecoration(getContext(), 1);
        contactsList.addItemDecoration(headerDecoration);
        contactsList.addItemDecoration(dividerDecoration);

        // The side bar letters come from the same list.
        rebuildSideBar(contacts);
    }

    @Override public void showContact(ContactsBean contact) {
        PersonalHomepageActivity.start(getActivity(), contact.getUid());
    }

    /**
     * Hides the list behind the loading state; the refresh spinner is left as it is.
     */
    @Override public void showLoading() {
        contactsList.setVisibility(View.GONE);
        emptyView.showLoading();
    }

    /**
     * Stops the spinner as well, because a pull or the sync dialog may have started it.
     */
    @Override public void showEmpty() {
        refreshLayout.setRefreshing(false);
        emptyView.showError();
        contactsList.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {

    }

    /**
     * Creates a new presenter on each call; the rest of this fragment calls getBoundPresenter
     * instead.
     */
    @Override
    public ContactsListPresenter getPresenter() {
        return new ContactsListPresenter(this);
    }

    /**
     * Pairs page timing with the tab's visibility. When the tab is shown again, a reload requested
     * through setPendingReload runs once.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            UmengAnalytics.endPageAndPause(getContext(), "Fri_001");
        } else {
            UmengAnalytics.startPageAndResume(getContext(), "Fri_001");

            // Example: pendingReload true and syncDialogPending false clears the flag and runs
            // loadContacts. With syncDialogPending true, nothing runs and pendingReload stays true
            // for the next time the tab is shown.
            if (! syncDialogPending && pendingReload) {
                pendingReload = false;
                loadContacts();
            }
        }
    }

    @Override public void onPause() {
        super.onPause();

        // Closes the popup so it is not left open while the fragment is paused.
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Page timing starts only when MainActivity reports this fragment as current, so hidden
        // tabs are not counted; the cast requires the host to be MainActivity.
        if (getActivity() != null && ((MainActivity) getActivity()).isCurrentFragment(this)) {
            UmengAnalytics.startPageAndResume(getContext(), "Fri_001");
        }

        // While the sync dialog is open, refreshContacts(false) is skipped so it cannot race the
        // dialog's own sync.
        if (syncDialogPending) {
            return;
        }

        getBoundPresenter().refreshContacts(false);
    }

    /**
     * 显示更多菜单
     *
     * @param v 菜单锚点
     */
    private void showMoreMenu(View v) {
        if (moreMenu == null) {
            LinearLayout parent = new LinearLayout(getContext());
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_menu, parent);
            // Focusable window; the transparent background together with setOutsideTouchable lets
            // a touch outside dismiss it.
            moreMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            moreMenu.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorTransparent)));
            moreMenu.setOutsideTouchable(true);

            LinearLayout addLayout = popupView.findViewById(R.id.layoutAdd);
            LinearLayout scanLayout = popupView.findViewById(R.id.layoutScan);
            LinearLayout inviteLayout = popupView.findViewById(R.id.layoutInvite);

            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    moreMenu.dismiss();

                    // Opens the system screen for inserting a contact; this entry needs no login.
                    Intent addIntent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
                    startActivity(addIntent);
                }
            });

            scanLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    moreMenu.dismiss();

                    if (! ensureLoggedIn(true)) {
                        return;
                    }

                    // Login is checked first, then camera permission is requested before the
                    // scanner starts.
                    checkPermissionsThen(1, new String[] {
                            Manifest.permission.CAMERA
                    }, new Runnable() {
                        @Override
                        public void run() {
                            CaptureActivity.start(getActivity());
                        }
                    });
                }
            });

            inviteLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    moreMenu.dismiss();

                    if (! ensureLoggedIn(true)) {
                        return;
                    }

                    UmengAnalytics.trackEvent("Fri_001_006");
                    InviteContactsActivity.start(getActivity());
                }
            });
        }

        // Works as a toggle: a tap while the menu is showing dismisses it. Otherwise it is placed
        // at the top-end of the window, offset by 14 dp and 90 dp.
        if (! moreMenu.isShowing()) {
            moreMenu.showAtLocation(
                    v, Gravity.TOP | Gravity.END, ScreenUtils2.dpToPx(FrameContext.getInstance().getApplication(), 14.0F), ScreenUtils2.dpToPx(FrameContext.getInstance().getApplication(), 90.0F));
        } else {
            moreMenu.dismiss();
        }
    }

    /**
     * 重绘侧边栏
     *
     * @param contacts 通讯录
     */
    private void rebuildSideBar(List<ContactsBean> contacts) {
        // A null or empty list leaves any previous side bar in place.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        // Collects each distinct letter in first-seen order, then sorts them.
        List<String> letters = new ArrayList<>();
        for (ContactsBean contact : contacts) {
            if (letters.contains(contact.getLetters())) {
                continue;
            }

            letters.add(contact.getLetters());
        }

        Collections.sort(letters);
        // Wraps the sorted letters with markers at both ends. Example: contacts with letters B, A,
        // B give [A, B], then [↑, ☆, A, B, ☆, ↓], six entries.
        letters.add(0, "↑");
        letters.add(1, "☆");
        letters.add("☆");
        letters.add("↓");

        if (letterSideBar != null) {
            sideBarContainer.removeView(letterSideBar);
            letterSideBar = null;
        }

        letterSideBar = new WaveSideBar(getContext());
        // Height is one dp24 row per entry, so six entries make a bar six dp24 tall, centred
        // vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, letters.size()
                * getResources().getDimensionPixelSize(R.dimen.dp24));
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        letterSideBar.setLayoutParams(params);
        letterSideBar.setTextColorChoose(0xFFFFFFFF);
        letterSideBar.setTextColor(Color.parseColor("#969696"));
        letterSideBar.setWaveColor(getResources().getColor(R.color.colorA6E0D));
        letterSideBar.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp14));
        letterSideBar.setRadius(getResources().getDimensionPixelSize(R.dimen.dp24));
        letterSideBar.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.dp24));

        letterSideBar.setLetters(letters);
        // Inserted at child index 1 of the container, so the view at index 0 stays first.
        sideBarContainer.addView(letterSideBar, 1);
        letterSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                if (contactsAdapter == null) {
                    return;
                }

                // Uses only the first character of the touched entry; a result of -1 leaves the
                // list where it is.
                int position = contactsAdapter.getPositionForLetter(letter.charAt(0));
                if (position != - 1) {
                    // 目标项滚动到可见区域的顶部
                    ((LinearLayoutManager) contactsList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }
}
