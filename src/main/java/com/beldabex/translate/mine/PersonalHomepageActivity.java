/*
 * Shows another user's profile, identified by the uid passed to start or startFromChat, with
 * friend, block, complaint, remark and chat actions. initView draws the default contact layout and
 * asks MainPresenter to load the user. showUserInfo stores the loaded user, sets isContact and
 * isPending from friendStatus, refreshes the layouts, and rebuilds menuItems for the toolbar's
 * bottom sheet. Each change made here reloads the profile and records a result holding a
 * ContactsBean and an op code, so the caller learns what changed. Most actions are ignored until
 * user is set.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.dialog.BottomSheetBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.ChatOpenView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.UserActionView;
import com.beldabex.frame_ui.presenter.main.UserInfoView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.common.ComplaintActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */

public class PersonalHomepageActivity extends UiBaseActivity<MainPresenter> implements UserInfoView, UserActionView, ChatOpenView {

    private View strangerLayout;
    //个人主页信息
    private ImageView avatarView;
    private TextView nameText;
    private TextView remarkText;
    private TextView remarkButton;
    private ImageView genderIcon;
    //用来控制显示信息
    //是否联系人
    private boolean isContact = true;
    /**
     * True while friendStatus is 2 or 3; it alone decides whether the bottom action bar is
     * visible.
     */
    private boolean isPending = false;
    //主要按钮
    private RelativeLayout primaryButton;
    //次要按钮，默认隐藏
    private RelativeLayout secondaryButton;
    private AppToolbar toolbar;
    private String contactUid;
    //是否来自聊天过来
    private boolean fromChat;
    private LinearLayout friendActions;
    private UserBean user;
    /**
     * Bottom sheet entries, rebuilt on each showUserInfo; each entry's type selects the action in
     * the sheet listener.
     */
    private List<BottomSheetBean> menuItems = new ArrayList<>();
    private View friendLayout;

    /**
     * Uses request code 992, so the caller's onActivityResult receives the ContactsBean and op
     * recorded by this screen.
     */
    public static void start(Activity activity, String contactUid) {
        Intent intent = new Intent(activity, PersonalHomepageActivity.class);
        intent.putExtra("cUid", contactUid);
        activity.startActivityForResult(intent, 992);
    }

    public static void startFromChat(Activity activity, String contactUid) {
        Intent intent = new Intent(activity, PersonalHomepageActivity.class);
        intent.putExtra("cUid", contactUid);
        // With fromChat set, the main button closes this screen instead of opening a chat.
        intent.putExtra("fromChat", true);
        activity.startActivityForResult(intent, 992);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (getIntent() != null) {
            // contactUid must be read here before initView, which loads the user with it.
            contactUid = getIntent().getStringExtra("cUid");
            fromChat = getIntent().getBooleanExtra("fromChat", false);
        }
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        toolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The menu opens only once showUserInfo has stored a user or showEditFailed has
                // set a blank one.
                if (user == null) {
                    return;
                }
                DialogFactory.showBottomSheetDialog(PersonalHomepageActivity.this, menuItems, new DialogFactory.OnBottomSheetListener() {

                    @Override
                    public void onItemSelected(BottomSheetBean item) {
                        // Dispatches on the type set in showUserInfo. Deleting (1) and blocking
                        // (2) go through a confirm dialog first. Adding (0) and setUserBlocked
                        // with false (3) call the presenter at once, and 4 opens a complaint for
                        // this uid.
                        if (item.type == 0) {
                            getPresenter().addFriend(contactUid);
                        } else if (item.type == 1) {
                            DialogFactory.showSimpleConfirmDialog(PersonalHomepageActivity.this, "", getResources().getString(R.string.confirm_deletion_of_friend), true, new DialogFactory.OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    getPresenter().deleteFriend(contactUid);
                                }

                                @Override
                                public void onCancel() {
                                }

                            });
                        } else if (item.type == 2) {
                            DialogFactory.showSimpleConfirmDialog(PersonalHomepageActivity.this, "", getResources().getString(R.string.are_you_sure), true, new DialogFactory.OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    getPresenter().setUserBlocked(contactUid, true);
                                }

                                @Override
                                public void onCancel() {
                                }

                            });

                        } else if (item.type == 3) {
                            getPresenter().setUserBlocked(contactUid, false);
                        } else if (item.type == 4) {
                            //投诉
                            ComplaintActivity.start(PersonalHomepageActivity.this, contactUid, 1, null);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // All three clicks are handled in onNoMistakeClick.
        remarkButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.personalToolbar);
        avatarView = findViewById(R.id.headImage);
        genderIcon = findViewById(R.id.sexImage);
        nameText = findViewById(R.id.textView21);
        remarkText = findViewById(R.id.showNameText);
        remarkButton = findViewById(R.id.remarkName);
        TextView userName = findViewById(R.id.usernameText);
        TextView userId = findViewById(R.id.useridText);
        TextView contactNumber = findViewById(R.id.telphoneText);
        friendActions = findViewById(R.id.layout_bottom);
        friendLayout = findViewById(R.id.friendLayout);
        primaryButton = findViewById(R.id.rightBtn);
        secondaryButton = findViewById(R.id.leftBtn);
        strangerLayout = findViewById(R.id.strangerLayout);
        //增加按钮的动态显示更新
        updateActionButtons();
        //更新底部条
        updateBottomBar();
        // The layouts above still reflect the defaults (contact view, bottom bar hidden);
        // showUserInfo redraws them from the real friend status.
        getPresenter().loadUserInfo(contactUid);
    }

    @Override
    public void onChatOpenFailed(String message) {
        // Falls back to a generic retry text when no message is given.
        if (!TextUtils.isEmpty(message)) {
            showTip(message);
        } else {
            showTip(getResources().getString(R.string.unknow_try))
            ;
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    public void updateBottomBar() {
        friendActions.setVisibility(isPending ? View.VISIBLE : View.GONE);
    }

    public void updateActionButtons() {
        // Contacts get the friend layout and remark button with only the main button. Others get
        // the stranger layout and both buttons, the second of which adds a friend.
        if (isContact) {
            //联系人显示

            //当前用户为联系人、
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
            friendLayout.setVisibility(View.VISIBLE);
            strangerLayout.setVisibility(View.GONE);
            remarkButton.setVisibility(View.VISIBLE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
            friendLayout.setVisibility(View.GONE);
            strangerLayout.setVisibility(View.VISIBLE);
            remarkButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFollowFinished() {
    }

    @Override
    public void updateUserItem(int op, UserBean bean) {
        // Reloads the profile to show the new state and records op 3 when op is 0, else 4.
        // setResult(-1) is RESULT_OK. A later setResult replaces this one, so only the last change
        // before finishing reaches the caller.
        getPresenter().loadUserInfo(contactUid);
        ContactsBean contactsBean = new ContactsBean();
        contactsBean.avatar = bean.portrait;
        contactsBean.cuid = bean.id;
        contactsBean.showName = bean.showName;
        setResult(-1, new Intent().putExtra("contact", contactsBean).putExtra("op", op == 0 ? 3 : 4));
    }

    @Override
    public void onDeleteFinished() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A 993 result with RESULT_OK carries the edited UserBean; it is reported to the caller as
        // op 2 and the profile is reloaded.
        if (requestCode == 993 && resultCode == RESULT_OK) {
            UserBean userBean = (UserBean) data.getSerializableExtra("userBean");
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.avatar = userBean.portrait;
            contactsBean.cuid = userBean.id;
            contactsBean.showName = userBean.showName;
            setResult(-1, new Intent().putExtra("contact", contactsBean).putExtra("op", 2));
            getPresenter().loadUserInfo(contactUid);
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                if (user == null) {
                    return;
                }
                getPresenter().addFriend(contactUid);
                break;
            case R.id.rightBtn:
                // From a chat, the main button only closes this screen.
                if (fromChat) {
                    finish();
                    return;
                }
                // Without a loaded user or a user id, no chat is opened; otherwise openChat below
                // starts ChatActivity with what the presenter returns.
                if (user == null) {
                    showTip(getResources().getString(R.string.data_parsing_failed));
                    return;
                }
                if (TextUtils.isEmpty(user.id)) {
                    showTip(getResources().getString(R.string.illegal_contacts));
                    return;
                }
                getPresenter().openChat(user);
                break;
            case R.id.remarkName:
                if (user == null) {
                    return;
                }
                // The current remark is passed along with the uid.
                SetRemarkActivity.launch(PersonalHomepageActivity.this, contactUid, user.remark);
                break;
        }
    }

    @Override
    public void openChat(OpenChatBean bean) {
        ChatActivity.start(this, bean);
    }

    @Override
    public void showUserInfo(UserBean userBean) {
        this.user = userBean;
        ImageLoader.load(avatarView, userBean.portrait);
        // The name line shows the remark when set, else the nickname. The second line shows the
        // nickname, and only when a remark exists.
        nameText.setText(TextUtils.isEmpty(userBean.remark) ? userBean.nickname : userBean.remark);
        remarkText.setVisibility(TextUtils.isEmpty(userBean.remark) ? View.GONE : View.VISIBLE);
        remarkText.setText(String.format("%s：%s", getResources().getString(R.string.nickname), userBean.nickname));
        // sex is nullable: 1 shows the male icon and 2 the female icon; null or any other value
        // leaves the icon as it was.
        if (userBean.sex != null) {
            if (userBean.sex == 1) {
                genderIcon.setBackgroundResource(R.mipmap.ic_male);
            } else if (userBean.sex == 2) {
                genderIcon.setBackgroundResource(R.mipmap.ic_female);
            }
        }
        // Rebuilt from scratch so entries do not pile up across reloads. It starts with a first
        // item of type 2 and a complaint item of type 4, which the cases below relabel or extend.
        menuItems = new ArrayList<>();
        menuItems.add(new BottomSheetBean(getResources().getString(2131820696), 2));
        menuItems.add(new BottomSheetBean(getResources().getString(R.string.complaint_user), 4));
        // 按好友状态切换按钮、底部条与菜单项
        switch (userBean.friendStatus) {
            // Worked results: status 0 gives [block(2), complaint(4)]; 1 gives [delete(1),
            // block(2), complaint(4)]; 3 gives [delete(1), cancel application(3), complaint(4)]; 2
            // gives [cancel application(3), complaint(4)]. Any other status keeps the first item's
            // initial text with type 2 and leaves the layouts as they were.
            case 0:
                isContact = false;
                updateActionButtons();
                isPending = false;
                updateBottomBar();
                menuItems.get(0).content = getResources().getString(R.string.pull_black);
                menuItems.get(0).type = 2;
                break;
            case 1:
                isContact = true;
                updateActionButtons();
                // Inserting at index 0 shifts the first item to index 1, which is why this case
                // edits index 1.
                menuItems.add(0, new BottomSheetBean(getResources().getString(R.string.delete_friend), 1));
                isPending = false;
                updateBottomBar();
                menuItems.get(1).content = getResources().getString(R.string.pull_black);
                menuItems.get(1).type = 2;
                break;
            case 3:
                isContact = true;
                updateActionButtons();
                menuItems.add(0, new BottomSheetBean(getResources().getString(R.string.delete_friend), 1));
                isPending = true;
                updateBottomBar();
                menuItems.get(1).content = getResources().getString(R.string.cancel_the_application);
                menuItems.get(1).type = 3;
                break;
            case 2:
                isContact = false;
                updateActionButtons();
                isPending = true;
                updateBottomBar();
                menuItems.get(0).content = getResources().getString(R.string.cancel_the_application);
                menuItems.get(0).type = 3;
                break;
        }
    }

    @Override
    public void showEditSuccess() {
        showTip(getResources().getString(R.string.edit_success));
    }

    @Override
    public void showEditFailed() {
        // A blank UserBean lets later taps get past the null checks, while the screen shows the
        // default avatar and an invalid-contact name.
        user = new UserBean();
        avatarView.setImageResource(R.mipmap.ic_user_default);
        nameText.setText(getResources().getString(R.string.illegal_contacts));
    }

    @Override
    public void updateUserStatus(int op, UserBean bean) {
        // Works like updateUserItem, except op is forwarded unchanged.
        getPresenter().loadUserInfo(contactUid);
        ContactsBean contactsBean = new ContactsBean();
        contactsBean.avatar = bean.portrait;
        contactsBean.cuid = bean.id;
        contactsBean.showName = bean.showName;
        setResult(-1, new Intent().putExtra("contact", contactsBean).putExtra("op", op));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_homepage;
    }

}
