/*
 * Shows a notice dialog that cannot be cancelled, with a title and body passed in through fragment
 * arguments, a close icon and a confirm button. newInstance puts the two texts in the argument
 * bundle and stores the listener in a field. onCreateView binds the views first, and then initData
 * fills them and wires both buttons. Each button calls the listener, if one is set, before the
 * dialog dismisses itself, so the callback receives a dialog that is still showing.
 */
package com.pd.tongxuetimer.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseDialogFragment;

public class PermissionNoticeDialog extends BaseDialogFragment {

    private static final String TAG = "PermissionNoticeDialog";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_CONTENT = "key_content";

    private ClickListener mClickListener;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private ImageView mIvClose;

    private View mRoot;

    /**
     * The texts go into arguments, which the fragment system keeps when it recreates the dialog.
     * The listener is only a field, so it belongs to this instance alone.
     */
    public static PermissionNoticeDialog newInstance(String title, String content,
                                                     ClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);

        PermissionNoticeDialog dialog = new PermissionNoticeDialog();
        dialog.setClickListener(listener);
        dialog.setArguments(bundle);

        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_permission_notice, container, false);
        // Views must be bound before initData runs, because initData writes into them.
        initViews(mRoot);

        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so back presses and outside taps never close the dialog. The
        // window is fixed at 278 by 240 dp, and its transparent background lets the layout draw
        // its own edges.
        setCancelable(false);
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278),
                SizeUtils.dp2px(240));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData() {
        String title = getArguments().getString(KEY_TITLE);
        String content = getArguments().getString(KEY_CONTENT);
        mTvTitle.setText(title);
        mTvContent.setText(content);

        // 设置点击范围
        ClickUtils.expandClickArea(mIvClose, SizeUtils.dp2px(20));

        // Debouncing makes a quick double tap fire the callback once. The callback runs before
        // dismiss.
        ClickUtils.applySingleDebouncing(mIvClose, view -> {
            if (mClickListener != null) {
                mClickListener.onClickClose(this);
            }
            dismiss();
        });

        // Confirm follows the same order as close: notify the listener if present, then dismiss.
        ClickUtils.applySingleDebouncing(mTvConfirm, view -> {
            if (mClickListener != null) {
                mClickListener.onClickConfirm(this);
            }
            dismiss();
        });
    }

    private void initViews(View view) {
        mTvTitle = view.findViewById(R.id.tv_dpn_title);
        mTvContent = view.findViewById(R.id.tv_dpn_content);
        mTvConfirm = view.findViewById(R.id.tv_dpn_confirm);
        mIvClose = view.findViewById(R.id.iv_dpn_close);
    }

    public void setClickListener(ClickListener listener) {
        this.mClickListener = listener;
    }
    
    public interface ClickListener {
        void onClickConfirm(PermissionNoticeDialog dialog);
        void onClickClose(PermissionNoticeDialog dialog);
    }
}
