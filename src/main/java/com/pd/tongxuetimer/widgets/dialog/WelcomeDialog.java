/*
 * Welcome-screen form of UserAgreementDialog that exposes agree and disagree as positive and
 * negative clicks typed to WelcomeDialog.
 */
package com.pd.tongxuetimer.widgets.dialog;

/**
 * 启动页的用户协议弹窗，即 {@link UserAgreementDialog}
 */
public class WelcomeDialog extends UserAgreementDialog {

    public static WelcomeDialog newInstance(ButtonClickListener listener) {
        final WelcomeDialog dialog = new WelcomeDialog();
        dialog.setListener(new BtnClickListener() {
            @Override
            public void onClickAgree(UserAgreementDialog d) {
                // Passes the captured dialog rather than d, so the listener gets the subclass type
                // without a cast. A null listener fails only when a button is clicked.
                listener.onClickPositive(dialog);
            }

            @Override
            public void onClickDisagree(UserAgreementDialog d) {
                listener.onClickNegative(dialog);
            }
        });
        return dialog;
    }

    public interface ButtonClickListener {
        void onClickPositive(WelcomeDialog dialog);

        void onClickNegative(WelcomeDialog dialog);
    }
}
