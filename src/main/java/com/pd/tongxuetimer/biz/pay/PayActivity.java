/*
 * Sells subscriptions through the Play Billing library. initData builds a BillingClient with
 * updatedListener and connects it. A successful setup runs querySkuDetails, which stores a
 * three-item response in skuDetails and labels the three buttons. A button click passes its
 * SkuDetails to launchBillingFlow, whose results arrive in updatedListener and then go to
 * handlePurchase, where unacknowledged purchases are acknowledged. tvMsg shows the status of each
 * stage, and initSpan turns two ranges of the policy text into links that open WebAct.
 */
package com.pd.tongxuetimer.biz.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.ToastUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseActivity;
import com.pd.tongxuetimer.biz.web.WebAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费页
 */
public class PayActivity extends BaseActivity {

    private static final String TAG = "PayActivity";

    private ImageView ivClose;

    private TextView tvMsg;
    private TextView tvResumePay; // 恢复订阅
    private TextView tvYearPrice; // 年度订阅价格
    private TextView tvPolicy; // 用户协议和隐私政策

    private Button btn0;
    private Button btn1;
    private Button btn2;

    /**
     * Created in initData and then used by querySkuDetails, launchBillingFlow and handlePurchase,
     * so those calls rely on initData having run first.
     */
    private BillingClient billingClient;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before initData because the billing callbacks write to tvMsg, the buttons
        // and tvYearPrice, which are found there.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is ended only when the client reports ready, so a client whose setup
        // never completed is left as it is.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    protected void initViews() {
        tvMsg = findViewById(R.id.tv_msg);
        btn0 = findViewById(R.id.btn_ap_0);
        btn1 = findViewById(R.id.btn_ap_1);
        btn2 = findViewById(R.id.btn_ap_2);
        ivClose = findViewById(R.id.iv_ap_close);
        tvResumePay = findViewById(R.id.tv_ap_resume);
        tvYearPrice = findViewById(R.id.tv_ap_year_price);
        tvPolicy = findViewById(R.id.tv_ap_policy);

        // The restore control gets no click listener in this class and stays hidden.
        tvResumePay.setVisibility(View.GONE);
        // 注册链接
        initSpan();

        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skuDetails is replaced only by a response of exactly three items. While it is
                // empty, before or after a failed query, the click does nothing. Once it is
                // filled, indexes 0, 1 and 2 all exist.
                if (skuDetails.isEmpty() || skuDetails.get(0) == null) {
                    return;
                }
                launchBillingFlow(skuDetails.get(0));
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as btn0. Index 1 exists whenever the list is non-empty, because the
                // list only ever holds zero or three items.
                if (skuDetails.isEmpty() || skuDetails.get(1) == null) {
                    return;
                }
                launchBillingFlow(skuDetails.get(1));
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as btn0. This button buys the third returned item, even though its
                // label shows the free-trial text.
                if (skuDetails.isEmpty() || skuDetails.get(2) == null) {
                    return;
                }
                launchBillingFlow(skuDetails.get(2));
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * updatedListener is registered on the builder before connecting, so the results of every
     * later launchBillingFlow on this client reach it.
     */
    @Override
    protected void initData() {
        // 注册结果监听
        billingClient = BillingClient.newBuilder(this).setListener(updatedListener).enablePendingPurchases().build();
        // 连接
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // 连接断开
                Log.d(TAG, "onBillingServiceDisconnected: 连接掉线");
                tvMsg.setText("onBillingServiceDisconnected: 连接掉线");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup starts the product query. Any other code leaves skuDetails
                // empty, so all three buttons stay inert.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 连接完成
                    // 获取可购买条目
                    querySkuDetails();
                    tvMsg.setText("连接成功, 正获取skuList");
                } else {
                    // 运行在主线程中
                    runOnUiThread(() -> {
                        ToastUtils.showLong("连接失败, 无法获取SkuDetails");
                        tvMsg.setText("连接失败, 无法获取skuList");
                    });

                }
            }
        });
    }

    /**
     * 列出可购买条目
     */
    private void querySkuDetails() {
        // The three IDs are queried as subscriptions. The buttons index the returned list, not
        // this list, so each button buys whichever item arrives at its position.
        List<String> skuList = new ArrayList<>();
        // 需要在后台配完了, 这里才能生效
        skuList.add("timer001");
        skuList.add("timer002");
        skuList.add("timer003"); // 包年会员
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Log.d(TAG, "onSkuDetailsResponse: 展示可供购买的商品: code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // show
                    if (list.size() == 3) {
                        // A copy is kept only when exactly three items come back. For example, if
                        // only two IDs are configured and two items return, the else branch
                        // reports the mismatch and skuDetails stays empty.
                        skuDetails = new ArrayList<>(list);

                        tvMsg.setText("Success");


                        btn0.setVisibility(View.VISIBLE);
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.VISIBLE);

                        // 去掉标题中的应用名
                        String title0 = skuDetails.get(0).getTitle();
                        // Removes the bracketed suffix from the store title, then appends the
                        // price directly with no separator. For example, a title with that suffix
                        // and a price of 1.99 becomes the bare title immediately followed by 1.99.
                        title0 = title0.replace("(Clock Timer)", "");
                        btn0.setText(title0 + skuDetails.get(0).getPrice());

                        String title1 = skuDetails.get(1).getTitle();
                        title1 = title1.replace("(Clock Timer)", "");
                        btn1.setText(title1 + skuDetails.get(1).getPrice());

                        // The third button shows a free-trial label instead of a title and price.
                        // The third item's price appears in tvYearPrice, between the prefix and
                        // suffix string resources.
                        btn2.setText(getResources().getString(R.string.free_trial)); // 免费试用

                        // 显示年度价格
                        tvYearPrice.setText(
                                getResources().getString(R.string.trial_notice_prefix)
                                + skuDetails.get(2).getPrice() // 年度价格
                                +  getResources().getString(R.string.trial_notice_suffix));

                    } else {
                        ToastUtils.showLong("商品后台配置与skuDetailsResponse不一致!");
                        tvMsg.setText("商品后台配置与skuDetailsResponse不一致!");
                    }

                } else {
                    ToastUtils.showLong("展示可供购买的商品失败: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

                    tvMsg.setText("展示可供购买的商品失败: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                }

            }
        });
    }

    /**
     * Empty until a successful three-item query replaces it. Read by the button listeners, so
     * indexes 0 to 2 are valid whenever it is non-empty.
     */
    private List<SkuDetails> skuDetails = new ArrayList<>();

    /**
     * 购买起点
     */
    private void launchBillingFlow(SkuDetails skuDetails) {

        // 构造支付参数
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // An OK code only means the purchase screen was shown. The purchase outcome arrives later
        // in updatedListener. On failure the code is only logged, and tvMsg keeps its previous
        // text.
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);
        int response = billingResult.getResponseCode();
        if (response == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "launchBillingFlow: ok");
            tvMsg.setText("成功吊起支付");
        } else {
            // 吊起失败
            Log.d(TAG, "launchBillingFlow: 吊起支付失败: " + response);
        }
    }


    /**
     * Receives the results of every billing flow started on this client. On OK, each purchase in
     * the list goes to handlePurchase. User cancellation and other codes are only logged, with no
     * change to the UI.
     */
    private PurchasesUpdatedListener updatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // 成功
                Log.d(TAG, "onPurchasesUpdated: 成功");
                for (Purchase purchase : list) {
                    handlePurchase(purchase); // 成功订阅
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // 取消
                Log.d(TAG, "onPurchasesUpdated: 用户取消");
            } else {
                // 其他
                Log.d(TAG, "onPurchasesUpdated: 其他错误: " + billingResult.getResponseCode());
            }
        }
    };

    /**
     * 需要主动确认响应, 这里设置响应
     */
    private AcknowledgePurchaseResponseListener purchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        // Passed to acknowledgePurchase in handlePurchase. It shows the same success message for
        // any response it receives.
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Log.d(TAG, "onAcknowledgePurchaseResponse: 交易确认");
            ToastUtils.showLong("验证成功, 可以为用户开通功能了!");
            tvMsg.setText("验证成功, 可以为用户开通功能了!");
        }
    };

    /**
     * 处理回调
     * @param purchase 购买结果
     */
    private void handlePurchase(Purchase purchase) {

        // Purchases in any other state, such as pending, are skipped here without any message.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // 没有确认过
            if (!purchase.isAcknowledged()) {
                tvMsg.setText("正在验证");
                // The acknowledgement is keyed by the purchase token. A purchase that was already
                // acknowledged skips this step and reports success directly.
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                // 向服务器确认验证
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseResponseListener);
            } else {
                // 跳过确认, 完成
                ToastUtils.showLong("已验证过, 购买成功");
                tvMsg.setText("已验证过, 购买成功");
            }
        }
    }


    private void initSpan() {
        // Builds the policy text with two clickable, black, underlined ranges, and each range
        // opens WebAct with its own title and page.
        SpannableString spanString
                = new SpannableString(getResources().getString(R.string.pay_policy));
        ForegroundColorSpan foregroundColorSpanUA = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan foregroundColorSpanPP = new ForegroundColorSpan(Color.parseColor("#000000"));
        UnderlineSpan underlineSpanUA = new UnderlineSpan();
        UnderlineSpan underlineSpanPP = new UnderlineSpan();

        ClickableSpan clickableSpanUA = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // WebAct
                WebAct.actionStart(PayActivity.this, getResources().getString(R.string.user_agreement), "https://policy.example/user-agreement");
            }
        };

        ClickableSpan clickableSpanPP = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebAct.actionStart(PayActivity.this, getResources().getString(R.string.privacy_policy), "https://policy.example/privacy-policy");
            }
        };

        // These are hard-coded character offsets into the pay_policy string, with end indexes
        // exclusive. setSpan throws if the string is shorter than an end index, so changing that
        // text or its translations means updating all four values.
        int startIndexUA = 432;
        int endIndexUA = 444;
        // Each range gets three spans over the same offsets: click, color and underline. Changing
        // one range's offsets means changing all three of its setSpan calls.
        spanString.setSpan(clickableSpanUA, startIndexUA, endIndexUA, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int startIndexPP = 449;
        int endIndexPP = 463;
        spanString.setSpan(clickableSpanPP, startIndexPP, endIndexPP, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spanString.setSpan(foregroundColorSpanUA, startIndexUA, endIndexUA, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(foregroundColorSpanPP, startIndexPP, endIndexPP, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 开启下划线
        spanString.setSpan(underlineSpanUA, startIndexUA, endIndexUA, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(underlineSpanPP, startIndexPP, endIndexPP, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvPolicy.setText(spanString);
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance()); // 设置后ClickableSpan才能响应点击
    }
}
