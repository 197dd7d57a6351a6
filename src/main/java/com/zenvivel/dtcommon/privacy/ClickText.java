/*
 * A ClickableSpan that draws its text blue and underlined. On a tap it either runs a custom
 * listener or starts AgreementActivity or PrivacyPolicyActivity, depending on the isAgreement flag
 * chosen at construction.
 */
package com.zenvivel.dtcommon.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 点击事件
 */

public class ClickText extends ClickableSpan {


    private Context context;
    private onPrivacyPolicyTextClickListener mTextClickListener = null;
    /**
     * Chosen once in the constructor: true selects AgreementActivity and false selects
     * PrivacyPolicyActivity for the fallback launch.
     */
    private boolean isAgreement;

    public ClickText(Context context, boolean isAgreement) {
        this.context = context;
        this.isAgreement = isAgreement;
    }

    public void setTextClickListener(onPrivacyPolicyTextClickListener listener) {
        this.mTextClickListener = listener;
    }


    public interface onPrivacyPolicyTextClickListener {

        void onClick();

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);// 设置字体的颜色
        ds.setUnderlineText(true);// 设置下划线
    }

    @Override
    public void onClick(View v) {

        // A listener set through setTextClickListener takes priority, and the activity launch runs
        // only when none is set.
        if (mTextClickListener != null) {
            mTextClickListener.onClick();
        } else {
            if (isAgreement) {
                context.startActivity(new Intent(context, AgreementActivity.class));
            } else {
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        }
    }
}
