/*
 * Shows a fixed-size rating dialog that the user cannot cancel, with a close icon and a praise
 * button. Each tap goes to a ButtonClickListener given through newInstance or setListener.
 * onCreateView inflates the layout, binds the two views, then attaches click handlers, and
 * onResume sizes the window. When a listener is present the dialog does not dismiss itself: the
 * listener gets the dialog and must call dismiss.
 */
package com.pd.tongxuetimer.biz.praise.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseDialogFragment;

public class PraiseDialog extends BaseDialogFragment {
    private static final String TAG = "PraiseDialog";

    private View mRoot;
    private ImageView mIvClose;
    private Button mBtnPraise;
    private ButtonClickListener mListener;

    /**
     * The framework needs an empty public constructor to recreate the fragment.
     */
    public PraiseDialog() {
    }

    /**
     * The listener is set through a setter, not arguments. A dialog that the system recreates has
     * none, and either button then only dismisses it.
     */
    public static PraiseDialog newInstance(ButtonClickListener listener) {
        PraiseDialog dialog = new PraiseDialog();
        dialog.setListener(listener);
        return  dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_praise, container, false);
        // initViews must run before initData, because initData attaches handlers to the views that
        // initViews binds.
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

        // With cancel turned off, the back key and taps outside do not close the dialog; only the
        // two buttons do.
        setCancelable(false);

        // 278 by 355 dp are turned into pixels for the current screen density. The transparent
        // background removes the default window fill, so only the inflated layout is drawn.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278f), SizeUtils.dp2px(355f));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    dismiss();
                    return;
                }
                mListener.onClickClose(PraiseDialog.this);
            }
        });
        mBtnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener == null) {
                    dismiss();
                    return;
                }
                // The listener decides what happens next, including whether and when to dismiss
                // the dialog.
                mListener.onClickPraise(PraiseDialog.this);
            }
        });
    }

    private void initViews(View root) {
        mIvClose = root.findViewById(R.id.iv_dp_close);
        mBtnPraise = root.findViewById(R.id.btn_dp_praise);
    }

    public void setListener(ButtonClickListener listener) {
        mListener = listener;
    }

    public interface ButtonClickListener {
        void onClickClose(PraiseDialog dialog);
        void onClickPraise(PraiseDialog dialog);
    }

}
