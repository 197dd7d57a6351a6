/*
 * Shows the length of a finished timing session, taken from a RecordEntity passed as a Parcelable
 * argument. newInstance sets retain-instance, so the fragment object and its listener field
 * survive configuration changes. onCreateView binds the views, wires the clicks and then formats
 * the record's duration into the time text. The close icon and the confirm button both use
 * CloseListener, which notifies the listener and then dismisses. Tapping the record row opens the
 * history screen instead and leaves the dialog up.
 */
package com.pd.tongxuetimer.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseDialogFragment;
import com.pd.tongxuetimer.biz.setting_details.vp.SettingDetailsAct;
import com.pd.tongxuetimer.biz.setting_details.vp.fragments.SettingHistoryFrag;
import com.pd.tongxuetimer.orm.entity.RecordEntity;

import java.lang.ref.WeakReference;

public class TimerFinishDialog extends BaseDialogFragment {
    private static final String TAG = "TimerFinishDialog";
    private static final String KEY_ENTITY = "key_entity";
    private Button mBtnConfirm;
    private ImageView mIvClose;
    private TextView mTvTime;
    private RelativeLayout mRlRecord;
    private View mRoot;
    private Listener mListener;

    public static TimerFinishDialog newInstance(RecordEntity entity, Listener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ENTITY, entity);

        TimerFinishDialog dialog = new TimerFinishDialog();
        // Retaining the instance across configuration changes keeps mListener, which is not in the
        // arguments.
        dialog.setRetainInstance(true);
        dialog.setListener(listener);
        dialog.setArguments(bundle);

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        mRoot = inflater.inflate(R.layout.dialog_timer_finish, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initData() {
        RecordEntity entity = getArguments().getParcelable(KEY_ENTITY);
        // With no record in the arguments, the time text is left untouched.
        if (ObjectUtils.isEmpty(entity)) {
            return;
        }
        String time = formatTime(entity);
        mTvTime.setText(time);
    }

    @Override
    public void onResume() {
        super.onResume();
        setCancelable(false);
        // Cannot be cancelled by back press or outside tap. The window is 278 by 280 dp with a
        // transparent background.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278),
                SizeUtils.dp2px(280));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            super.onSaveInstanceState(outState);
        }
    }

    private void initViews(View view) {
        mIvClose = view.findViewById(R.id.iv_dtf_close);
        mTvTime = view.findViewById(R.id.tv_dtf_time);
        mRlRecord = view.findViewById(R.id.rl_dtf_record);
        mBtnConfirm = view.findViewById(R.id.btn_dtf_confirm);
        initClicks();
    }

    private void initClicks() {
        mRlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the settings details activity on its history fragment. The dialog itself
                // stays open.
                SettingDetailsAct.actionStart(getActivity(), SettingHistoryFrag.class);
            }
        });

        mIvClose.setOnClickListener(new CloseListener(this));

        // Confirm behaves exactly like close, each with its own CloseListener instance.
        mBtnConfirm.setOnClickListener(new CloseListener(this));
    }

    private void setListener(Listener listener) {
        mListener = listener;
    }

    private String formatTime(RecordEntity recordEntity) {
        // The duration is read as milliseconds: whole minutes first, then the leftover seconds.
        // For 125000 the text is 02分05秒. Minutes do not wrap at 60, so 3723000 gives 62分03秒.
        String time = String.format("%02d分%02d秒", recordEntity.duration / 60000, recordEntity.duration / 1000 % 60);
        Log.d(TAG, "formatTime: " + recordEntity.duration);
        return time;
    }

    public interface Listener {
        void onClickClose(TimerFinishDialog dialog);
    }

    /**
     * Holds the dialog through a weak reference, so the view's click listener keeps no strong link
     * to the fragment.
     */
    private static class CloseListener implements View.OnClickListener {
        private WeakReference<TimerFinishDialog> reference;

        public CloseListener(TimerFinishDialog dialog) {
            reference = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View v) {
            TimerFinishDialog dialog = reference.get();
            // The listener is notified before dismiss, so the callback sees the dialog still
            // showing.
            dialog.mListener.onClickClose(dialog);
            dialog.dismiss();
        }
    }
}
