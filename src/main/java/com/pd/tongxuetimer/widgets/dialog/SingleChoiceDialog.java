/*
 * Shows a dialog that cannot be cancelled, with a title, a content text and one button, configured
 * through its Builder rather than through fragment arguments. build copies the builder's values
 * straight into the dialog's private fields. onSaveInstanceState writes the title, content, button
 * text and bold flag to the saved state, and onCreate reads them back, so a recreated dialog shows
 * the same texts. onCreateView binds the views, and then initData copies the fields into them. The
 * button listener lives only in a field and is not part of the saved state.
 */
package com.pd.tongxuetimer.widgets.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseDialogFragment;

public class SingleChoiceDialog extends BaseDialogFragment {

    private static final String TAG = "SingleChoiceDialog";

    private ButtonClickListener mListener;

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtn;

    private View mRoot;

    private String mTitle;
    private String mContent;
    private String mPositiveText;
    private String mNegativeText;
    /**
     * When true, the button text is drawn bold.
     */
    private boolean mPositiveEm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts are not arguments, so a dialog that the system recreates reads them back here.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mContent = savedInstanceState.getString("content");
            mPositiveText = savedInstanceState.getString("positive_text");
            mPositiveEm = savedInstanceState.getBoolean("positive_em");
        }
    }

    /**
     * The keys here must match the ones read in onCreate. A recreated instance never has its
     * listener set again, so its button falls back to dismissing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", mTitle);
        outState.putString("content", mContent);
        outState.putString("positive_text", mPositiveText);
        outState.putBoolean("positive_em", mPositiveEm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_single_choice, container, false);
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
        // Back presses and outside taps cannot close the dialog. The window is 278 by 240 dp with
        // a transparent background.
        setCancelable(false);
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278),
                SizeUtils.dp2px(240));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData() {
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        mBtn.setText(mPositiveText);
        // Only the bold case is applied. Otherwise the typeface from the layout stays.
        if (mPositiveEm) {
            mBtn.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // With a listener set, the dialog stays open and the listener decides whether to dismiss
        // it. Without one, the button just dismisses.
        mBtn.setOnClickListener(view -> {
            if (ObjectUtils.isNotEmpty(mListener)) {
                mListener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    private void initViews(View view) {
        mTvTitle = view.findViewById(R.id.tv_dcd_title);
        mTvContent = view.findViewById(R.id.tv_dcd_content);
        mBtn = view.findViewById(R.id.btn_dcd_left);
    }

    public interface ButtonClickListener {
        void onClick(SingleChoiceDialog dialog);
    }

    /**
     * Fluent builder: each setter returns the same builder. Each call to build yields a new dialog
     * holding the builder's current values.
     */
    public static class Builder {
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private boolean positiveEm;
        private ButtonClickListener buttonClickListener;

        public Builder() {

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveEm(boolean isEm) {
            this.positiveEm = isEm;
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            this.buttonClickListener = listener;
            return this;
        }

        /**
         * As a nested class, the builder may write the dialog's private fields directly. Values
         * never set stay null or false, and a null text shows as empty once initData sets it.
         */
        public SingleChoiceDialog build() {
            SingleChoiceDialog dialog = new SingleChoiceDialog();
            dialog.mTitle = title;
            dialog.mContent = content;
            dialog.mPositiveText = positiveText;
            dialog.mNegativeText = negativeText;
            dialog.mPositiveEm = this.positiveEm;
            dialog.mListener = this.buttonClickListener;
            return dialog;
        }
    }

}
