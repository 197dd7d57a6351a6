/*
 * Robolectric checks of the about, policy and settings screens. They cover the about text, which
 * page each row opens, the title and URL the privacy page shows, and the settings labels and close
 * button.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pd.tongxuetimer.biz.setting.vp.SettingAct;
import com.pelverix.body.AboutActivity;
import com.zenvivel.dtcommon.privacy.AgreementActivity;
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAndPagesTest {

    @Test
    public void aboutShowsVersionAndChannelAndOpensThePolicyPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Version and channel are joined by two spaces.
        assertEquals("1.0.0  official", ((TextView) about.findViewById(R.id.more_info_about_info_text)).getText().toString());

        about.findViewById(R.id.more_privacy_ry).performClick();
        // getNextStartedActivity takes intents off a queue in start order, so each click's intent
        // is read back before the next click.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        about.findViewById(R.id.more_agreement_ry).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());

        // Reusing the captured intent runs the real launch path. This checks the title and URL
        // that PrivacyPolicyActivity puts in before WebViewActivity reads them.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals("隐私声明", ((TextView) page.findViewById(R.id.tvNormalTitle)).getText().toString());
        assertEquals("https://docs.example/隐私声明-120",
                shadowOf((WebView) page.findViewById(R.id.wbReport)).getLastLoadedUrl());
    }

    @Test
    public void settingActRowsOpenTheAboutPageAndCloseFinishesIt() {
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        // A new settings screen shows the NOTICE_SOUND_DEFAULT label and the WHITE_NOISE_OFF
        // label.
        assertEquals("滴滴", ((TextView) settings.findViewById(R.id.siv_as_voice).findViewById(R.id.tv_vsi_right)).getText().toString());
        assertEquals("关闭", ((TextView) settings.findViewById(R.id.siv_as_noise).findViewById(R.id.tv_vsi_right)).getText().toString());
        settings.findViewById(R.id.siv_as_about).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.iv_as_close).performClick();
        // isFinishing confirms the close button called finish.
        assertTrue(settings.isFinishing());
    }
}
