/*
 * Lets the user pay for one product with WeChat Pay, Alipay or a card, and returns RESULT_OK to
 * the caller once payment succeeds. start sends the product id, amount and currency with request
 * code 987. initData2 asks MainPresenter for recharge prices, whose pay styles become the
 * selectable payment modes. The pay button asks the presenter for an order of the chosen type, and
 * the presenter's callbacks hand orders to Alipay, WeChat or a PayPal screen. PayManager holds the
 * activity as a callback from onCreate to onDestroy. A success, or an OK result from request 980,
 * finishes with RESULT_OK.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.mine.PaymentModeBean;
import com.beldabex.frame_ui.bean.mine.RechargePriceBean;
import com.beldabex.frame_ui.bean.pay.PayOrderWechatBean;
import com.beldabex.frame_ui.presenter.main.AuthView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.RechargePriceView;
import com.beldabex.frame_ui.presenter.main.RechargeResultView;
import com.beldabex.frame_ui.presenter.main.WechatPayView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.common.adapter.PaymentModeAdapter;
import com.beldabex.translate.mine.PayPalPayActivity;
import com.beldabex.translate.pay.PayManager;
import com.beldabex.translate.pay.PaymentCallback;
import com.beldabex.translate.pay.WechatPayRequest;
import com.beldabex.translate.pay.alipay.AlipayOrder;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity<MainPresenter> implements PaymentCallback, RechargeResultView, RechargePriceView, AuthView, WechatPayView {


    public static void start(Activity activity, String pId, String amount, String currency) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("pId", pId);
        intent.putExtra("amount", amount);
        intent.putExtra("currency", currency);
        activity.startActivityForResult(intent, 987);
    }

    @Override
    public void onPayPalOrderCreated(String orderNumber) {
        // Opens the PayPal screen with the new order number plus the amount and currency taken
        // from the intent.
        PayPalPayActivity.start(this, orderNumber, amount, currency);
    }

    @Override
    public void showRechargeResult(String info) {
        // info is the order string from the presenter, passed unchanged to the Alipay order before
        // paying.
        AlipayOrder alipayOrder = new AlipayOrder();
        alipayOrder.setOrderInfo(info);
        alipayOrder.build().pay(this);
    }

    @Override
    public void showRechargeEmpty() {

    }

    @Override
    public void showRechargePrices(List<RechargePriceBean> rechargePriceBeans) {
        // Each price entry adds one mode by payStyle: 1 with the WeChat icon, 2 Alipay, 3 card.
        // Other styles add nothing, and repeated styles add repeated rows. The first mode is
        // selected and payType follows it; for example, styles [2, 3] select Alipay and set
        // payType 2. An empty list leaves the adapter untouched.
        if (!rechargePriceBeans.isEmpty()) {
            for (RechargePriceBean rechargePriceBean : rechargePriceBeans) {
                if (rechargePriceBean.payStyle == 1) {
                    paymentModes.add(new PaymentModeBean(getResources().getString(R.string.pay_wallet), 1, R.mipmap.ic_pay_wechat, false));
                }
                if (rechargePriceBean.payStyle == 2) {
                    paymentModes.add(new PaymentModeBean(getResources().getString(R.string.pay_ali), 2, R.mipmap.ic_pay_alipay, false));
                }
                if (rechargePriceBean.payStyle == 3) {
                    paymentModes.add(new PaymentModeBean(getResources().getString(R.string.credit_card), 3, R.mipmap.ic_pay_bank, false));
                }
            }
            if (!paymentModes.isEmpty()) {
                paymentModes.get(0).selected = true;
                payType = paymentModes.get(0).type;
            }
            paymentAdapter.setItems(paymentModes);
        }
    }

    @Override
    public void onPayPalOrderFailed() {

    }

    @Override
    public void showWechatLoading() {

    }

    @Override
    public void onPayCancelled() {
        showTip(getResources().getString(R.string.pay_cancel));
    }

    /**
     * Shows the same cancel tip as onPayCancelled.
     */
    @Override
    public void onCancel() {
        onPayCancelled();
    }

    @Override
    public void launchWechatPay(PayOrderWechatBean payOrderWechatBean) {

        // Copies the server's order fields one to one into the WeChat request; packageX carries
        // the package value.
        WechatPayRequest.Builder builder = new WechatPayRequest.Builder();
        builder.setAppId(payOrderWechatBean.appid);
        builder.setPartnerId(payOrderWechatBean.partnerid);
        builder.setPrepayId(payOrderWechatBean.prepayid);
        builder.setPackageValue(payOrderWechatBean.packageX);
        builder.setNonceStr(payOrderWechatBean.noncestr);
        builder.setTimeStamp(payOrderWechatBean.timestamp);
        builder.setSign(payOrderWechatBean.sign);
        builder.build().pay(this);
    }

    @Override
    public void showWechatLoadingDone() {

    }

    @Override
    public void onPaySuccess() {
        showTip(getResources().getString(R.string.pay_success));
        // An empty Intent with RESULT_OK tells the caller of request 987 that payment went
        // through.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("pId");
            amount = intent.getStringExtra("amount");
            currency = intent.getStringExtra("currency");
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.pay_option_button:
                // payType 1, 2 or 3 picks the order call; any other value does nothing.
                if (payType == 1) {
                    getPresenter().payByWechat(productId);
                } else if (payType == 2) {
                    getPresenter().payByAlipay(productId);
                } else if (payType == 3) {
                    getPresenter().payByCard(productId);
                }
                break;
        }
    }

    private AppToolbar toolbar;
    private RecyclerView recyclerView;
    private Button payButton;
    private LinearLayout cardInfoLayout;
    private TextView priceText;
    private TextView currencyText;

    private String productId;
    private String amount;
    private String currency;

    private PaymentModeAdapter paymentAdapter;
    private List<PaymentModeBean> paymentModes = new ArrayList<>();

    /**
     * With the default of 1, a tap before the price list loads orders through WeChat.
     * showRechargePrices and item clicks overwrite it.
     */
    private int payType = 1;


    @Override
    public void initData2() {
        // 设置点击事件
        payButton.setOnClickListener(this);

        toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        paymentAdapter = new PaymentModeAdapter(paymentModes);
        recyclerView.setAdapter(paymentAdapter);
        paymentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data, int lastPosition) {
                PaymentModeBean paymentModeBean = (PaymentModeBean) data;
                // A tap on the already selected mode is ignored. Otherwise every mode is cleared
                // so exactly one stays selected, and the card details layout is shown only for
                // type 3.
                if (paymentModeBean.selected) {
                    return;
                }
                for (PaymentModeBean bean : paymentModes) {
                    bean.selected = false;
                }
                paymentModeBean.selected = true;
                paymentAdapter.notifyDataSetChanged();
                payType = paymentModeBean.type;
                if (paymentModeBean.type == 3) {
                    cardInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    cardInfoLayout.setVisibility(View.GONE);
                }
            }
        });
        // Modes are only filled when this request answers through showRechargePrices.
        getPresenter().getRechargePrices();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar_recharge);
        recyclerView = findViewById(R.id.recycle_view);
        payButton = findViewById(R.id.pay_option_button);
        cardInfoLayout = findViewById(R.id.bank_card_layout);
        priceText = findViewById(R.id.price_text);
        currencyText = findViewById(R.id.price_currency_text);

        // Reads currency and amount, so the intent extras must already have been read by
        // initListeners.
        priceText.setText(currency);
        currencyText.setText(amount);
    }


    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removal in onDestroy, so the activity is only
        // registered with PayManager while it is alive.
        PayManager.getInstance(this).addCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayManager.getInstance(this).removeCallback(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, even for 980. Only request 980 with RESULT_OK passes
        // success on to this activity's caller and closes it.
        if (data == null) {
            return;
        }
        if (requestCode == 980 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }

    }

    @Override
    public void onPayFailed() {
        // Shows a tip only; the activity stays open so another payment mode can be tried.
        showTip(getResources().getString(R.string.pay_fail));
    }
}
