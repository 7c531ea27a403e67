/*
 * Currency switch screen for the account. The presenter's loadWallet delivers wallets to
 * showWalletList. The level-1 wallet fills the base row, and every other wallet becomes a choice
 * in a wheel picker whose selection fills the target row. Confirming the switch goes through
 * showSwitchResult(3), which shows a toast and, half a second later, returns RESULT_OK to the
 * starter and closes. The currencyNames and wallets lists are filled in step, so a picker index is
 * also an index into wallets.
 */
package com.beldabex.translate.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cjt2325.cameralibrary.R;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.mine.AccountWalletBean;
import com.beldabex.frame_ui.presenter.main.AccountWalletView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户货币兑换页面
 */
public class AccountCurrencyExchangeActivity extends BaseActivity<MainPresenter> implements AccountWalletView {

    private AppToolbar toolbar;
    private TextView baseCurrencyText;
    private TextView baseAmountText;
    private TextView targetCurrencyText;
    private TextView targetAmountText;
    private Button confirmButton;

    /**
     * Built once in initCurrencyPicker and given the current currency names each time it is
     * opened.
     */
    private OptionsPickerView currencyPicker;
    /**
     * Picker labels, kept at the same indexes as wallets: entry i names wallets.get(i).
     */
    private List<String> currencyNames = new ArrayList<>();

    /**
     * Non-base wallets only; the level-1 wallet is shown in the base row and never added here.
     */
    private List<AccountWalletBean> wallets = new ArrayList<>();

    public static void start(Activity activity) {
        // Request code 990 identifies this screen's result in the starting activity's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, AccountCurrencyExchangeActivity.class), 990);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.currency_exchange_toolbar);
        baseCurrencyText = findViewById(R.id.account_translation_currency);
        baseAmountText = findViewById(R.id.account_translation_amount);
        targetCurrencyText = findViewById(R.id.account_translation_target_currency);
        targetAmountText = findViewById(R.id.account_translation_target_amount);
        confirmButton = findViewById(R.id.currency_exchange_button);
    }

    @Override
    public void initData2() {

        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores taps that ClickGuard counts as too fast, so a double tap cannot run
                // finish twice.
                if (ClickGuard.isFastClick()){
                    return;
                }

                finish();
            }
        });

        // These taps are handled by the id switch in onNoMistakeClick.
        targetCurrencyText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The picker is built before the wallets load, so it already exists when the target row is
        // tapped.
        initCurrencyPicker();

        // Answers come back through showWalletList on success or showWalletEmpty on failure.
        getPresenter().loadWallet();

    }

    private void initCurrencyPicker() {

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Only the first wheel column is used; options1 indexes wallets because the names
                // were added in the same order.
                AccountWalletBean bean = wallets.get(options1);
                targetCurrencyText.setText(bean.currency);
                targetAmountText.setText(String.format("%s%s", bean.symbol, bean.totalAmount));

            }
        });

        // 选择器文字、颜色与样式设置
        builder.N("取消");
        builder.V("确定");
        builder.O(22);
        builder.P(false, false, false);
        builder.T(false);
        builder.U(getResources().getColor(R.color.translate_tab_bg_selected));
        builder.M(0xFF000000);
        builder.setDividerType(WheelView.DividerType.WRAP);
        builder.Q(getResources().getColor(R.color.translate_tab_bg_selected));
        builder.K(true);
        builder.L(false);
        builder.S(2f);

        currencyPicker = builder.J();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_currency_exchange;
    }

    @Override
    public void onNoMistakeClick(View view) {

        switch (view.getId()) {
            case R.id.account_translation_target_currency:
                // Sets the names again on every opening, so wallets that arrived after the picker
                // was built are included.
                currencyPicker.setPicker(currencyNames);
                currencyPicker.u();
                break;
            case R.id.currency_exchange_button:
                // The click handler only asks for confirmation; the switch result follows in
                // onConfirm.
                DialogFactory.showSimpleConfirmDialog(this, "", "确定切换货币？", true, new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirmation goes straight to the success branch of showSwitchResult.
                        showSwitchResult(3);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }

    }

    // 展示切换结果
    public void showSwitchResult(int type){
        // type:1-当前正在进行人工翻译，不能切换货币，有弹框，2-暂不能切换货币，每月限制切换一次，有弹框，3-货币转换/切换成功
        if (type == 1){
            // Type 1 shows a notice with a single acknowledge button and stays on the screen.
            DialogFactory.showConfirmDialog(this, "", "当前正在进行人工翻译，\n不能切换货币", "", "我知道了", true, new DialogFactory.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (type == 2){
            // Type 2 shows the same kind of notice with a different message and also stays on the
            // screen.
            DialogFactory.showConfirmDialog(this, "", "暂不能切换货币，每月限制\n切换一次", "", "我知道了", true, new DialogFactory.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (type == 3){
            showToast("切换成功！");
            // The 500 ms delay keeps the screen up briefly after the toast, and only then reports
            // RESULT_OK and closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    setResult(RESULT_OK);
                    finish();

                }
            },500);
        }
    }

    @Override
    public void showWalletEmpty() {
        showToast("获取账户数据失败");
    }

    @Override
    public void showWalletList(List<AccountWalletBean> wallets) {

        // An empty list leaves both rows with their layout text, and the target picker has no
        // entries.
        if (wallets.isEmpty()) {
            return;
        }

        for (AccountWalletBean bean : wallets) {

            // For example, with wallets [CNY level 1, USD, EUR], CNY fills the base row and only
            // USD and EUR reach the picker.
            if (bean.level == 1) {
                // 基本货币
                baseCurrencyText.setText(bean.currency);
                baseAmountText.setText(String.format("%s%s", bean.symbol, bean.totalAmount));
                continue;
            }

            // Entries are appended, not replaced. The lists are filled from the single loadWallet
            // call in initData2.
            this.wallets.add(bean);
            currencyNames.add(bean.currency);
        }


        // Defaults the target row to the first non-base wallet. In the example above that is USD,
        // and picking index 1 later shows EUR.
        if (!this.wallets.isEmpty()) {
            AccountWalletBean bean = this.wallets.get(0);
            targetCurrencyText.setText(bean.currency);
            targetAmountText.setText(String.format("%s%s", bean.symbol, bean.totalAmount));
        }

    }
}
