/*
 * Checks the subscription page with the default billing behaviour, where the connection fails: the
 * failure message, the plan button, the close action, and that the splash opens this page. It also
 * follows two clickable spans in the policy text to the web page and checks the address each one
 * passes.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pd.tongxuetimer.biz.pay.PayActivity;
import com.pd.tongxuetimer.biz.splash.SplashAct;
import com.pd.tongxuetimer.biz.web.WebAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidPageSaysBillingFailedAndCloses() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // With no store answering, setup leaves the failed-connection message, and tapping a plan
        // button leaves it unchanged.
        assertEquals("连接失败, 无法获取skuList", text(pay, R.id.tv_msg));
        pay.findViewById(R.id.btn_ap_2).performClick();
        assertEquals("连接失败, 无法获取skuList", text(pay, R.id.tv_msg));
        pay.findViewById(R.id.iv_ap_close).performClick();
        assertTrue(pay.isFinishing());

        // A new splash starts this page first, as its next started intent shows.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        assertEquals(PayActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyLinksOpenTheirPages() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        TextView policy = pay.findViewById(R.id.tv_ap_policy);
        Spanned text = (Spanned) policy.getText();
        // Spans are looked up by character range: 444 − 432 = 12 characters, the length of "Terms
        // of Use", which the next line checks so that a shift in the policy text fails there
        // first.
        ClickableSpan[] terms = text.getSpans(432, 444, ClickableSpan.class);
        assertEquals("Terms of Use", text.subSequence(432, 444).toString());
        terms[0].onClick(policy);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebAct.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getBundleExtra("BUNDLE").getString("title"));
        // Each link passes a title and an address in the "BUNDLE" bundle of the WebAct intent.
        assertEquals("https://policy.example/user-agreement", page.getBundleExtra("BUNDLE").getString("web_url"));

        // The second link's range, 449 to 463, starts five characters after the first range ends;
        // only its address is checked.
        text.getSpans(449, 463, ClickableSpan.class)[0].onClick(policy);
        page = shadowOf(pay).getNextStartedActivity();
        assertEquals("https://policy.example/privacy-policy", page.getBundleExtra("BUNDLE").getString("web_url"));
    }
}
