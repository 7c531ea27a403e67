/*
 * Shows the translators available for one target user and lets the user start or cancel an online
 * translation session, pick a language pair, or post a request to find a translator. Launch extras
 * read in initListeners and views bound in initView are both used by initData2. initData2 seeds a
 * header row, then asks the presenter for languages, translators and search config. The presenter
 * answers through the view callbacks below, which update shared fields and the adapter list. The
 * list `translators` always starts with the header copied from `headerList`, so index 0 is the
 * header and translator rows follow. Chosen languages go back to the caller through setResult, and
 * a finished connection attempt returns result code -2.
 */
package com.beldabex.translate.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.api.translate.ChatTranslatePresenter;
import com.beldabex.frame_ui.api.translate.TranslateLanguageListView;
import com.beldabex.frame_ui.api.translate.TranslateOrderListView;
import com.beldabex.frame_ui.api.translate.TranslatorDetailView;
import com.beldabex.frame_ui.api.translate.TranslatorLanguageView;
import com.beldabex.frame_ui.api.translate.TranslatorStateView;
import com.beldabex.frame_ui.api.translate.TranslatorStatusView;
import com.beldabex.frame_ui.bean.config.ExpectedTimesBean;
import com.beldabex.frame_ui.bean.config.RewardsBean;
import com.beldabex.frame_ui.bean.config.TranslationLevelsBean;
import com.beldabex.frame_ui.bean.config.TranslatorSearchConfigBean;
import com.beldabex.frame_ui.bean.home.SeekForTranslatorBean;
import com.beldabex.frame_ui.bean.home.TranslateLanguageBean;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;
import com.beldabex.frame_ui.bean.home.TranslatorBean;
import com.beldabex.frame_ui.bean.home.TranslatorDtoBean;
import com.beldabex.frame_ui.bean.home.TranslatorStatusNoticeBean;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.settings.TranslatorSearchView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.home.adapter.TranslatorListAdapter;
import com.beldabex.translate.mine.account.AccountingRulesActivity;
import com.beldabex.translate.mine.account.MyAccountActivity;
import com.beldabex.translate.swiperefresh.SwipeRefreshPlus;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.EmptyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnlineTranslationActivity extends UiBaseActivity<ChatTranslatePresenter>
        implements TranslatorDetailView, TranslateLanguageListView, TranslatorStateView, TranslateOrderListView,
        TranslatorLanguageView, TranslatorSearchView, TranslatorStatusView {
    private AppToolbar toolbar;
    private RecyclerView recyclerView;
    private Button seekButton;
    private Button cancelButton;
    private EmptyView emptyView;
    private SwipeRefreshPlus swipeRefresh;
    private TranslatorListAdapter translatorAdapter;
    /**
     * Kept parallel to languageNames: the same position in both lists is the same language, and
     * sourceIndex and destIndex index into both.
     */
    private List<TranslateLanguageBean> languages = new ArrayList<>();
    private List<String> languageNames = new ArrayList<>();
    public String sourceLang;
    public String destLang;
    /**
     * Positions in languageNames. They become -1 when indexOf finds no matching name, for example
     * before the language list has loaded.
     */
    private int sourceIndex = 0;
    private int destIndex = 0;
    /**
     * Wheel positions picked in the open language dialog. -1 means that wheel has not moved since
     * the last confirm, so the stored index is kept.
     */
    private int pendingSourceIndex = -1;
    private int pendingDestIndex = -1;
    public UserBean targetUser;
    /**
     * Backing list handed to the adapter. Element 0 is the header row and the rest are translator
     * rows, so adapter positions equal indexes here.
     */
    public List<TranslatorBean> translators = new ArrayList<>();
    /**
     * Holds the one header bean. showTranslator copies it back to the front of translators each
     * time it rebuilds the list.
     */
    public List<TranslatorBean> headerList = new ArrayList<>();
    /**
     * Filled by showTranslatorSearchConfig. expectedTimes and durationNames share positions, which
     * onItemSelected relies on.
     */
    private List<ExpectedTimesBean> expectedTimes = new ArrayList<>();
    private List<TranslationLevelsBean> translationLevels = new ArrayList<>();
    private List<RewardsBean> rewards = new ArrayList<>();
    /**
     * Starts as four fixed resource labels and is replaced by the config's expected-time names
     * once the config arrives.
     */
    private List<String> durationNames;
    private String durationName;
    private String currency;
    /**
     * Expected duration picked in the seek dialog. It stays 0 until a wheel item is chosen and
     * goes back to 0 after each submit.
     */
    private long duration = 0;
    /**
     * Set by showTranslator. It is true only when results are non-empty and the presenter reports
     * an active service. orderId and chatUid describe that service.
     */
    public boolean isOnService = false;
    public String orderId;
    public String chatUid;
    /**
     * Set by showOrders. When true, the seek button opens the existing request instead of the seek
     * dialog.
     */
    private boolean hasOrders = false;
    public boolean fromChat;

    /**
     * Opens the list for a known language pair with request code 988. fromChat is false, so
     * initData2 shows language names in the header and loads translators straight away.
     */
    public static void startTranslation(Activity ctx, UserBean user, String source, String dest) {
        Intent intent = new Intent(ctx, OnlineTranslationActivity.class);
        intent.putExtra("destUser", user);
        intent.putExtra("source", source);
        intent.putExtra("dest", dest);
        intent.putExtra("fromChat", false);
        ctx.startActivityForResult(intent, 988);
    }

    /**
     * Opens the list from a chat with request code 988 and no language extras. sourceLang and
     * destLang stay null until showLanguage receives the target user's pair.
     */
    public static void startFromChat(Activity ctx, UserBean user) {
        Intent intent = new Intent(ctx, OnlineTranslationActivity.class);
        intent.putExtra("destUser", user);
        intent.putExtra("fromChat", true);
        ctx.startActivityForResult(intent, 988);
    }

    /**
     * Copies the launch extras into fields. initData2 reads targetUser and fromChat, so this must
     * already have run. The default duration label is the first option.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        if (getIntent() != null) {
            targetUser = (UserBean) getIntent().getSerializableExtra("destUser");
            sourceLang = getIntent().getStringExtra("source");
            destLang = getIntent().getStringExtra("dest");
            fromChat = getIntent().getBooleanExtra("fromChat", false);
        }
        durationName = getResources().getString(R.string.translate_20_min);
        durationNames = Arrays.asList(getResources().getString(R.string.translate_20_min),
                getResources().getString(R.string.translate_40_min),
                getResources().getString(R.string.translate_60_min),
                getResources().getString(R.string.translate_do_not_disconnect));
    }

    /**
     * Wires clicks and the adapter, then loads data. It reads views bound in initView and
     * targetUser, which must not be null because its id is read in both branches.
     */
    @Override
    public void initData2() {
        // 设置标题栏
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                finish();
            }
        });
        toolbar.getExtraTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                AccountingRulesActivity.start(OnlineTranslationActivity.this, 1);
            }
        });
        seekButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the presenter's config-ready flag once, when it is created.
        translatorAdapter = new TranslatorListAdapter(this, getPresenter().isConfigReady());
        translatorAdapter.attachTo(recyclerView);

        // Uses the presenter's cached languages when it has any. Otherwise it asks for a load, and
        // languageNames stays empty until showLanguageList fills it, which showStart checks.
        List<TranslateLanguageBean> languageBeans = getPresenter().getTranslateLanguages();
        if (languageBeans.isEmpty()) {
            getPresenter().loadNativeLanguages();
        } else {
            languages = languageBeans;
            languageNames.clear();
            for (TranslateLanguageBean languageBean : languages) {
                languageNames.add(languageBean.displayName);
            }
        }
        // The chat header shows both portraits instead of language names. The pair is not known
        // yet, so only the target user's language pair is requested here; translators are loaded
        // later in showLanguage.
        if (fromChat) {
            headerList = new ArrayList<>();
            TranslatorBean header = new TranslatorBean();
            header.type = 3;
            header.isFromChat = fromChat;
            header.portraitSelf = getPresenter().getUserPortrait();
            header.portraitOther = targetUser.portrait;
            headerList.add(header);
            // Puts the header at index 0 of translators. returnLanguages, showLanguage and
            // showLanguageList all write to translators.get(0).
            translators.addAll(headerList);
            translatorAdapter.notifyItemChanged(0);
            getPresenter().loadTranslateLanguage(targetUser.id);
        } else {
            headerList = new ArrayList<>();
            TranslatorBean header = new TranslatorBean();
            header.type = 3;
            header.isFromChat = fromChat;
            header.sourceName = getPresenter().getLanguageNameByCode(sourceLang);
            header.destName = getPresenter().getLanguageNameByCode(destLang);
            headerList.add(header);
            translators.addAll(headerList);
            translatorAdapter.notifyItemChanged(0);
            // Maps the launch codes to picker positions through their display names. If the names
            // are not loaded yet, both indexes are -1 until showLanguageList recomputes them.
            sourceIndex = languageNames.indexOf(getPresenter().getLanguageNameByCode(sourceLang));
            destIndex = languageNames.indexOf(getPresenter().getLanguageNameByCode(destLang));
            // 查询在线翻译师
            getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
            getPresenter().loadTranslatorSearchConfig(sourceLang, destLang);
        }

        swipeRefresh.setRefresh(true);
        swipeRefresh.setRefreshColorResources(R.color.count_down);
        swipeRefresh.setScrollMode(2);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads after 500 ms. When both codes are known it reloads translators; in the
                // chat case before a pair arrives it asks for the language pair again.
                // setNoMore(false) clears the swipe view's no-more state before each reload.
                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setNoMore(false);
                        if (!TextUtils.isEmpty(sourceLang) && !TextUtils.isEmpty(destLang)) {
                            getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
                        } else {
                            getPresenter().loadTranslateLanguage(targetUser.id);
                        }
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Binds the views used by every other method. The empty view shows until showTranslator
     * receives at least one translator.
     */
    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        seekButton = findViewById(R.id.seekButton);
        emptyView = findViewById(R.id.emptyView);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        cancelButton = findViewById(R.id.cancelButton);
        emptyView.showEmpty();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_translator_list;
    }

    @Override
    public ChatTranslatePresenter createPresenter() {
        return new ChatTranslatePresenter(this);
    }

    /**
     * Shows an idle message. Both buttons only close the dialog.
     */
    @Override
    public void showIdle() {
        DialogFactory.showMessageDialog(this, "",
                getResources().getString(R.string.translate_idle),
                "", getResources().getString(R.string.translate_ok), true, new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // do nothing
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
    }

    /**
     * Opens the two-wheel language picker. If the names are not loaded yet, it requests them and
     * returns, so the user has to tap again once they arrive.
     */
    @Override
    public void showStart() {
        if (languageNames.isEmpty()) {
            getPresenter().loadNativeLanguages();
            return;
        }
        DialogFactory.showLanguagePickerDialog(this, languageNames, languageNames, sourceIndex, destIndex,
                new DialogFactory.OnWheelSelectListener() {
                    @Override
                    public void onFirstSelected(int index, String s) {
                        // The code treats the wheel's reported index as two ahead of the list
                        // position. For example, index 5 becomes languageNames position 3. The
                        // second wheel uses the same offset.
                        pendingSourceIndex = index - 2;
                    }

                    @Override
                    public void onSecondSelected(int index, String s) {
                        pendingDestIndex = index - 2;
                    }

                    @Override
                    public void onConfirm() {
                        // A wheel that was not moved keeps its earlier index. Both pending values
                        // go back to -1 so the next dialog starts fresh.
                        if (pendingSourceIndex != -1) {
                            sourceIndex = pendingSourceIndex;
                        }
                        if (pendingDestIndex != -1) {
                            destIndex = pendingDestIndex;
                        }
                        pendingSourceIndex = -1;
                        pendingDestIndex = -1;
                        // Returns early if the confirmed pair matches the current codes, so
                        // nothing reloads.
                        if (TextUtils.equals(languages.get(sourceIndex).code, sourceLang) && TextUtils.equals(languages.get(destIndex).code, destLang)) {
                            return;
                        }
                        // While a session with this same user is active, the new pair is not
                        // applied here. The user is asked to close the session with
                        // closeSession(orderId, true). The chosen indexes are already stored, and
                        // returnLanguages runs from showFlag when its status is true.
                        if (isOnService && TextUtils.equals(targetUser.id, chatUid)) {
                            DialogFactory.showConfirmDialog(OnlineTranslationActivity.this,
                                    "", getResources().getString(R.string.translate_change_language_hint), true,
                                    new DialogFactory.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // 关闭会话
                                            getPresenter().closeSession(orderId, true);
                                        }

                                        @Override
                                        public void onCancel() {
                                            // do nothing

                                        }
                                    });
                            return;
                        }
                        // returnLanguages must run before the two loads because it turns the
                        // chosen indexes into the sourceLang and destLang codes they use.
                        returnLanguages();
                        getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
                        getPresenter().loadTranslatorSearchConfig(sourceLang, destLang);
                    }

                    @Override
                    public void onClose() {
                        // do nothing
                    }
                });
    }

    /**
     * Applies sourceIndex and destIndex: it updates the header in both lists, converts the names
     * to codes, and stores a result intent. It does not finish the activity. It assumes both
     * indexes are valid positions and that the header exists.
     */
    public void returnLanguages() {
        // 返回语种
        translators.get(0).sourceName = languageNames.get(sourceIndex);
        translators.get(0).destName = languageNames.get(destIndex);
        headerList.get(0).sourceName = languageNames.get(sourceIndex);
        headerList.get(0).destName = languageNames.get(destIndex);
        translatorAdapter.notifyItemChanged(0);
        sourceLang = getPresenter().getLanguageCodeByName(languageNames.get(sourceIndex));
        destLang = getPresenter().getLanguageCodeByName(languageNames.get(destIndex));
        // Outside chat, the result lists the source language first and the destination after it.
        // Example: if the loop meets the destination first, the list is [dest], then the source is
        // inserted at 0, giving [source, dest]. If source and dest are the same code, that one
        // language is added twice. In chat this list stays empty, the session is not updated, and
        // an empty list is still returned.
        ArrayList<NativeLanguageBean> userLanguages = new ArrayList<>();
        if (!fromChat) {
            for (TranslateLanguageBean t : languages) {
                if (TextUtils.equals(sourceLang, t.code)) {
                    if (userLanguages.size() <= 0) {
                        userLanguages.add(new NativeLanguageBean(t.baiduCode, t.code, t.displayName, t.inputTxtHint, t.aliyunKey));
                    } else {
                        userLanguages.add(0, new NativeLanguageBean(t.baiduCode, t.code, t.displayName, t.inputTxtHint, t.aliyunKey));
                    }
                }
                if (TextUtils.equals(destLang, t.code)) {
                    userLanguages.add(new NativeLanguageBean(t.baiduCode, t.code, t.displayName, t.inputTxtHint, t.aliyunKey));
                }
            }
            SessionLocator.getInstance().getAuthSession().setAboveLanguageList(userLanguages);
        }
        Intent intent = new Intent();
        intent.putExtra("language", userLanguages);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showStop() {
        // do nothing
    }

    /**
     * The presenter calls this at load start. Here it only ends the pull-to-refresh spinner.
     */
    @Override
    public void showLoading() {
        swipeRefresh.stopRefresh();
    }

    @Override
    public void showOrdersEmpty() {
        // do nothing
    }

    @Override
    public void onTranslatorSearchError() {

    }

    /**
     * Releases the presenter and stops the adapter's timers. Both are null-checked because the
     * view setup may not have finished.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        if (translatorAdapter != null) {
            translatorAdapter.stopTimers();
        }
    }

    /**
     * Click handling for the two bottom buttons. Cancel asks for confirmation first, and its text
     * depends on whether a robot call is pending. Confirming closes the session with false, unlike
     * the language change, which passes true.
     */
    @Override
    public void onNoMistakeClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelButton) {
            DialogFactory.showConfirmDialog(OnlineTranslationActivity.this,
                    "", translatorAdapter.hasPendingRobotCall() ?
                            getResources().getString(R.string.translate_cancel_robot_hint) :
                            getResources().getString(R.string.translate_cancel_hint), true,
                    new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 关闭会话
                            getPresenter().closeSession(orderId, false);
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    });
        } else if (id == R.id.seekButton) {
            // Seeking is blocked while a service is active. With existing orders, it opens the
            // request screen with only the user and the language pair; otherwise the seek dialog
            // collects details first.
            if (isOnService) {
                return;
            }
            if (hasOrders) {
                SeekForTranslatorBean seekForTranslatorBean = new SeekForTranslatorBean();
                seekForTranslatorBean.destUid = targetUser.id;
                seekForTranslatorBean.source = sourceLang;
                seekForTranslatorBean.dest = destLang;
                SeekForTranslatorActivity.start(this, seekForTranslatorBean);
            } else {
                DialogFactory.showSeekTranslatorDialog(OnlineTranslationActivity.this, getPresenter().isConfigReady(),
                        currency, durationNames, translationLevels, rewards,
                        new DialogFactory.OnTranslationOrderListener() {
                            @Override
                            public void onDismiss() {
                                // On dismiss without submitting a choice, it selects the first
                                // reward again and clears the others, so the next dialog opens on
                                // the default reward.
                                if (!rewards.isEmpty() && !rewards.get(0).selected) {
                                    for (RewardsBean r : rewards) {
                                        r.selected = false;
                                    }
                                    rewards.get(0).selected = true;
                                }
                            }

                            @Override
                            public void onSubmit(String remark, String translationLevel, String amount) {
                                Log.e("onConfirm", "remark=" + remark + "&& level=" + translationLevel + "&& amount=" + amount + "&& duration=" + duration);
                                SeekForTranslatorBean seekForTranslatorBean = new SeekForTranslatorBean();
                                seekForTranslatorBean.destUid = targetUser.id;
                                seekForTranslatorBean.source = sourceLang;
                                seekForTranslatorBean.dest = destLang;
                                seekForTranslatorBean.duration = duration;
                                seekForTranslatorBean.findRemark = remark;
                                seekForTranslatorBean.levels = translationLevel;
                                seekForTranslatorBean.rewardAmount = amount;
                                seekForTranslatorBean.durationName = durationName;
                                seekForTranslatorBean.sourceDisplayName = getPresenter().getLanguageNameByCode(sourceLang);
                                seekForTranslatorBean.destDisplayName = getPresenter().getLanguageNameByCode(destLang);
                                SeekForTranslatorActivity.start(OnlineTranslationActivity.this, seekForTranslatorBean);
                                // Only duration is reset after submit. durationName keeps the last
                                // picked label.
                                duration = 0;
                            }

                            @Override
                            public void onItemSelected(int index, String s) {
                                // Dialog indexes are one ahead of expectedTimes. For example,
                                // index 1 reads expectedTimes[0]. durationNames must therefore
                                // come from the same config, which showTranslatorSearchConfig
                                // ensures.
                                duration = expectedTimes.get(index - 1).duration;
                                durationName = s;
                            }
                        });
            }
        }
    }

    /**
     * Reacts to a translator status notice. Notices for any other chat user, or with no client id,
     * are ignored.
     */
    @Override
    public void showStatusNotice(TranslatorStatusNoticeBean statusNoticeBean) {
        if (TextUtils.isEmpty(statusNoticeBean.chatClientId) ||
                !TextUtils.equals(statusNoticeBean.chatClientId, targetUser.id)) {
            return;
        }
        // eventType 0 with translatorInType 0 shows a notice dialog, but only while this activity
        // is in front. Both of its buttons close the screen.
        if (statusNoticeBean.eventType == 0 && statusNoticeBean.translatorInType == 0
                && FrameContext.getInstance().getBaseComponent().getCurrentActivity() instanceof OnlineTranslationActivity) {
            DialogFactory.showTranslatorNoticeDialog(this, getPresenter().isConfigReady(), statusNoticeBean,
                    new DialogFactory.OnNoticeListener() {
                        @Override
                        public void onCloseClick() {
                            finish();
                        }

                        @Override
                        public void onConfirmClick() {
                            finish();
                        }
                    });
        } else {
            // Other notices refresh the list. Chat with eventType 0 reloads the language pair
            // first, which then reloads translators through showLanguage.
            if (statusNoticeBean.eventType == 0 && fromChat) {
                getPresenter().loadTranslateLanguage(targetUser.id);
            } else {
                getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
            }
        }
    }

    /**
     * Handles status changes for the target user only. The && binds before ||, so any status other
     * than 0 or 1 is ignored. Then, if this screen is in front, it shows the remark and reloads
     * translators on OK.
     */
    @Override
    public void showStatusChange(int status, String remark, String id) {
        if (TextUtils.isEmpty(id) || !TextUtils.equals(id, targetUser.id) || status != 0 && status != 1) {
            return;
        }

        Activity activity = FrameContext.getInstance().getBaseComponent().getCurrentActivity();
        if (!(activity instanceof OnlineTranslationActivity)) {
            return;
        }
        DialogFactory.showMessageDialog(this, "",
                remark,
                "", getResources().getString(R.string.translate_ok), false, new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
    }

    /**
     * index is an adapter position in translators, where 0 is the header. robotType 2 picks the
     * robot wording. The chat analytics event also depends on robotType.
     */
    @Override
    public void showCount(int index) {
        TranslatorBean bean = translators.get(index);
        DialogFactory.showConfirmDialog(OnlineTranslationActivity.this,
                "", bean.robotType == 2 ? getResources().getString(R.string.translate_robot_hint) : getResources().getString(R.string.translate_keep_line_hint), true,
                new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (fromChat) {
                            UmengAnalytics.trackEvent(bean.robotType == 2 ? "Mes_003_003" : "Mes_003_002");
                        }
                        // Marks the row as connecting before the session request. showDetail puts
                        // it back to 0 when that request reports a problem.
                        bean.connectingStatus = 1;
                        translatorAdapter.notifyItemChanged(index);
                        getPresenter().startChatSession(targetUser.id, translators.get(index).id,
                                sourceLang, destLang, 0, index, false, bean.robotType, fromChat);
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
    }

    /**
     * Same flow as showCount, but with different hint texts, no analytics, and true instead of
     * false for startChatSession's boolean argument.
     */
    @Override
    public void showProgress(int index) {
        TranslatorBean bean = translators.get(index);
        DialogFactory.showConfirmDialog(OnlineTranslationActivity.this,
                "", bean.robotType == 2 ? getResources().getString(R.string.translate_volume_hint) : getResources().getString(R.string.translate_count_hint), true,
                new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        bean.connectingStatus = 1;
                        translatorAdapter.notifyItemChanged(index);
                        getPresenter().startChatSession(targetUser.id, bean.id, sourceLang, destLang, 0, index, true, bean.robotType, fromChat);
                    }

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                });
    }

    /**
     * Replaces the seek dialog's options. It preselects the first reward and rebuilds
     * durationNames from expectedTimes so the two lists keep the same positions.
     */
    @Override
    public void showTranslatorSearchConfig(TranslatorSearchConfigBean translatorSearchConfigBean) {
        expectedTimes = translatorSearchConfigBean.expectedTimes;
        translationLevels = translatorSearchConfigBean.translationLevels;
        rewards = translatorSearchConfigBean.rewards;
        if (!rewards.isEmpty()) {
            rewards.get(0).selected = true;
        }
        durationNames = new ArrayList<>();
        for (ExpectedTimesBean e : translatorSearchConfigBean.expectedTimes) {
            durationNames.add(e.name);
        }
        currency = translatorSearchConfigBean.currency;
    }

    /**
     * Handles a failed or rejected connection attempt. Code 10019 offers a wallet recharge, 10007
     * shows the idle message and reloads on OK, and other codes show the presenter's message or a
     * default chosen by status.
     */
    @Override
    public void showDetail(int code, int index, boolean status, String message) {
        if (code == 10019) {
            DialogFactory.showMessageDialog(this, "",
                    getResources().getString(R.string.translate_low_wallet_hint),
                    getResources().getString(R.string.translate_cancel), getResources().getString(R.string.translate_go_recharge),
                    true, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            MyAccountActivity.start(OnlineTranslationActivity.this);
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    });
        } else if (code == 10007) {
            DialogFactory.showMessageDialog(this, "",
                    getResources().getString(R.string.translate_idle),
                    "", getResources().getString(R.string.translate_ok), true, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    });
        } else {
            if (status) {
                showTip(TextUtils.isEmpty(message) ?
                        getResources().getString(R.string.translate_hint_connection) :
                        message);
            } else {
                showTip(TextUtils.isEmpty(message) ?
                        getResources().getString(R.string.translate_hint_failed) : message);
            }
        }
        // For every code, the row at index stops showing as connecting.
        translators.get(index).connectingStatus = 0;
        translatorAdapter.notifyItemChanged(index);
    }

    /**
     * Takes the pair for the chat case, updates the header when both names are found, and always
     * loads translators and search config for the new codes.
     */
    @Override
    public void showLanguage(TranslateLanguageBean translateLanguage) {
        sourceLang = translateLanguage.source;
        destLang = translateLanguage.dest;
        // If languageNames does not hold both names yet, the header is filled in by
        // showLanguageList once the list loads.
        sourceIndex = languageNames.indexOf(getPresenter().getLanguageNameByCode(sourceLang));
        destIndex = languageNames.indexOf(getPresenter().getLanguageNameByCode(destLang));
        if (sourceIndex >= 0 && destIndex >= 0) {
            translators.get(0).sourceName = languageNames.get(sourceIndex);
            translators.get(0).destName = languageNames.get(destIndex);
            translatorAdapter.notifyItemChanged(0);
        }
        getPresenter().loadTranslator(targetUser.id, sourceLang, destLang); // 查询翻译师
        getPresenter().loadTranslatorSearchConfig(sourceLang, destLang);
    }

    @Override
    public void hideLanguageList() {

    }

    /**
     * Rebuilds languageNames from the loaded languages. Indexes are recomputed only when both
     * codes are known, and the header is written only if both names were found and the header
     * exists.
     */
    @Override
    public void showLanguageList(List<TranslateLanguageBean> translateLanguages) {
        languages = translateLanguages;
        languageNames.clear();
        for (TranslateLanguageBean languageBean : languages) {
            languageNames.add(languageBean.displayName);
        }
        if (!TextUtils.isEmpty(sourceLang) && !TextUtils.isEmpty(destLang)) {
            sourceIndex = languageNames.indexOf(getPresenter().getLanguageNameByCode(sourceLang));
            destIndex = languageNames.indexOf(getPresenter().getLanguageNameByCode(destLang));
            if (sourceIndex >= 0 && destIndex >= 0 && !translators.isEmpty()) {
                translators.get(0).sourceName = languageNames.get(sourceIndex);
                translators.get(0).destName = languageNames.get(destIndex);
                translatorAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Runs after a session-close request. It stops the adapter's countdowns and applies the
     * language choice left by showStart when status is true. It then hides cancel and reloads
     * translators.
     */
    @Override
    public void showFlag(boolean status) {
        translatorAdapter.stopTimers(); // 关闭线程和时间
        if (status) {
            returnLanguages(); // 返回语种
        }
        cancelButton.setVisibility(View.GONE);
        getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
    }

    @Override
    public void showEmpty() {
        swipeRefresh.stopRefresh();
    }

    /**
     * The local translators shadows the field, so this.translators is the adapter's list. Cancel
     * is shown only when the active service belongs to this target user.
     */
    @Override
    public void showTranslator(TranslatorDtoBean translatorDto) {
        swipeRefresh.stopRefresh();
        seekButton.setVisibility(View.VISIBLE);
        List<TranslatorBean> translators = translatorDto.mTranslatorBeans;
        if (translators == null || translators.isEmpty() || !translatorDto.isOnService) {
            isOnService = false;
            cancelButton.setVisibility(View.GONE);
        } else {
            isOnService = true;
            orderId = translatorDto.orderId;
            chatUid = translatorDto.chatUid;
            if (TextUtils.equals(targetUser.id, chatUid)) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
        // Both branches rebuild the list as the header followed by any results, keeping the header
        // at index 0. Select mode is updated only when there are results.
        if (translators == null || translators.isEmpty()) {
            emptyView.showEmpty();
            this.translators.clear();
            this.translators.addAll(headerList);
            translatorAdapter.setTranslators(this.translators);
        } else {
            emptyView.hide();
            translatorAdapter.setSelectMode(isOnService);
            this.translators.clear();
            this.translators.addAll(headerList);
            this.translators.addAll(translators);
            translatorAdapter.setTranslators(this.translators);
        }
    }

    /**
     * Shows whether the connection worked, then after 500 ms returns result code -2 and closes,
     * whatever the outcome. The Handler posts to the looper of the calling thread.
     */
    @Override
    public void showState(int index, boolean status) {
        if (status) {
            showTip(getResources().getString(R.string.translate_hint_connection_success));
        } else {
            showTip(getResources().getString(R.string.translate_hint_connection_failed));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(-2, new Intent());
                finish();
            }
        }, 500);
    }

    /**
     * Remembers whether any open orders exist for the seek button. The button text changes only
     * when there are orders and is not set back otherwise.
     */
    @Override
    public void showOrders(List<TranslateOrderBean> translateOrders) {
        hasOrders = translateOrders != null && !translateOrders.isEmpty();
        if (hasOrders) {
            String orderId = translateOrders.get(0).id;
            seekButton.setText(getResources().getString(R.string.translate_seek_order));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1098, a result with isGrab true closes this screen. Any other result data
        // hides the seek button. Either way, apart from closing, translators are reloaded.
        if (requestCode == 1098) { // 刷新
            if (data != null && data.getBooleanExtra("isGrab", false)) { // 已抢单则关闭
                finish();
            } else {
                if (data != null) {
                    seekButton.setVisibility(View.GONE);
                }
                getPresenter().loadTranslator(targetUser.id, sourceLang, destLang);
            }
        }
    }

    /**
     * The analytics page name depends on the entry point. onPause and onResume use the same name,
     * so each page start is matched by an end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.endPageAndPause(this, fromChat ? "Mes_003" : "Home_002");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalytics.startPageAndResume(this, fromChat ? "Mes_003" : "Home_002");
    }
}
