/*
 * Base dialog fragment that removes the title bar in onCreate, before the dialog is built, and
 * passes theme 0 to keep the default theme.
 */
package com.pd.tongxuetimer.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
