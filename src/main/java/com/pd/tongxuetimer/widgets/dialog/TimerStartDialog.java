/*
 * Asks whether to start timing from a given number of minutes, with confirm and close controls
 * that only report to a listener. The minutes come in through the argument bundle and initData
 * turns them into the prompt text. The listener is a plain field set by newInstance. Neither click
 * handler dismisses the dialog, so closing it is up to the listener, and with no listener set,
 * taps do nothing. Back presses and outside taps cannot cancel it.
 */
package com.pd.tongxuetimer.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseDialogFragment;

import javax.annotation.Nonnull;

/**
 * Description: 开始计时弹框
 */
public class TimerStartDialog extends BaseDialogFragment {
    private static final String TAG = "TimerStartDialog";
    private static final String KEY_MINUTES = "key_minutes";

    private Button mBtnConfirm;
    private ImageView mIvClose;
    private TextView mTvContent;

    private View mRoot;

    private ButtonClickListener mListener;

    /**
     * Only the minutes go into the arguments. The listener is kept in a field.
     */
    public static TimerStartDialog newInstance(int minutes, @Nonnull ButtonClickListener listener) {
        TimerStartDialog dialog = new TimerStartDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MINUTES, minutes);
        dialog.setArguments(bundle);

        dialog.setButtonClickListener(listener);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_timer_start, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setCancelable(false);
        // The window is fixed at 278 by 240 dp and is transparent around the layout.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278),
                SizeUtils.dp2px(240));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mListener = listener;
    }

    private void initData() {
        // A missing key reads as 0. For 25, the prompt reads 从25分钟开始计时?
        int minutes = getArguments().getInt(KEY_MINUTES);
        String content = "从" + minutes + "分钟开始计时?";
        mTvContent.setText(content);
    }

    private void initViews(View view) {
        mIvClose = view.findViewById(R.id.iv_dts_close);
        mTvContent = view.findViewById(R.id.tv_dts_time);
        mBtnConfirm = view.findViewById(R.id.btn_dts_confirm);
        initClicks();
    }

    private void initClicks() {
        // Passes the outer dialog so the listener can dismiss it after acting. The handler itself
        // does not dismiss it.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(mListener)) {
                    mListener.onClickConfirm(TimerStartDialog.this);
                }
            }
        });

        // Close reports a cancel rather than dismissing, so the dialog remains until the listener
        // closes it.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(mListener)) {
                    mListener.onClickCancel(TimerStartDialog.this);
                }
            }
        });
    }

    public interface ButtonClickListener {
        void onClickConfirm(TimerStartDialog dialog);

        void onClickCancel(TimerStartDialog dialog);

    }
}
