/*
 * Shows a centered rating prompt with a thumbs-up button, a complain button, a close icon and a
 * toggle image. Each action is reported to the supplied listener, and every action except the
 * close icon is also logged as an analytics event through UMPostUtils. The thumbs-up path also
 * tries to open the app's store page. The buttons dismiss the dialog before calling the listener,
 * while the toggle leaves it open. The constructor wires the view, and show() creates the dialog
 * and logs a show event.
 */
package com.zenvivel.dtcommon.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.dtcommon.R;
import com.zenvivel.umlibrary.UMPostUtils;

/**
 * 好评弹窗
 */

public class PraiseDialog {

    private View view;
    private AlertDialog mDialog = null;


    private AlertDialog.Builder builder;
    /**
     * Starts false for each instance and flips on every tap of the toggle image.
     */
    private boolean isChecked = false;

    public PraiseDialog(Context context, PraiseBtnClickListener listener) {
        builder = new AlertDialog.Builder(context, R.style.Privacy_Dialog_Style);
        view = LayoutInflater.from(context).inflate(R.layout.praise_dialog, null, false);
        TextView btnOk = view.findViewById(R.id.praise_ok);
        TextView btnNo = view.findViewById(R.id.praise_no);
        ImageView ivClose = view.findViewById(R.id.praise_close);
        ImageView understand = view.findViewById(R.id.understand_img);
        understand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is flipped first, so the image and the listener both get the new
                // state: the first tap passes true and the second passes false.
                isChecked = !isChecked;
                if (isChecked) {
                    understand.setImageResource(R.drawable.sel_check);
                } else {
                    understand.setImageResource(R.drawable.sel_nor);
                }
                // The same event name is logged whether the toggle was turned on or off.
                UMPostUtils.INSTANCE.onEvent(context,"thumbup_no_again_click");
                listener.onCheckedClick(isChecked);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                UMPostUtils.INSTANCE.onEvent(context,"thumbup_5stars_click");
                listener.onThumbUpClick();
                try {
                    // The market URI carrying this app's package name asks an installed store app
                    // to show its page. If no activity handles it, startActivity throws and the
                    // catch shows a short toast instead.
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(goMarket);
                } catch (Exception e) {
                    Toast.makeText(context, "未找到应用商店", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDismiss();
                UMPostUtils.INSTANCE.onEvent(context,"thumbup_complain_click");
                listener.onComplainClick();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports to the listener but logs no analytics event, unlike the other
                // controls.
                dialogDismiss();
                listener.onCloseClick();
            }
        });

    }

    public interface PraiseBtnClickListener {
        void onCheckedClick(boolean isChecked);

        void onThumbUpClick();

        void onComplainClick();

        void onCloseClick();
    }

    public void show() {
        // Outside touches do not close the dialog, but setCancelable is left at its default, so
        // the back key can still cancel it without calling any listener method.
        mDialog = builder.setView(view).create();
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(attributes);
        mDialog.show();
        UMPostUtils.INSTANCE.onEvent(view.getContext(), "thumbup_pop_show");
    }

    /**
     * Does nothing if the dialog was never shown or is already closed; clearing mDialog lets the
     * next show() create a new one.
     */
    public void dialogDismiss() {

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
