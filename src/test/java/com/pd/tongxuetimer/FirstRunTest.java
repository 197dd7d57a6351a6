/*
 * Drives the main page's first-run UI: the user agreement dialog with its two links and its agree
 * and disagree buttons, the tap-to-hide guide image, and dialog fragments rebuilt after the
 * activity is recreated. Each test starts with the first-launch preferences cleared, so the
 * agreement dialog and the guide appear as on a fresh install. Dialogs are found by their fragment
 * tags and driven through their views. The main looper is idled after each step whose effect is
 * posted rather than immediate.
 */
package com.pd.tongxuetimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.biz.praise.ui.PraiseDialog;
import com.pd.tongxuetimer.biz.web.WebAct;
import com.pd.tongxuetimer.host.AndroidHost;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.widgets.dialog.SingleChoiceDialog;
import com.pd.tongxuetimer.widgets.dialog.UserAgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void setUp() {
        // Clearing the first-launch store brings back the dialog and the guide for each test; a
        // value stored by an earlier test would otherwise hide them.
        SPManager.getInstance().getFirstLaunchSP().clear();
        // Starts the timer service through AndroidHost before any main page is built.
        AndroidHost.startTimerService(RuntimeEnvironment.getApplication());
    }

    private static MainPageAct launch() {
        MainPageAct act = Robolectric.buildActivity(MainPageAct.class).setup().get();
        // Idling runs work the activity posted during setup, such as committing the agreement
        // dialog's fragment transaction, so the dialog can be looked up by its tag afterwards.
        ShadowLooper.idleMainLooper();
        return act;
    }

    @Test
    public void agreementDialogAgreeStoresItAndItsLinksOpenThePages() {
        MainPageAct act = launch();
        DialogFragment dialog = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("userAgreementDialog");
        TextView content = dialog.getView().findViewById(R.id.tv_dua_content);
        // Collects every clickable span over the whole content text; exactly two are expected, and
        // the second is the one that opens the privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(WebAct.class.getName(), page.getComponent().getClassName());
        // The page address travels in a bundle stored under the extra key "BUNDLE" and is read
        // back from it under "web_url".
        assertEquals("https://docs.example/隐私声明-120", page.getBundleExtra("BUNDLE").getString("web_url"));

        dialog.getView().findViewById(R.id.btn_dua_confirm).performClick();
        // The dismissal is committed through posted work, so the looper is idled before checking
        // that the dialog was removed.
        ShadowLooper.idleMainLooper();
        assertTrue(SPManager.getInstance().getFirstLaunchSP().getBoolean("key_agreed"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void disagreeFinishesAndTheGuideHidesOnTap() {
        MainPageAct act = launch();
        View guide = act.findViewById(R.id.iv_am_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Hiding the guide also stores key_user_guide, so the guide is shown only until the first
        // tap.
        assertTrue(SPManager.getInstance().getFirstLaunchSP().getBoolean("key_user_guide"));

        DialogFragment dialog = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("userAgreementDialog");
        dialog.getView().findViewById(R.id.btn_dua_cancel).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void dialogsRebuiltAfterARotationKeepTheirTextAndStillClose() {
        ActivityController<MainPageAct> controller = Robolectric.buildActivity(MainPageAct.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        PraiseDialog.newInstance(new PraiseDialog.ButtonClickListener() {
            public void onClickClose(PraiseDialog dialog) { }
            public void onClickPraise(PraiseDialog dialog) { }
        }).show(fm, "praisedialog");
        // Passing DialogFragment::dismiss as the listener makes the left button close the dialog.
        new SingleChoiceDialog.Builder().setTitle("提示").setListener(DialogFragment::dismiss).build().show(fm, "single");
        ShadowLooper.idleMainLooper();
        // recreate() destroys the activity and builds a new one, and the fragment manager restores
        // both dialogs; the checks below confirm that the restored instances keep their title and
        // that their buttons still work.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        fm = controller.get().getSupportFragmentManager();
        DialogFragment single = (DialogFragment) fm.findFragmentByTag("single");
        assertEquals("提示", ((TextView) single.getView().findViewById(R.id.tv_dcd_title)).getText().toString());
        single.getView().findViewById(R.id.btn_dcd_left).performClick();
        DialogFragment praise = (DialogFragment) fm.findFragmentByTag("praisedialog");
        praise.getView().findViewById(R.id.iv_dp_close).performClick();
        // the rebuilt agreement dialog lies under the one that the timer tab shows anew
        DialogFragment agreement = (DialogFragment) fm.getFragments().stream()
                .filter(f -> f instanceof UserAgreementDialog).findFirst().get();
        agreement.getView().findViewById(R.id.btn_dua_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(single.isAdded() || praise.isAdded() || agreement.isAdded());
        // Cancelling the restored agreement dialog dismisses it without finishing the activity,
        // whereas the first-run cancel in the previous test does finish it.
        assertFalse(controller.get().isFinishing());
    }
}
