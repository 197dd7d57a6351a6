/*
 * Shows the about screen: it reads banner and ICP-number extras from the launching Intent, places
 * an IAboutView in the about_layout_view container, and finishes on the back button. When the
 * Intent carries isOffline true, the privacy and agreement rows are rewired after 300 ms to send
 * ACTION_PRIVACY broadcasts instead of opening their screens. getResources resets the Resources
 * configuration to defaults whenever fontScale differs from 1.0, so text on this screen keeps its
 * default scale.
 */
package com.pelverix.body;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutActivity extends Activity {


    private LinearLayout mAboutLayout;
    private IAboutView aboutView;
    private TextView mTitle;
    private ImageView mBack;
    private String mICPNum;

    /**
     * Stays false unless the extraData bundle carries isShowBanner set to true.
     */
    private boolean mIsShowBanner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ido_toolbox_about);
        // initIntentData must run before initView, because initView passes mIsShowBanner and
        // mICPNum on to the view.
        initIntentData();
        initView();
    }

    private void initIntentData() {
        if (getIntent() != null) {
            Bundle extraBundle = getIntent().getBundleExtra("extraData");
            if (extraBundle != null) {
                mIsShowBanner = extraBundle.getBoolean("isShowBanner", false);
            }
            if (getIntent().hasExtra("icpnum")) {
                // Left null when the extra is absent; showICP then hides the ICP row.
                mICPNum = getIntent().getStringExtra("icpnum");
            }
        }
    }

    private void initView() {
        mAboutLayout = findViewById(R.id.about_layout_view);
        mTitle = findViewById(R.id.about_title);
        aboutView = new IAboutView(this);
        mAboutLayout.addView(aboutView);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aboutView.showBanner(mIsShowBanner);
        aboutView.showICP(mICPNum);
        // Read here rather than in initIntentData; it defaults to false, so only an explicit true
        // extra switches to broadcast mode.
        boolean isOffline = getIntent().getBooleanExtra("isOffline", false);
        if (isOffline) {
            // Posted through mBack's handler, so it runs on the main thread after 300 ms. Until
            // then the rows keep IAboutView's own listeners, which start PrivacyPolicyActivity and
            // AgreementActivity. Each setter replaces that listener, because a View holds only one
            // click listener.
            mBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aboutView.setPrivacyPolicyTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isPrivacy true marks the privacy-policy row; the agreement row below
                            // sends the same action with false.
                            Intent intent = new Intent("ACTION_PRIVACY");
                            intent.putExtra("isPrivacy", true);
                            sendBroadcast(intent);
                        }
                    });

                    aboutView.setAgreementTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("ACTION_PRIVACY");
                            intent.putExtra("isPrivacy", false);
                            sendBroadcast(intent);
                        }
                    });
                }
            }, 300);
        }
    }

    /**
     * 当系统发生改变时，字体大小不变
     */
    @Override
    public void onConfigurationChanged(Configuration overrideConfiguration) {
        // getResources is called only for its side effect of resetting the configuration; its
        // return value is dropped.
        if (overrideConfiguration.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(overrideConfiguration);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: a system fontScale of 1.3 takes this branch; setToDefaults builds a
        // configuration whose fontScale is 1.0, and updateConfiguration applies it to res with the
        // current display metrics. setToDefaults resets every field, not only fontScale.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
