/*
 * Charging rules screen. The int extra "type" chooses the toolbar text and shows either the
 * type-one container or the hint text, never both. initView fills the rate, limit and unit texts
 * with fixed sample values, and shows the permission row only if the presenter reports its config
 * as ready. loadChargingRules then fills a non-scrolling list through onChargingRulesLoaded, which
 * also replaces the unit text with the unit of the first rule's first level.
 */
package com.beldabex.translate.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.R;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.config.ChargingRuleConfigBean;
import com.beldabex.frame_ui.settings.ChargingRuleView;
import com.beldabex.frame_ui.settings.SettingsPresenter;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.mine.adapter.ChargingRuleAdapter;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

// 记账规则页面
public class AccountingRulesActivity extends BaseActivity<SettingsPresenter> implements ChargingRuleView {

    private AppToolbar toolbar;
    private RecyclerView rulesList;
    private LinearLayout permissionContainer;
    /**
     * Filled only once, in initView, with a fixed one-to-one example.
     */
    private TextView rateText; // 汇率
    private TextView limitText; // 限额
    private LinearLayout typeOneContainer;
    private TextView hintText;
    private TextView unitText;

    /**
     * 1 selects the type-one layout; any other value, including the default 0, selects the hint
     * layout.
     */
    private int type;
    private ChargingRuleAdapter adapter;
    private List<ChargingRuleConfigBean> rules = new ArrayList<>();

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, AccountingRulesActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, which takes the non-type-1 branches below.
            type = intent.getIntExtra("type", 0);
        }
    }

    @Override
    public void initView() {
        rulesList = findViewById(R.id.rules_list);
        permissionContainer = findViewById(R.id.charging_rule_permission);
        toolbar = findViewById(R.id.accounting_rules_toolbar);
        rateText = findViewById(R.id.rule_exchange_rate);
        limitText = findViewById(R.id.rule_exchange_limit);
        typeOneContainer = findViewById(R.id.free_type_container);
        hintText = findViewById(R.id.free_type_hint);
        unitText = findViewById(R.id.type_one_unit_text);

        toolbar.getBackIcon().setBackgroundResource(R.mipmap.hisir_84x84_exit_01);
        toolbar.getRightTextView().setText(type == 1 ? getResources().getString(R.string.translate_no33) : getResources().getString(R.string.account_no41));

        rateText.setText(String.format(getResources().getString(R.string.example_of_exchange_rates), "1" + getResources().getString(R.string.yuan), "1" + getResources().getString(R.string.yuan)));
        // The type-one container and the hint are mutually exclusive: type 1 shows the container,
        // every other type shows the hint.
        typeOneContainer.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        hintText.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

        int free = 3;
        int reward = 10;
        // Fills the limit text with fixed values, "3" and "10" each followed by the yuan string,
        // not with loaded data.
        limitText.setText(String.format(getResources().getString(R.string.translate_no07), String.valueOf(free) + getResources().getString(R.string.yuan), String.valueOf(reward) + getResources().getString(R.string.yuan)));

        // Placeholder unit until the rules arrive; onChargingRulesLoaded overwrites it.
        unitText.setText(String.format(getResources().getString(R.string.a_per_record_charge), getResources().getString(R.string.yuan)));

        // Checked once at view setup; nothing shown here updates it after the rules load.
        permissionContainer.setVisibility(getPresenter().isConfigReady() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initData2() {

        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickGuard.isFastClick()){
                    return;
                }

                finish();
            }
        });

        // The list itself does not scroll vertically.
        rulesList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ChargingRuleAdapter(rules);
        rulesList.setAdapter(adapter);

        getPresenter().loadChargingRules();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accounting_rules;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @Override
    public void onChargingRulesLoaded(List<ChargingRuleConfigBean> rules) {

        // The adapter takes the delivered list before the unit text is updated below.
        adapter.setItems(rules);

        // 拼接单价
        if (rules.isEmpty() || rules.get(0).translationLevels.isEmpty()) {
            unitText.setText(String.format(getResources().getString(R.string.a_per_record_charge), getResources().getString(R.string.yuan)));
        } else {
            ChargingRuleConfigBean config = rules.get(0);
            // Uses the unit of the first level of the first rule, resolved through the text view's
            // context.
            unitText.setText(String.format(getResources().getString(R.string.a_per_record_charge), config.translationLevels.get(0).getUnit(unitText.getContext())));
        }

    }

    @Override
    public void onChargingRulesError() {

    }
}
