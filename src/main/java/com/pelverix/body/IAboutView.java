/*
 * Builds the about panel by inflating ido_about_more and adding it as this LinearLayout's child,
 * then fills in app name, icon, version and channel text. Sound and shock switch rows appear only
 * for listed package names; their click handlers flip the flags stored by GlobalConfigMgr and swap
 * the switch drawable. Default handlers open the privacy, agreement and ICP screens, and the two
 * setters let a host replace the privacy and agreement handlers. showBanner and showICP are called
 * after construction (AboutActivity does so) and decide whether the banner image and ICP row are
 * visible.
 */
package com.pelverix.body;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.dtcommon.privacy.AgreementActivity;
import com.zenvivel.dtcommon.privacy.ICPActivity;
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity;
import com.zenvivel.dtcommon.utils.PackageUtils;
import com.zenvivel.dtcommon.utils.Utils;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.HashMap;

/**
 * @Description 软件about界面UI
 */
public class IAboutView extends LinearLayout {

    /**
     * Read once in initView and used only to fill in the app label and icon.
     */
    private PackageManager mPkgManager;
    private ApplicationInfo mAppInfo;

    private RelativeLayout more_privacy_layout; //隐私
    private RelativeLayout more_agreement_layout; //用户协议
    private TextView more_name_text;
    private ImageView more_app_icon; //icon

    private LayoutInflater mInflater;
    private Context mContext;
    private TextView aboutNameTextview;
    private TextView aboutInfoTextview;
    private LinearLayout mContactLayout;

    private ImageView imgAppWall;  //广告bander位

    // 备案号
    private RelativeLayout icp_layout;
    private TextView icp_txt;

    private RelativeLayout mSoundSwitchLayout;  // 音效开关布局
    private ImageView mSoundImg;                // 音效开关背景
    private RelativeLayout mShockSwitchLayout;  // 震动开关布局
    private ImageView mShockImg;                // 震动开关背景

    /**
     * Both constructors store the Context and inflater before calling initView, which relies on
     * both fields.
     */
    public IAboutView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    public IAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    private void initView() {
        mPkgManager = mContext.getPackageManager();
        mAppInfo = mContext.getApplicationInfo();

        // Inflated with no parent, so the tree stays detached until the addView at the end of
        // initView; every findViewById below searches this detached tree.
        View more = mInflater.inflate(R.layout.ido_about_more, null);
        // 隐私
        more_privacy_layout = more.findViewById(R.id.more_privacy_ry);
        // 协议
        more_agreement_layout = more.findViewById(R.id.more_agreement_ry);
        more_name_text = more.findViewById(R.id.more_name);
        more_app_icon = more.findViewById(R.id.more_icon);
        aboutNameTextview = more.findViewById(R.id.more_info_about_name);
        aboutInfoTextview = more.findViewById(R.id.more_info_about_info_text);

        mContactLayout = more.findViewById(R.id.contact_Layout);

        imgAppWall = more.findViewById(R.id.img_appwall);

        icp_layout = more.findViewById(R.id.icp_layout);
        icp_txt = more.findViewById(R.id.icp_txt);

        mSoundSwitchLayout = more.findViewById(R.id.sound_switch_layout);
        mSoundImg = more.findViewById(R.id.sound_img);

        mShockSwitchLayout = more.findViewById(R.id.shock_switch_layout);
        mShockImg = more.findViewById(R.id.shock_img);

        mContactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String contactEmail = "feedback@support.example";
                String title = "意见反馈";
                // The feedback address and subject are fixed here and passed to
                // Utils.INSTANCE.sendEmail with the view's own Context.
                Utils.INSTANCE.sendEmail(IAboutView.this.getContext(), contactEmail, title);
            }
        });

        // Three package names show the sound row; the shock row below also accepts a fourth. Any
        // other package hides the row with GONE.
        if (mContext.getPackageName().equals("com.ibox.calculators")
                || mContext.getPackageName().equals("com.ibox.calculators.split")
                || mContext.getPackageName().equals("com.pocket.calculators")) {
            mSoundSwitchLayout.setVisibility(View.VISIBLE);
            // Only the open drawable is set here; when the stored flag is false, the row keeps
            // whatever image the layout declares.
            if (GlobalConfigMgr.getSound(mContext)) {
                mSoundImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switchopen_bg));
            }
            mSoundImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored flag is read on each click instead of being cached, so the toggle
                    // follows the preferences file. Example: stored false sends the
                    // CalculatorAction broadcast, stores true, and shows the open drawable.
                    if (GlobalConfigMgr.getSound(mContext)) {
                        UMPostUtils.INSTANCE.onEvent(mContext.getApplicationContext(), "Vibration_close");
                        GlobalConfigMgr.setSound(mContext, false);
                        mSoundImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switchclose_bg));
                    } else {
                        Intent mIntent = new Intent();
                        mIntent.setAction("CalculatorAction");
                        mContext.sendBroadcast(mIntent);
                        UMPostUtils.INSTANCE.onEvent(mContext.getApplicationContext(), "vibration_open");
                        GlobalConfigMgr.setSound(mContext, true);
                        mSoundImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switchopen_bg));
                    }
                }
            });
        } else {
            mSoundSwitchLayout.setVisibility(View.GONE);
        }


        if (mContext.getPackageName().equals("com.ibox.calculators") ||
                mContext.getPackageName().equals("com.ibox.calculators.split") ||
                mContext.getPackageName().equals("com.pocket.calculators") ||
                mContext.getPackageName().equals("com.readily.calculators")) {
            mShockSwitchLayout.setVisibility(View.VISIBLE);
            // Shock defaults to true in GlobalConfigMgr, so with nothing stored this branch shows
            // the open drawable.
            if (GlobalConfigMgr.getShock(mContext)) {
                mShockImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switchopen_bg));
            }
            mShockImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same read-then-flip pattern as the sound switch, but no broadcast is sent in
                    // either direction.
                    if (GlobalConfigMgr.getShock(mContext)) {
                        UMPostUtils.INSTANCE.onEvent(mContext.getApplicationContext(), "sounds_close");
                        GlobalConfigMgr.setShock(mContext, false);
                        mShockImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switchclose_bg));
                    } else {
                        UMPostUtils.INSTANCE.onEvent(mContext.getApplicationContext(), "sounds_open");
                        GlobalConfigMgr.setShock(mContext, true);
                        mShockImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switchopen_bg));
                    }
                }
            });
        } else {
            mShockSwitchLayout.setVisibility(View.GONE);
        }

        // 点击隐私跳到隐私界面
        more_privacy_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, PrivacyPolicyActivity.class);
                mContext.startActivity(mIntent);
            }
        });

        // 点击协议跳到协议界面
        more_agreement_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, AgreementActivity.class);
                mContext.startActivity(mIntent);
            }
        });

        // Label and icon come from this app's own ApplicationInfo; the icon resource is set as the
        // view background, not as its image.
        more_name_text.setText(mPkgManager.getApplicationLabel(mAppInfo));
        // The version name and channel are joined with two spaces into one line of text.
        aboutInfoTextview.setText(PackageUtils.getVersionName(mContext, mContext.getPackageName())
                + "  " + PackageUtils.getUmengChannel(mContext));
        more_app_icon.setBackgroundResource(mAppInfo.icon);
        aboutNameTextview.setText(R.string.ido_versionname);

        // The inflated tree appears only once it is added here, after all listeners and texts have
        // been set.
        addView(more);
    }

    /**
     * 协议
     */
    public void setAgreementTextClickListener(OnClickListener listener) {
        // Replaces the default handler that opens AgreementActivity, because a View keeps only one
        // click listener.
        more_agreement_layout.setOnClickListener(listener);
    }

    /**
     * 隐私
     */
    public void setPrivacyPolicyTextClickListener(OnClickListener listener) {
        // Replaces the privacy row's default handler that opens PrivacyPolicyActivity.
        more_privacy_layout.setOnClickListener(listener);
    }

    /**
     * 增加备案显示点击方式
     */
    public void showICP(String icp) {
        // Null and empty strings both hide the row, so a missing icpnum extra leaves it GONE.
        if (!TextUtils.isEmpty(icp)) {
            // The number is wrapped in u tags and parsed by Html.fromHtml so that it shows
            // underlined; tapping it opens ICPActivity with no extras.
            icp_txt.setText(Html.fromHtml("<u>" + icp + "</u>"));//添加下划线
            icp_txt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, ICPActivity.class);
                    mContext.startActivity(mIntent);
                }
            });
            icp_layout.setVisibility(View.VISIBLE);
        } else {
            icp_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示banner牛皮癣
     */
    public void showBanner(boolean show) {
        // Only visibility depends on show; the click handler is attached either way, though a GONE
        // image cannot be tapped.
        if (show) {
            imgAppWall.setVisibility(View.VISIBLE);
        } else {
            imgAppWall.setVisibility(View.GONE);
        }
        imgAppWall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // The target Activity is named by a string within this app's package, so a
                    // missing class fails only at runtime. The catch stops that failure from
                    // crashing the app, and the analytics event after startActivity is skipped
                    // when the start throws.
                    intent.setClassName(mContext.getPackageName(), "com.sydo.appwall.AppWallActivity");
                    mContext.startActivity(intent);
                    HashMap<String, String> keys = new HashMap<>();
                    keys.put("name", "setting_banner");
                    UMPostUtils.INSTANCE.onEventMap(mContext, "app_wall_entrance_click", keys);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
