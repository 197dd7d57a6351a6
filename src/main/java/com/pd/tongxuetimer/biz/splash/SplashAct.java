/*
 * Startup screen that routes the user onward. On launch it records the agreement flag and
 * first-launch time in shared preferences, opens the main page, adds the payment screen on top
 * when PayManager reports no purchase, and finishes itself. Repeat launches are cut short in
 * onCreate and initViews. The mCanJump flag, set in onResume and cleared in onPause, decides
 * whether a resume calls doNext, which finishes or routes again according to the fetch extra given
 * to actionStart.
 */
package com.pd.tongxuetimer.biz.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseActivity;
import com.pd.tongxuetimer.biz.main.vp.MainPageAct;
import com.pd.tongxuetimer.biz.pay.PayActivity;
import com.pd.tongxuetimer.biz.pay.PayManager;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.widgets.dialog.WelcomeDialog;

import java.util.HashMap;
import java.util.Map;

public class SplashAct extends BaseActivity {

    private static final String TAG = "SplashAct";
    /**
     * Intent extra read by doNext; when true, doNext finishes the screen instead of routing to the
     * main page.
     */
    private static final String KEY_FETCH = "key_fetch";

    private FrameLayout mFlContainer;
    /**
     * Set in onResume and cleared in onPause; onResume reads it before setting it, so doNext runs
     * only when no pause came after the previous resume.
     */
    private boolean mCanJump = false;

    public static void actionStart(Context context, boolean isFetch) {
        Intent intent = new Intent(context, SplashAct.class);
        intent.putExtra(KEY_FETCH, isFetch);
        // Android requires a new task when an activity is started from a non-Activity context,
        // such as the application.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Records a page-visit event through UMUtils after the start request.
        Map<String, String> params = new HashMap<>();
        params.put("KaiPingYe", "进入");
        UMUtils.getInstance(context).pagesNum(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing task was brought to the front; no need for a second splash
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initViews();
        // initViews may already have finished the activity for a repeat launcher launch; returning
        // here keeps initData from opening the main page a second time.
        if (isFinishing()) {
            return;
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        Log.d(TAG, "onResume: ");
        if (mCanJump) {
            doNext();
        }
        mCanJump = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void initViews() {
        mFlContainer = findViewById(R.id.fl_as_container);
        // Launched again from the launcher while the app task is already running
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // Only a plain launcher launch, with the MAIN action and the LAUNCHER category, is
            // dropped; other intents that reach a non-root splash carry on.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        long lastFirstLaunchTime = SPManager.getInstance().getFirstLaunchSP().getLong("key_first_launch", 0L);
        boolean agreed = SPManager.getInstance().getFirstLaunchSP().getBoolean("key_agreed");
        // A missing agreement flag or a zero timestamp (the default when the key is absent) counts
        // as a first launch, and both values are then written. Later launches find both set and
        // keep the stored time.
        if (!agreed || lastFirstLaunchTime == 0) {
            SPManager.getInstance().getFirstLaunchSP().put("key_agreed", true);
            SPManager.getInstance().getFirstLaunchSP().put("key_first_launch", System.currentTimeMillis());
        }
        navToMain();
    }

    private void doNext() {
        if (!mCanJump) {
            mCanJump = true;
            return;
        }
        // Defaults to false when the intent has no extra, so doNext then routes to the main page.
        boolean isFetch = getIntent().getBooleanExtra(KEY_FETCH, false);
        if (isFetch) {
            this.finish();
        } else {
            navToMain();
        }
    }

    private void navToMain() {
        MainPageAct.actionStart(this, false);
        // The main page is started first so the payment screen opens above it. The splash then
        // finishes, which takes it off the back stack.
        if (!PayManager.getInstance().isPayed()) {
            PayActivity.actionStart(this);
        }
        finish();
    }

    private void showUserAgreementDialog() {
        WelcomeDialog.ButtonClickListener buttonClickListener = new WelcomeDialog.ButtonClickListener() {

            @Override
            public void onClickPositive(WelcomeDialog dialog) {
                dialog.dismiss();
                SPManager.getInstance().getFirstLaunchSP().put("key_agreed", true);
                SPManager.getInstance().getFirstLaunchSP().put("key_first_launch", System.currentTimeMillis());
                navToMain();
            }

            @Override
            public void onClickNegative(WelcomeDialog dialog) {
                dialog.dismiss();
                AppUtils.exitApp();
            }
        };
        WelcomeDialog dialog = WelcomeDialog.newInstance(buttonClickListener);
        dialog.show(getSupportFragmentManager(), "userAgreementDialog");
    }
}
