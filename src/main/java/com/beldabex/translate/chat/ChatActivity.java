/*
 * Runs one chat screen: it binds the input bar, the message list and the pinned-file section to a
 * ChatPresenter2 and shows whatever that presenter reports back. User actions (typing, voice,
 * photos, camera, files, @ mentions, dialogs) become presenter calls. The presenter answers
 * through the ChatMessageView callbacks, which rebuild or refresh the list, scroll it and set up
 * the toolbar. The adapter and the image viewer are built by the first message delivery;
 * autoScroll and keyboardVisible, updated by listeners, decide when the list jumps to its last
 * item. The screen needs an OpenChatBean under the "data" extra, which start() supplies; if
 * openChat rejects it, the activity finishes.
 */
package com.beldabex.translate.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.cjt2325.cameralibrary.file.FilePickerActivity;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.hitomi.tilibrary.c.h_2;
import com.hitomi.tilibrary.c.o;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.base.recyclerview.ChatRecyclerView;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.ChatTopFileListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.TransferBean;
import com.beldabex.frame_ui.bean.chat.TranslatorInfoBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.chat.ChatMessageView;
import com.beldabex.frame_ui.chat.ChatPresenter2;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.util.KeyboardUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.RouteManager;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.chat.adapter.ChatAdapter;
import com.beldabex.translate.chat.adapter.ChatMessageHolder;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.common.TbsActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.home.OnlineTranslationActivity;
import com.beldabex.translate.mine.PersonalHomepageActivity;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.HomeAudioRecorderButton;
import com.beldabex.translate.widget.chat.CenterLinearLayoutManager;
import com.beldabex.translate.widget.chat.FunctionEditInputView;
import com.beldabex.translate.widget.chat.LogcatView;
import com.beldabex.translate.widget.file.SlideDragView;
import com.beldabex.translate.widget.file.SlideSectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves two callers: the presenter, through ChatMessageView, and each message row, through
 * ChatItemListener, since showMessagesSince registers this activity as the adapter's item
 * listener.
 */
public class ChatActivity extends UiBaseActivity<ChatPresenter2> implements ChatMessageView, ChatMessageHolder.ChatItemListener {
    private AppToolbar toolbar;
    private SlideSectionView slideSection;
    private ChatRecyclerView recyclerView;
    private LinearLayout topLayout;
    private LinearLayout albumButton;
    private LinearLayout cameraDialogButton;
    private LinearLayout atPanel;
    private ImageView modeIcon;
    private FunctionEditInputView inputView;
    private HomeAudioRecorderButton audioButton;
    private ImageView toggleButton;
    private LinearLayout functionPanel;
    private LinearLayout photoButton;
    private LinearLayout cameraButton;
    private LinearLayout fileButton;
    private RelativeLayout atTipLayout;
    private TextView atNameText;
    private ImageView closeAtButton;
    private LogcatView logcatView;
    private ChatAdapter messageAdapter;
    private CenterLinearLayoutManager layoutManager;
    /**
     * Starts true so the first loads land on the newest message; the scroll listener then keeps it
     * true only while the last item is visible at rest. switchInputMode and showMessages read it
     * before jumping to the bottom.
     */
    private boolean autoScroll = true;
    /**
     * Baseline bottom of the visible window frame, taken once at the end of initData2;
     * layoutListener measures every later frame against it.
     */
    private int lastScreenBottom = 0;
    /**
     * Edge flag so the keyboard-shown work in layoutListener runs once per appearance and not on
     * every layout pass.
     */
    private boolean keyboardVisible = false;
    private View rootView;
    /**
     * Set in showMessagesSince, the same call that creates the adapter whose rows raise
     * onImageClick, so it exists before any image can be tapped.
     */
    private h_2 imageViewer;
    /**
     * At most one dialog is tracked; showConfirmDialog dismisses a showing one before it opens the
     * next.
     */
    private Dialog confirmDialog;

    /**
     * Linear search of the presenter's transfer list by source URL; TextUtils.equals treats two
     * nulls as equal. With no match it returns 0, so the viewer opens on the first entry. Example:
     * URLs [a, b, c] and sourceUrl c give 2; an unknown URL gives 0.
     */
    private int findTransferIndex(String sourceUrl) {
        List<TransferBean> transferList = getPresenter().getTransferList();
        for (int i = 0; i < transferList.size(); i++) {
            if (TextUtils.equals(transferList.get(i).getSourceMediaUrl(), sourceUrl)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Modes: 0 is the resting text input with no keyboard, 1 is text with the keyboard, 2 is the
     * voice button, and 3 is the function panel. Each branch sets every one of the three views, so
     * the result does not depend on the previous mode; any other mode value changes nothing.
     */
    private void switchInputMode(int mode) {
        switch (mode) {
            case 0:
                audioButton.setVisibility(View.GONE);
                functionPanel.setVisibility(View.GONE);
                inputView.setVisibility(View.VISIBLE);
                inputView.clearFocus();
                KeyboardUtils.hideKeyboard(inputView);
                modeIcon.setImageResource(R.drawable.button_voice);
                break;
            case 1:
                audioButton.setVisibility(View.GONE);
                functionPanel.setVisibility(View.GONE);
                inputView.setVisibility(View.VISIBLE);
                inputView.requestFocus();
                KeyboardUtils.showKeyboard(inputView);
                modeIcon.setImageResource(R.drawable.button_voice);
                // The jump waits 150 ms and happens only if the user was already at the bottom, so
                // reading older messages is not interrupted by opening the keyboard.
                if (autoScroll && !messageAdapter.getItems().isEmpty()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }, 150L);
                    break;
                }
                break;
            case 2:
                audioButton.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, keeps the input's space in the layout while the voice
                // button is shown.
                inputView.setVisibility(View.INVISIBLE);
                functionPanel.setVisibility(View.GONE);
                inputView.clearFocus();
                KeyboardUtils.hideKeyboard(inputView);
                modeIcon.setImageResource(R.drawable.button_keyboard);
                break;
            case 3:
                audioButton.setVisibility(View.GONE);
                inputView.setVisibility(View.VISIBLE);
                inputView.clearFocus();
                KeyboardUtils.hideKeyboard(inputView);
                // The panel appears 100 ms after the keyboard hide call rather than at once; later
                // modes set it GONE directly.
                functionPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        functionPanel.setVisibility(View.VISIBLE);
                    }
                }, 100L);
                modeIcon.setImageResource(R.drawable.button_voice);
                if (autoScroll && !messageAdapter.getItems().isEmpty()) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }, 150L);
                    break;
                }
                break;
        }
    }

    /**
     * Every non-forwarded file and audio send goes through here. An active @ mention is attached
     * to the whole batch and then cleared together with its tip, so it applies to one send only.
     */
    private void sendMessages(List<String> filePaths) {
        if (inputView.hasAt()) {
            getPresenter().sendFiles(inputView.getAtName(), filePaths, inputView.getAtId(), inputView.getAtExtraId());
            inputView.clearAt();
            atTipLayout.setVisibility(View.GONE);
        } else {
            getPresenter().sendFiles(null, filePaths, null, null);
        }
    }

    /**
     * Sends the text field's content. Empty text is ignored and leaves the field and any @ state
     * untouched.
     */
    private void sendText() {
        String text = inputView.getText().toString();
        if (TextUtils.isEmpty(text)) return;

        if (inputView.hasAt()) {
            // With an @ mention the presenter receives getAtContent, not the raw text; the field
            // is cleared in both branches.
            getPresenter().sendCustomMessage(inputView.getAtName(), inputView.getAtContent(), inputView.getAtId(), inputView.getAtExtraId());
            inputView.clearAt();
            atTipLayout.setVisibility(View.GONE);
        } else {
            getPresenter().sendText(text);
        }
        inputView.setText("");
    }

    private void showConfirmDialog(int type, String content, DialogFactory.OnConfirmListener listener) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        // A type that matches no case keeps both labels empty and the dialog non-cancelable.
        String leftBtn = "", rightBtn = "";
        boolean cancelable = false;
        switch (type) {
            case 0:
                leftBtn = getResources().getString(R.string.cancel);
                rightBtn = getResources().getString(R.string.delete);
                break;
            case 1:
                rightBtn = getResources().getString(R.string.contact_client_text);
                break;
            case 2:
            case 3:
                leftBtn = getResources().getString(R.string.common_cancel);
                rightBtn = getResources().getString(R.string.common_confirm);
                cancelable = true;
                break;
            case 4:
                leftBtn = getResources().getString(R.string.common_cancel);
                rightBtn = getResources().getString(R.string.i_know);
                cancelable = true;
                break;
        }
        confirmDialog = DialogFactory.showConfirmDialog(this, "", content, leftBtn, rightBtn, cancelable, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_layout;
    }

    /**
     * Wires listeners after initView has found the views. The keyboard baseline is read last, once
     * the window has its current frame.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData2() {
        toolbar.getBackButton().setOnClickListener(this::onNoMistakeClick);
        toolbar.getRightButton().setOnClickListener(this::onNoMistakeClick);
        toggleButton.setOnClickListener(this::onNoMistakeClick);
        modeIcon.setOnClickListener(this::onNoMistakeClick);
        closeAtButton.setOnClickListener(this::onNoMistakeClick);
        slideSection.setOnKeyboardDragViewListener(new SlideDragView.KeyboardDragListener() {
            @Override
            public void onDrag() {
                KeyboardUtils.hideKeyboard(inputView);
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is EditorInfo.IME_ACTION_SEND. The second test makes any editor action send
                // when the field's IME options are set to send.
                if ((actionId == 4) || (inputView.getImeOptions() == 4)) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus switches modes; losing focus is left to the mode that caused
                // it.
                if (hasFocus) {
                    switchInputMode(1);
                }
            }
        });
        albumButton.setOnClickListener(this::onNoMistakeClick);
        cameraDialogButton.setOnClickListener(this::onNoMistakeClick);
        fileButton.setOnClickListener(this::onNoMistakeClick);
        photoButton.setOnClickListener(this::onNoMistakeClick);
        cameraButton.setOnClickListener(this::onNoMistakeClick);
        inputView.setOnEditInputRightClickListener(new FunctionEditInputView.OnEditInputRightClickListener() {
            @Override
            public void onLengthExceeded(int maxLen, int type) {
                // The type matches the second argument given to setMaxLength in showChatInfo: 1
                // for translator mode, 2 for the minimum-count mode. Type 0 shows no toast.
                if (type == 1) {
                    showToast(String.format(getResources().getString(R.string.at_data_tip), String.valueOf(maxLen)));
                } else if (type == 2) {
                    showToast(String.format(getResources().getString(R.string.content_length_tip), String.valueOf(maxLen)));
                }
            }

            @Override
            public void onRightDrawableClick() {
            }

            @Override
            public void onAtSelected(String id, String uName, String extraId) {
                atTipLayout.setVisibility(View.VISIBLE);
                atNameText.setText(uName);
            }
        });
        toolbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list drops the input to mode 0. Returning false lets the
                // RecyclerView still receive the event, so scrolling keeps working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchInputMode(0);
                }
                return false;
            }
        });
        audioButton.setAudioFinishRecorderListener(new HomeAudioRecorderButton.AudioFinishListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // The recording is sent as a one-item list through sendMessages, so an active @
                // mention applies to it as well.
                sendMessages(Arrays.asList(filePath));
            }
        });
        rootView = recyclerView.getRootView();
        // The listener is added to the root view, so every layout pass of the window is checked
        // for a keyboard change.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        lastScreenBottom = getVisibleBottom(rootView);
    }

    /**
     * Detects the soft keyboard by how far the visible frame's bottom has moved up from the
     * baseline. When the keyboard shows it jumps to the last message and resets the slide section;
     * when the frame returns it only clears the flag.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int currScreenBottom = getVisibleBottom(rootView);
            // Example: baseline 2200 px and current 1400 px give 800 > 300, so the keyboard counts
            // as shown. A drop of 300 px or less counts as hidden.
            if ((lastScreenBottom - currScreenBottom) > 300) { // 弹出键盘
                if (!keyboardVisible) {
                    keyboardVisible = true;
                    // The null check covers layout passes that happen before the first message
                    // list has built the adapter.
                    if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                    if (slideSection != null) {
                        slideSection.resetLayout();
                    }
                }
            } else if (keyboardVisible) { // 隐藏键盘
                keyboardVisible = false;
            }
        }
    };

    /**
     * Bottom edge, in pixels, of the window area not covered by system UI or the soft keyboard.
     */
    public int getVisibleBottom(View rootView) {
        Rect outRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(outRect);
        return outRect.bottom;
    }

    /**
     * Finds every view before using them. Loading starts only after all fields are set, because
     * callbacks such as showChatInfo and showMessages use them.
     */
    @Override
    public void initView() {
        toolbar = findViewById(R.id.at);
        recyclerView = findViewById(R.id.recyclerView);
        slideSection = findViewById(R.id.slideSection);
        topLayout = findViewById(R.id.topLayout);
        albumButton = findViewById(R.id.button_preview);
        cameraDialogButton = findViewById(R.id.button_contact_us);
        atPanel = findViewById(R.id.at_choice_layout);
        modeIcon = findViewById(R.id.iv_mode);
        inputView = findViewById(R.id.et);
        audioButton = findViewById(R.id.audio);
        toggleButton = findViewById(R.id.iv_file);
        functionPanel = findViewById(R.id.menu);
        photoButton = findViewById(R.id.tl_photo);
        cameraButton = findViewById(R.id.tl_camera);
        fileButton = findViewById(R.id.tl_file);
        LinearLayout layout = findViewById(2131296761);
        atTipLayout = findViewById(R.id.at_tip);
        atNameText = findViewById(R.id.at_name);
        closeAtButton = findViewById(R.id.cancel_at);
        inputView.setHideOnFocusView(functionPanel);
        inputView.setAnchorView(atPanel);
        // loadMessages(false) asks for the first page; the scroll listener later calls
        // loadMessages(true) for older pages.
        getPresenter().refreshHeader();
        getPresenter().loadMessages(false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only true changes anything; false leaves the top layout and right button as they are.
        if (isLoading) {
            topLayout.setVisibility(View.GONE);
            toolbar.getRightButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearMessages() {
        // Collapses the pinned-file section only; the adapter and its items are left untouched.
        if (slideSection != null) {
            slideSection.collapse();
        }
    }

    @Override
    public void showMessages(List<ChatBean> list) {
        // The first delivery builds the adapter and list setup through showMessagesSince. Later
        // calls ignore list and just refresh the adapter's current items, jumping to the bottom
        // only when autoScroll is true.
        if (messageAdapter == null) {
            showMessagesSince(list, null);
            return;
        }
        messageAdapter.notifyDataSetChanged();
        if (autoScroll && !messageAdapter.getItems().isEmpty()) {
            recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Replaces the adapter, layout manager and scroll listener, then either shows the newest
     * message or scrolls to targetMsgLongId. Each call adds one more scroll listener to the same
     * RecyclerView.
     */
    @Override
    public void showMessagesSince(List<ChatBean> list, Long targetMsgLongId) {
        messageAdapter = new ChatAdapter(list);
        messageAdapter.setOnChatItemClickListener(this);
        // Stable ids together with the unlimited view cache and the removed item animator keep
        // already bound rows from being rebound or animated when notifyDataSetChanged runs.
        messageAdapter.setHasStableIds(true);
        layoutManager = new CenterLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(Integer.MAX_VALUE);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                super.onScrollStateChanged(rv, state);
                // Work is done only when scrolling stops, not on each scroll frame.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    if (((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                        if (getPresenter().canLoadMoreMessages()) {
                            // The "show" payload refreshes only row 0 before the older page is
                            // requested.
                            messageAdapter.notifyItemChanged(0, "show");
                            getPresenter().loadMessages(true);
                        }
                    }
                    // Example: with 50 items, a last visible position of 49 sets autoScroll true
                    // and 47 sets it false, so new messages stop pulling the list down while the
                    // user reads history.
                    autoScroll = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1;
                }
            }
        });
        if (!messageAdapter.getItems().isEmpty()) {
            if (targetMsgLongId == null) {
                // The header row is enabled only while the presenter reports that older messages
                // exist.
                messageAdapter.setHeaderEnabled(getPresenter().canLoadMoreMessages());
                recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            } else {
                messageAdapter.setHeaderEnabled(getPresenter().canLoadMoreMessages());
                ChatBean chatFullBean = messageAdapter.getItem(0);
                // The target position is the id distance from item 0. Example: a first msgLongId
                // of 1000 and a target of 1012 give position 12.
                int position = (int) (targetMsgLongId - chatFullBean.msgLongId);
                layoutManager.smoothScrollToPosition(recyclerView, null, position);
            }
        }
        // 图片预览
        h_2.a_2 builder = h_2.a();
        builder.f(new com.hitomi.tilibrary.b.d.a_2());
        builder.d(new com.hitomi.tilibrary.b.c.b_2());
        // The configuration uses a cache directory named CYChatImage from ImageFactory, and the
        // built object is bound to recyclerView and the item view id mMediaImage.
        builder.c(com.hitomi.tilibrary.a.a_2.l(FrameContext.getInstance().getApplication(),
                ImageFactory.get().cacheDir(this, "CYChatImage")));
        builder.e(true);
        imageViewer = builder.a(recyclerView, R.id.mMediaImage);
    }

    /**
     * One click handler for every button wired in initData2, switched on view id; unknown ids do
     * nothing.
     */
    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.iv_file:
                // The toggle closes the panel by going to keyboard mode 1 when it is shown, and
                // opens it with mode 3 when it is GONE.
                switchInputMode(functionPanel.getVisibility() != View.GONE ? 1 : 3);
                break;
            case R.id.iv_right:
                UmengAnalytics.trackEvent("Mes_002_001");
                UserBean userBean = UserBean.convertUser(getPresenter().getOpenChat().uid, getPresenter().getOpenChat().portrait);
                OnlineTranslationActivity.startFromChat(this, userBean);
                break;
            case R.id.iv_mode:
                // The mode flip runs inside the callback given to requestPermissionsThen with
                // storage and audio permissions. It goes to voice mode 2 while the voice button is
                // hidden, and back to keyboard mode 1 otherwise.
                requestPermissionsThen(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new Runnable() {
                    @Override
                    public void run() {
                        switchInputMode(audioButton.getVisibility() == View.GONE ? 2 : 1);
                    }
                });
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tl_camera:
                requestPermissionsThen(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new Runnable() {
                    @Override
                    public void run() {
                        CameraActivity.openCamera(ChatActivity.this, true, false);
                    }
                });
                break;
            case R.id.tl_photo:
                requestPermissionsThen(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new Runnable() {
                    @Override
                    public void run() {
                        // The gallery allows at most 9 picks and uses the presenter's chat
                        // directory. Its result comes back through onActivityResult.
                        PhotoSelectView.toSelectPhoto(ChatActivity.this, 9, getPresenter().getChatDir());
                    }
                });
                break;
            case R.id.tl_file:
                // Earlier file messages of this chat are offered to the file picker for
                // forwarding. Rows that FileBean.convert returns null for are skipped, and with no
                // file messages the picker gets null.
                List<ChatBean> files = getPresenter().getAllFileMessages();
                if (files != null && !files.isEmpty()) {
                    List<com.cjt2325.cameralibrary.file.FileBean> fileBeans = new ArrayList<>(files.size());
                    for (ChatBean bean : files) {
                        com.cjt2325.cameralibrary.file.FileBean fileBean = com.cjt2325.cameralibrary.file.FileBean.convert(
                                bean.fileName, bean.mediaId, bean.filePath, bean.fileSuffix, bean.fileLength);
                        if (fileBean == null) continue;
                        fileBeans.add(fileBean);
                    }
                    FilePickerActivity.startFileAct(this, fileBeans);
                } else {
                    FilePickerActivity.startFileAct(this, null);
                }
                break;
            case R.id.button_preview:
                // The presenter loads user info; what it shows comes back through the view
                // callbacks.
                getPresenter().loadUserInfo();
                break;
            case R.id.button_contact_us:
                // Type 3 gives a cancelable cancel/confirm dialog; only confirm adds the contact.
                showConfirmDialog(3, getResources().getString(R.string.add_contact_tip), new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getPresenter().addContact();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.cancel_at:
                // Hides the tip and drops the stored mention, so the next send carries no @.
                atTipLayout.setVisibility(View.GONE);
                inputView.clearAt();
                break;
            default:
                break;
        }
    }

    @Override
    public void showChatInfo(OpenChatBean openChat, TranslatorInfoBean translatorInfo, int mode) {
        inputView.setTriggerEnabled(false);
        if (openChat.isStranger()) {
            // Strangers get a suffix after the name, e.g. name plus "(" + the key_account text +
            // ")".
            toolbar.getRightTextView().setText(openChat.name + "(" + getResources().getString(R.string.key_account) + ")");
        } else {
            toolbar.getRightTextView().setText(openChat.name);
        }
        switch (mode) {
            case 0:
                toolbar.setCenterBottomTxt(null);
                toolbar.getRightButton().setBackgroundResource(R.drawable.nav_otherprofile_default);
                inputView.setMaxLength(getPresenter().getMaxTranslateCount(), 0);
                break;
            case 1:
                toolbar.setCenterBottomTxt(getResources().getString(R.string.translated_mode));
                toolbar.getRightButton().setBackgroundResource(R.drawable.ruyichat_nav_otherprofile_green);
                inputView.setTriggerEnabled(true);
                inputView.setMaxLength(getPresenter().getTranslateWindow(), 1);
                // Only mode 1 reads translatorInfo; the other modes do not use it.
                inputView.setAtData(openChat.uid, openChat.name, openChat.portrait, translatorInfo.uid, translatorInfo.nickname, translatorInfo.portrait);
                break;
            case 2:
                toolbar.setCenterBottomTxt(getResources().getString(R.string.translated_mode));
                toolbar.getRightButton().setBackgroundResource(R.drawable.ruyichat_nav_otherprofile_pink);
                inputView.setMaxLength(getPresenter().getMinTranslateCount(), 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "Mes_002" page track that onResume starts, so the two calls stay paired.
        UmengAnalytics.endPageAndPause(this, "Mes_002");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalytics.startPageAndResume(this, "Mes_002");
    }

    @Override
    public void prependMessages(List<ChatBean> list, int position) {
        // When more history exists the header occupies row 0, so the target row shifts down by
        // one. Example: position 20 becomes 21. The _90px offset places that row a little below
        // the top.
        messageAdapter.setHeaderEnabled(getPresenter().canLoadMoreMessages());
        messageAdapter.notifyDataSetChanged();
        layoutManager.scrollToPositionWithOffset(getPresenter().canLoadMoreMessages() ? position + 1 : position, getResources().getDimensionPixelOffset(R.dimen._90px));
    }

    @Override
    public void appendMessages(List<ChatBean> list, int position) {
        // An empty list means no new items: -1 means the message was not found and is only logged,
        // and any other position marks that search result and scrolls to it.
        if (list.isEmpty()) {
            if (position == -1) {
                Log.d(ChatActivity.class.getSimpleName(), "没找到重新翻译的消息");
            } else {
                getPresenter().selectSearchResult(position);
                layoutManager.smoothScrollToPosition(recyclerView, null, position);
                messageAdapter.notifyDataSetChanged();
            }
        } else {
            messageAdapter.setItems(list);
            // A non-empty list replaces all items; the scroll waits 300 ms after setItems.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutManager.smoothScrollToPosition(recyclerView, null, position);
                }
            }, 300);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Reads the OpenChatBean that start() puts under "data"; a missing intent passes null, and
        // the activity closes if the presenter rejects the chat.
        OpenChatBean openChatBean = (getIntent() != null) ? ((OpenChatBean) getIntent().getSerializableExtra("data")) : null;
        if (!getPresenter().openChat(openChatBean)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Index ids are synced before views and readers are released. super.onDestroy() runs last.
        getPresenter().syncIndexIds();
        if (recyclerView != null) {
            BaseRecyclerAdapter.recycleHolders(recyclerView);
        }
        if (slideSection != null) {
            slideSection.stopReader();
        }
        if (logcatView != null) {
            logcatView.release();
        }
        super.onDestroy();
    }

    @Override
    public ChatPresenter2 createPresenter() {
        return new ChatPresenter2(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is told apart by its request code and read with the helper of the screen
        // that produced it: PhotoSelectView for 999, CameraActivity for 99, FilePickerActivity for
        // 777. The 999 and 777 branches need non-null data.
        if (requestCode == 999 && data != null) {
            sendMessages(PhotoSelectView.result(data));
        } else if (requestCode == 99) {
            String paths = CameraActivity.obtainSingleResult(data);
            CameraActivity.obtainDuration(data);
            // A cancelled capture yields an empty path and sends nothing.
            if (TextUtils.isEmpty(paths)) return;
            sendMessages(Arrays.asList(paths));
        } else if (requestCode == 777 && data != null) {
            List<com.cjt2325.cameralibrary.file.FileBean> filePaths = FilePickerActivity.resultFile(data);
            List<String> netPaths = new ArrayList<>();
            ChatBean chatBean;
            for (com.cjt2325.cameralibrary.file.FileBean filePath : filePaths) {
                // Every built ChatBean carries the active @ data, if any, because the mention is
                // read before anything is cleared.
                if (inputView.hasAt()) {
                    chatBean = ChatBean.convert(filePath.name, filePath.fileUrl, filePath.path, filePath.fileSuffix, filePath.fileLength, inputView.getAtName(), inputView.getAtExtraId(), inputView.getAtId());
                } else {
                    chatBean = ChatBean.convert(filePath.name, filePath.fileUrl, filePath.path, filePath.fileSuffix, filePath.fileLength, null, null, null);
                }
                // Forwarded files are sent one by one as ready messages; picked local files are
                // gathered and sent as one batch through sendMessages.
                if (filePath.isForward) { // 聊天记录转发的消息
                    getPresenter().sendMessage(chatBean);
                } else {
                    netPaths.add(chatBean.filePath);
                }
            }
            if (!netPaths.isEmpty()) {
                sendMessages(netPaths);
            }
            // Clearing here covers the case where every file was forwarded and sendMessages never
            // ran to clear the mention.
            inputView.clearAt();
            atTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteMessage(ChatBean chatBean) {
        getPresenter().deleteMessage(chatBean);
    }

    @Override
    public void setTyping(boolean typing) {
        // Only true acts: it hides the top layout and closes the screen; false does nothing.
        if (typing) {
            topLayout.setVisibility(View.GONE);
            finish();
        }
    }

    @Override
    public void setUnreadCount(int contactType) {
        // Contact types 0 and 2 show the top layout. The top files load after the visibility is set,
        // because showTopFiles chooses its target from it.
        if (contactType == 0 || contactType == 2) {
            topLayout.setVisibility(View.VISIBLE);
            toolbar.getRightButton().setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.GONE);
            toolbar.getRightButton().setVisibility(View.VISIBLE);
        }
        getPresenter().loadTopFiles();
    }

    @Override
    public void onRetrySend(ChatBean chatBean) {
        // Type 2 gives a cancelable cancel/confirm dialog; the message is resent only on confirm.
        showConfirmDialog(2, getResources().getString(R.string.chat_retry_content), new DialogFactory.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getPresenter().retryMessage(chatBean);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onImageClick(ChatBean chatBean, View view, int position) {
        // View types 1 and 4 open the image viewer, 6 opens a web link with its title, and 10
        // opens the share page; other types do nothing here.
        if (chatBean.viewType == 1 || chatBean.viewType == 4) {
            // The viewer's list is built from the transfer list in its own order, so the index
            // from findTransferIndex refers to the same entry.
            final List<com.hitomi.tilibrary.d.c_2> transferees = new ArrayList<>();
            for (TransferBean bean : getPresenter().getTransferList()) {
                com.hitomi.tilibrary.d.c_2 tb = new com.hitomi.tilibrary.d.c_2(bean.getMediaType(), bean.getSourceMediaUrl());
                transferees.add(tb);
            }
            imageViewer.T(transferees);
            // 拿到被点击图片的本地或网络路径
            String filePath = FilePathHelper.resolvePath(chatBean.showFilePath());
            // The tapped message's path is resolved the same way the transfer list's source URLs
            // are compared, so a local or remote path can match.
            int index = findTransferIndex(filePath);
            // 根据在ChatBean列表中的位置拿到图片位置
            imageViewer.O(index);
            imageViewer.I((ImageView) view);
            o localImageTransResult = o.b(this, 2);
            // 生成查看器，并进行展示
            localImageTransResult.a(imageViewer);
            localImageTransResult.c();
        } else if (chatBean.viewType == 6) {
            ProtocolActivity.startWithTitleUrl(this, chatBean.webUrlTitle, chatBean.webUrlLink);
        } else if (chatBean.viewType == 10) {
            // "&type=1" is appended to shareTranUrl as is, with no check of what the URL already
            // contains.
            ProtocolActivity.startWithTitleUrl(this, getResources().getString(R.string.share_tran_benefit), String.format("%s%s", chatBean.shareTranUrl, "&type=1"));
        }
    }

    @Override
    public void onMessageClick(ChatBean chatBean, boolean openTranslation) {
        // openTranslation opens the translated file; otherwise the original file opens.
        if (openTranslation) {
            TbsActivity.startTbs(this, chatBean.showTransFilePath(), chatBean.transFileName, chatBean.transFileSuffix, chatBean.id);
        } else {
            TbsActivity.startTbs(this, chatBean.showFilePath(), chatBean.fileName, chatBean.fileSuffix, chatBean.id);
        }
    }

    @Override
    public void onLocateMessage(String msgId) {
        // The message id becomes a search; the presenter answers through appendMessages with the
        // found position.
        getPresenter().searchMessages(msgId);
    }

    @Override
    public String getSearchKeyword() {
        return getPresenter().getSearchKeyword();
    }

    @Override
    public void showTopFiles(List<ChatTopFileListBean> beans) {
        // An empty list leaves the section as it is. Otherwise the files attach under the top
        // layout when it is shown, and under the toolbar otherwise.
        if (beans.isEmpty()) return;
        if (topLayout.getVisibility() == View.VISIBLE) {
            slideSection.setFileList(topLayout, beans);
        } else {
            slideSection.setFileList(toolbar, beans, true);
        }
    }

    @Override
    public void onHighlightShown() {
        // Once the adapter has shown the highlight, the search state is reset so the same row is
        // not highlighted again.
        getPresenter().resetSearch();
    }

    @Override
    public Long getHighlightedMsgLongId() {
        return getPresenter().getMsgLongId();
    }

    @Override
    public void onAuditChoice(boolean commit, String orderId) {
        // The audit op is 1 for commit, 2 otherwise.
        getPresenter().auditTranslator(orderId, commit ? 1 : 2);
    }

    @Override
    public void showError(String msg) {
        showConfirmDialog(4, msg, new DialogFactory.OnConfirmListener() {
            @Override
            public void onConfirm() {
                UserBean userBean = UserBean.convertUser(getPresenter().getOpenChat().uid, getPresenter().getOpenChat().portrait);
                OnlineTranslationActivity.startFromChat(ChatActivity.this, userBean);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onAvatarClick(ChatBean chatBean) {
        // Profiles open only for messages whose canSeeProfile is true; other avatar taps are
        // ignored.
        if (chatBean.canSeeProfile()) {
            PersonalHomepageActivity.startFromChat(this, chatBean.chatUid);
        }
    }

    @Override
    public void onSpanAction(int action, String params) {
        // Action 0 hands params to the route manager as a destination, action 1 passes them on as
        // an order id, and other actions are ignored.
        if (action == 0) {
            RouteManager.getInstance().navigate(this, params);
        } else if (action == 1) {
            handleMessage(params);
        }
    }

    /**
     * Action 1 spans carry the order id of a translator's finished work. ChatActionSpan asks about
     * it in its own dialog, so here the input only goes back to rest (no keyboard or panel) first.
     */
    private void handleMessage(String orderId) {
        switchInputMode(0);
    }

    /**
     * The only entry shown that puts the "data" extra initListeners needs; openChatBean must be
     * Serializable for putExtra to accept it.
     */
    public static void start(Activity activity, OpenChatBean openChatBean) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("data", openChatBean));
    }
}
