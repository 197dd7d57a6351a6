/*
 * Builds a full-screen consent dialog that cannot be cancelled. Its two paragraphs contain
 * tappable links to the user agreement and the privacy policy, and it passes the user's accept or
 * decline choice on to a listener. The constructor inflates and wires the view once, and show()
 * later creates the AlertDialog from the prepared builder, so all listeners should be set before
 * show() is called. Accepting dismisses the dialog and calls the OnBtnClickListener directly.
 * Declining dismisses it and opens an UnJoinDialog with this object as its UnJoin callback, so
 * that dialog's buttons come back through onOkClick or onUnOKClick and reach the same listener.
 */
package com.zenvivel.dtcommon.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.dtcommon.R;

/**
 * 用户协议对话框
 */

public class AgreementDialog implements UnJoinDialog.UnJoin {

    /**
     * Inflated once in init and attached to the dialog by every show() call through
     * builder.setView.
     */
    private View view;
    /**
     * Null until show() creates the dialog, and reset to null by dialogDismiss, so dismissing
     * before show does nothing.
     */
    private AlertDialog mDialog = null;
    private OnBtnClickListener mClickListener = null;

    /**
     * Each span object is attached in both paragraphs, so one listener set on it serves both
     * occurrences of that link.
     */
    private ClickText agreementClickText;
    private ClickText privacyPolicyClickText;

    private AlertDialog.Builder builder;

    public AgreementDialog(Context context, String pName) {

        init(context, pName);
    }

    /**
     * Called back from UnJoinDialog's ok button and forwarded to the same listener as an accept;
     * this dialog was already dismissed when the decline button opened UnJoinDialog.
     */
    @Override
    public void onOkClick() {
        if (mClickListener != null) {
            mClickListener.onOkClick();
        }
    }

    /**
     * Called from UnJoinDialog's other button just before that dialog ends the process with
     * System.exit.
     */
    @Override
    public void onUnOKClick() {
        if (mClickListener != null) {
            mClickListener.onUnOKClick();
        }
    }

    public interface OnBtnClickListener {

        void onOkClick();

        void onUnOKClick();
    }

    /**
     * A non-null pName switches the body to a fixed height, shows pName in the content view and
     * appends the longer paragraph. A null pName hides the content view and appends the short
     * closing sentence instead.
     */
    private void init(Context context, String pName) {

        builder = new AlertDialog.Builder(context,R.style.Privacy_Dialog_Style);
        view = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null, false);
        LinearLayout llContent = view.findViewById(R.id.privacy_body);
        TextView btnOk = view.findViewById(R.id.user_privacy_ok);
        TextView btnNone = view.findViewById(R.id.user_privacy_none);
        TextView tvMsg = view.findViewById(R.id.msg);
        TextView tvContent = view.findViewById(R.id.content);
        TextView tvBot = view.findViewById(R.id.privacy_bot_text);
        agreementClickText = new ClickText(context, true);
        privacyPolicyClickText = new ClickText(context, false);
        SpannableString head = new SpannableString("在您使用本软件前，请您务必认真阅读并理解");
        SpannableString agreementUrl = new SpannableString("《用户协议》");
        SpannableString mid = new SpannableString("和");
        SpannableString policyUrl = new SpannableString("《隐私政策》");
        // Offsets 1 to 5 cover the four characters between the opening and closing brackets of the
        // six-character string, so the brackets themselves are not clickable.
        agreementUrl.setSpan(agreementClickText, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyUrl.setSpan(privacyPolicyClickText, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder msg = new SpannableStringBuilder(head);
        msg.append(agreementUrl);
        msg.append(mid);
        msg.append(policyUrl);
        if (pName !=null){
            // The body height is fixed at 400dp, which is dp2px(400) = 800 pixels at density 2.0,
            // with 20dp (40 pixel) margins on every side.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dp2px(context, 400f));
            int margin = dp2px(context,20f);
            params.setMargins(margin,margin,margin,margin);
            llContent.setLayoutParams(params);
            tvContent.setText(pName);
            msg.append(new SpannableString("以了解我们的服务内容和您相关个人信息的处理规则，我们将严格按照隐私声明服务协议为您提供服务，保护您的个人信息。当您使用本应用或应用在后台运行，我们会收集部分信息和权限，具体信息如下"));
        }else {
            tvContent.setVisibility(View.GONE);
            msg.append(new SpannableString("您接受并同意条款后即可开始使用本产品。"));
        }
        SpannableString head1 = new SpannableString("如果您同意");
        SpannableString agreementUrl1 = new SpannableString("《用户协议》");
        SpannableString mid1 = new SpannableString("和");
        SpannableString policyUrl1 = new SpannableString("《隐私政策》");
        SpannableString end1 = new SpannableString("，请点击\"同意隐私政策并继续\"开始使用我们的产品。");
        agreementUrl1.setSpan(agreementClickText, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyUrl1.setSpan(privacyPolicyClickText, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder msg1 = new SpannableStringBuilder(head1);
        msg1.append(agreementUrl1);
        msg1.append(mid1);
        msg1.append(policyUrl1);
        msg1.append(end1);
        tvMsg.setText(msg);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links are drawn but
        // never fire. The highlight color used while a link is pressed is set to white.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setHighlightColor(Color.WHITE);
        tvBot.setText(msg1);
        tvBot.setMovementMethod(LinkMovementMethod.getInstance());
        tvBot.setHighlightColor(Color.WHITE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
                if (mClickListener != null) {
                    mClickListener.onOkClick();
                }
            }
        });
        btnNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
                // The listener is not notified here; the decline result arrives later through this
                // object's UnJoin callbacks.
                new UnJoinDialog(context).setOkClick(AgreementDialog.this);
            }
        });
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 20dp at density 2.625 gives 52.5 + 0.5 = 53.
     */
    private int dp2px(Context context,Float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5F);
    }


    public void show() {

        // A new AlertDialog is created on each call. Its window is stretched to fill the screen,
        // and neither the back key nor outside touches can dismiss it, so only the two buttons
        // close it.
        mDialog = builder.setView(view).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(attributes);
        mDialog.show();
    }

    /**
     * Returns this so the setters can be chained after the constructor and before show().
     */
    public AgreementDialog setOkClick(OnBtnClickListener onOkClickListener) {

        this.mClickListener = onOkClickListener;
        return this;
    }

    /**
     * Replaces the span's default action, which starts AgreementActivity;
     * setPrivacyPolicyTextClickListener does the same for the policy span.
     */
    public AgreementDialog setAgreementTextClickListener(ClickText.onPrivacyPolicyTextClickListener onPrivacyPolicyTextClickListener) {

        agreementClickText.setTextClickListener(onPrivacyPolicyTextClickListener);
        return this;
    }

    public AgreementDialog setPrivacyPolicyTextClickListener(ClickText.onPrivacyPolicyTextClickListener onPrivacyPolicyTextClickListener) {

        privacyPolicyClickText.setTextClickListener(onPrivacyPolicyTextClickListener);
        return this;
    }

    /**
     * Does nothing when the dialog was never shown or is already gone. Clearing mDialog lets a
     * later show() build a fresh dialog.
     */
    public void dialogDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


}
