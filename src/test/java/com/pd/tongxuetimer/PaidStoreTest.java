/*
 * Runs the subscription page against a BillingClient shadow that connects, lists three plans and
 * completes a purchase. It then checks the button labels, the yearly price line and the
 * acknowledgement of the purchase. The shadow answers each call synchronously except the purchase
 * result, which it posts to the main looper, so the test idles the looper before checking the
 * acknowledgement. The acknowledged token is kept in a static field that the test resets first.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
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
import com.pd.tongxuetimer.biz.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** The subscription page against a store that answers (the app's stand-in never does). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidStoreTest.ShadowStoreWithPlans.class)
public class PaidStoreTest {

    /**
     * Reads the current text of a TextView found by id in the given activity.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** A store that has the three plans and grants a purchase: for this test only. */
    @Implements(BillingClient.class)
    public static class ShadowStoreWithPlans {
        /**
         * Written by acknowledgePurchase; it is static because the test method cannot reach the
         * shadow instance.
         */
        static String acknowledgedToken;
        /**
         * One OK result with an empty debug message is returned or passed by every shadowed call.
         */
        private static final BillingResult OK = new BillingResult(BillingClient.BillingResponseCode.OK, "");

        @RealObject
        private BillingClient real;

        @Implementation
        protected void startConnection(BillingClientStateListener listener) {
            // Reports setup as finished at once, so the page goes on to query its plans during its
            // own setup.
            listener.onBillingSetupFinished(OK);
        }

        @Implementation
        protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) throws Exception {
            // Plan order matters: the first two plans fill btn_ap_0 and btn_ap_1 and the third
            // fills the yearly price line. For example, title "月度会员(Clock Timer)" with price "¥6"
            // becomes the label "月度会员¥6".
            listener.onSkuDetailsResponse(OK, Arrays.asList(
                    new SkuDetails("{\"title\":\"月度会员(Clock Timer)\",\"price\":\"¥6\"}"),
                    new SkuDetails("{\"title\":\"季度会员(Clock Timer)\",\"price\":\"¥15\"}"),
                    new SkuDetails("{\"title\":\"年度会员(Clock Timer)\",\"price\":\"¥48\"}")));
        }

        @Implementation
        protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws Exception {
            // The page's purchase listener is a private field of the real client, so it is read by
            // reflection under the name purchasesUpdatedListener.
            PurchasesUpdatedListener listener = ReflectionHelpers.getField(real, "purchasesUpdatedListener");
            // In the billing library, purchaseState 1 is a completed purchase; with acknowledged
            // false it still needs acknowledging, and token-1 is the token the test expects back.
            Purchase purchase = new Purchase("{\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"token-1\"}", "");
            // Posting the update, rather than calling it directly, delivers it after the click
            // handler returns, so the launch message can be checked before the purchase arrives.
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
            return OK;
        }

        @Implementation
        protected void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // The token sits in a private field of the params and is read by reflection.
            acknowledgedToken = ReflectionHelpers.getField(params, "purchaseToken");
            listener.onAcknowledgePurchaseResponse(OK);
        }
    }

    @Test
    public void withAStoreThePlansFillTheButtonsAndAPurchaseIsAcknowledged() {
        // Reset before the page is built, so only an acknowledgement made during this test can
        // satisfy the final check.
        ShadowStoreWithPlans.acknowledgedToken = null;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("月度会员¥6", ((Button) pay.findViewById(R.id.btn_ap_0)).getText().toString());
        assertEquals("季度会员¥15", ((Button) pay.findViewById(R.id.btn_ap_1)).getText().toString());
        assertEquals("免费试用", ((Button) pay.findViewById(R.id.btn_ap_2)).getText().toString());
        assertEquals("试用期结束后按年自动续费：¥48/年，可随时取消", text(pay, R.id.tv_ap_year_price));

        pay.findViewById(R.id.btn_ap_0).performClick();
        assertEquals("成功吊起支付", text(pay, R.id.tv_msg));
        // Idling delivers the posted purchase update, which leads the page to acknowledge token-1
        // and show the success message.
        ShadowLooper.idleMainLooper();
        assertEquals("token-1", ShadowStoreWithPlans.acknowledgedToken);
        assertEquals("验证成功, 可以为用户开通功能了!", text(pay, R.id.tv_msg));
    }
}
