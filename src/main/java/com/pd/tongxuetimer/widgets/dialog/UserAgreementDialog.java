/*
 * Presents the user agreement and privacy statement text, with two tappable document titles and
 * agree and disagree buttons. initData builds the body from two string resources placed around the
 * two linked titles, which are joined by 和. Each title carries a StringUtil.NoUnderLineSpan. It
 * then sets link movement so those spans receive taps. Each button calls the listener if one is
 * set and otherwise just dismisses. With a listener, the dialog stays open until the listener
 * closes it.
 */
package com.pd.tongxuetimer.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseDialogFragment;
import com.pd.tongxuetimer.utils.StringUtil;

public class UserAgreementDialog extends BaseDialogFragment{
    private static final String TAG = "UserAgreementDialog";
    private BtnClickListener mListener;

    private TextView mTvContent;
    private Button mBtnConfirm;
    private Button mBtnCancel;

    private View mRoot;

    /**
     * No arguments are set, so the listener field is the dialog's only input.
     */
    public static UserAgreementDialog newInstance(BtnClickListener listener) {
        UserAgreementDialog dialog = new UserAgreementDialog();
        dialog.setListener(listener);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_user_agreement, container, false);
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
        // Taller than the other dialogs, at 280 by 420 dp, to fit the longer text. It also cannot
        // be cancelled by back press or outside tap.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(280),
                SizeUtils.dp2px(420));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(getResources().getString(R.string.agreement_dialog1));

        SpannableStringBuilder agreementLink = new SpannableStringBuilder("《用户协议》");
        // Both titles are six characters long, so 0 to 6 covers each whole title. Changing a
        // title's text needs a matching end value.
        int start = 0;
        int end = 6;
        // With exclusive bounds at both ends, text inserted right next to the title does not take
        // on the span.
        agreementLink.setSpan(new StringUtil.NoUnderLineSpan(getActivity(),
                "https://docs.example/用户协议-94", "《用户协议》"),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending a Spanned copies its spans, so the link stays on the title inside the full
        // text.
        builder.append(agreementLink);

        builder.append("和");

        SpannableStringBuilder privacyLink = new SpannableStringBuilder("《隐私声明》");
        privacyLink.setSpan(new StringUtil.NoUnderLineSpan(getActivity(),
                        "https://docs.example/隐私声明-120", "《隐私声明》"),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(privacyLink);

        builder.append(getResources().getString(R.string.agreement_dialog2));

        mTvContent.setText(builder);
        // Without a LinkMovementMethod, clickable spans in a TextView do not react to taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // With a listener, the choice is left to it, including whether to dismiss. Without one,
        // either button just closes the dialog.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickAgree(UserAgreementDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        // Disagree mirrors agree but calls onClickDisagree.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickDisagree(UserAgreementDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    private void initViews(View view) {
        mTvContent = view.findViewById(R.id.tv_dua_content);
        mBtnConfirm = view.findViewById(R.id.btn_dua_confirm);
        mBtnCancel = view.findViewById(R.id.btn_dua_cancel);
    }

    public void setListener(BtnClickListener listener) {
        this.mListener = listener;
    }

    public interface BtnClickListener {
        void onClickAgree(UserAgreementDialog dialog);
        void onClickDisagree(UserAgreementDialog dialog);
    }
}
