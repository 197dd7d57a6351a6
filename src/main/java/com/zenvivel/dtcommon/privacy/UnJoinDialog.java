/*
 * Shows a second, centered confirmation dialog straight from its constructor, with two buttons
 * that each dismiss it and report to an UnJoin callback. The callback is attached afterwards
 * through setOkClick, which works because button taps can only arrive after the constructor
 * returns. The decline button ends the whole process after notifying the callback.
 */
package com.zenvivel.dtcommon.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvivel.dtcommon.R;

/**
 * 拒绝用户协议对话框
 */

public class UnJoinDialog {

    private AlertDialog mDialog = null;
    private UnJoin mClickListener = null;

    /**
     * Implemented by AgreementDialog, which forwards both calls to its own listener.
     */
    public interface UnJoin {
        void onOkClick();
        void onUnOKClick();
    }

    public UnJoinDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Privacy_Dialog_Style);
        View view = LayoutInflater.from(context).inflate(R.layout.no_join_dialog, null, false);
        TextView btnOk = view.findViewById(R.id.user_privacy_ok);
        TextView btnNone = view.findViewById(R.id.user_privacy_none);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
                if (mClickListener != null){
                    mClickListener.onOkClick();
                }
            }
        });
        btnNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
                if (mClickListener != null){
                    mClickListener.onUnOKClick();
                }
                // Runs after onUnOKClick returns, so the callback gets to finish only its
                // synchronous work before the process exits with status 0.
                System.exit(0);
            }
        });
        mDialog = builder.setView(view).create();
        // Outside touches are ignored, but the back key can still cancel the dialog without
        // calling either callback.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(attributes);
        mDialog.show();
    }


    /**
     * Returns nothing, unlike AgreementDialog's setter, so calls cannot be chained.
     */
    public void setOkClick(UnJoin onOkClickListener){
        this.mClickListener = onOkClickListener;
    }

    public void dialogDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
