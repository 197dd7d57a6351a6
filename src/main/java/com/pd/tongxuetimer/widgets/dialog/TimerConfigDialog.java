/*
 * Asks the user for a countdown length in whole minutes and passes an accepted value to a
 * listener. The upper bound comes in through the argument bundle and is read into mMaxTime by
 * initData, which runs after initViews has wired the click handlers. Those handlers read mMaxTime
 * only when tapped, so this order still works. Confirm rejects empty input or a value above the
 * bound with a toast and keeps the dialog open. An accepted value goes to the listener and then
 * the dialog dismisses, while the close icon just dismisses.
 */
package com.pd.tongxuetimer.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseDialogFragment;

import javax.annotation.Nonnull;

/**
 * Description: 设置倒数的时长跳框
 */
public class TimerConfigDialog extends BaseDialogFragment{
    private static final String TAG = "TimerConfigDialog";
    private static final String KEY_MAX = "key_max";
    private View mRoot;

    private EditText mEditText;
    private ImageView mIvClose;
    private Button mBtnConfirm;
    /**
     * Largest number of minutes accepted. It is taken from the arguments, or 60 when the key is
     * missing.
     */
    private int mMaxTime;

    private ButtonClickListener mListener;

    /**
     * The bound travels in the arguments, but the listener is only stored in a field.
     */
    public static TimerConfigDialog newInstance(@Nonnull int maxTime,
                                                @Nonnull ButtonClickListener listener) {
        TimerConfigDialog dialog = new TimerConfigDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MAX, maxTime);
        dialog.setArguments(bundle);
        dialog.setBtnClickListener(listener);

        return dialog;
    }

    public void setBtnClickListener(ButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_timer_config, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        setCancelable(false);
        // Cannot be cancelled by back press or outside tap. The window is 278 by 280 dp and
        // transparent around the layout.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278),
                SizeUtils.dp2px(280));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData() {
        mMaxTime = getArguments().getInt(KEY_MAX, 60);
    }

    private void initViews(View view) {
        mIvClose = view.findViewById(R.id.iv_dtc_close);
        mEditText = view.findViewById(R.id.et_dtc);
        mBtnConfirm = view.findViewById(R.id.btn_dtc_confirm);
        ClickUtils.applySingleDebouncing(mBtnConfirm, v -> {
            String minutesText = mEditText.getText().toString();
            if (TextUtils.isEmpty(minutesText)) {
                ToastUtils.showShort("请输入倒计时时间");
                return;
            }

            // The text is parsed as a decimal int and compared with the bound. With a bound of 60,
            // input 45 passes, while 75 shows a toast naming 60 and the dialog stays open.
            int time = Integer.parseInt(minutesText);
            if (time > mMaxTime) {
                ToastUtils.showLong("最大支持" + mMaxTime + "分钟");
                return;
            }
            if (mListener != null) {
                mListener.onConfirm(time);
            }
            // The dialog is dismissed only after the listener has received the value.
            dismiss();
        });

        ClickUtils.applySingleDebouncing(mIvClose, v -> {
            dismiss();
        });

    }


    public interface ButtonClickListener {
        /**
         * 确认构建时间
         * @param time 时间 单位：分钟
         */
        void onConfirm(int time);

    }

}
