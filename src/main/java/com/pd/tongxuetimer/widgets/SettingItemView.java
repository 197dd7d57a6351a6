/*
 * Compound row for a settings screen, inflated from a layout into itself, with a left label and,
 * on the right, either a switch or a text with a more-icon. setRightTextVisible switches between
 * the two right-hand modes, which never show together. setRightText enters text mode; for text
 * containing ICP it also underlines the text and makes it open ICPActivity when tapped.
 */
package com.pd.tongxuetimer.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvivel.dtcommon.privacy.ICPActivity;
import com.pd.tongxuetimer.R;

public class SettingItemView extends RelativeLayout {
    private static final String TAG = "SettingItemView";
    private Switch mSwitch;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvMore;
    /**
     * Kept for the click handler, which starts ICPActivity from this context.
     */
    Context mContext;

    public SettingItemView(Context context) {
        super(context);
        init(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot true the inflated children are added directly to this RelativeLayout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        mTvLeft = findViewById(R.id.tv_vsi_left);
        mTvRight = findViewById(R.id.tv_vsi_right);
        mSwitch = findViewById(R.id.sb_vsi);
        mIvMore = findViewById(R.id.iv_vsi_more);

    }

    private void setSwitchVisible(boolean visible) {
        if (visible) {
            mSwitch.setVisibility(VISIBLE);
        } else {
            mSwitch.setVisibility(GONE);
        }

    }

    /**
     * When the text shows, the switch is GONE and frees its space. When the switch shows, the text
     * and icon are INVISIBLE and still take their space.
     */
    public void setRightTextVisible(boolean visible) {
        setSwitchVisible(!visible);
        if (visible) {
            mTvRight.setVisibility(VISIBLE);
            mIvMore.setVisibility(VISIBLE);
        } else {
            mTvRight.setVisibility(INVISIBLE);
            mIvMore.setVisibility(INVISIBLE);
        }
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightText(String text) {
        // Calling this always hides the switch.
        setRightTextVisible(true);
        // Null text throws NullPointerException here. The check is case-sensitive and matches ICP
        // anywhere in the string.
        if (text.contains("ICP")) {
            // The text is wrapped in u tags and parsed as HTML, so any markup characters inside it
            // are interpreted too.
            mTvRight.setText(Html.fromHtml("<u>" + text + "</u>") );
            mTvRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ICPActivity.class));
                }
            });
        } else {
            mTvRight.setText(text);
        }
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        // These null checks cover a layout without the switch id; the other child views are used
        // without such checks.
        if (mSwitch != null) {
            mSwitch.setOnCheckedChangeListener(listener);
        }
    }

    public void setSwitchState(boolean isOpen) {
        if (mSwitch != null) {
            mSwitch.setChecked(isOpen);
        }
    }
}
