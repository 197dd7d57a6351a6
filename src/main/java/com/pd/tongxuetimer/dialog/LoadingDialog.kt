/*
 * Loading dialog with a transparent window background that shows msg in msgText. A touch outside
 * does not cancel it. callback is stored for callers but never called here.
 */
package com.pd.tongxuetimer.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView

import com.pd.tongxuetimer.R

open class LoadingDialog(context: Context,var msg:String) :Dialog(context) {
    var callback: DialogCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window!!.setBackgroundDrawable(ColorDrawable(0))
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)

        // msg is copied only when the dialog is first created, so later changes to msg do not
        // update the shown text.
        findViewById<TextView>(R.id.msgText).text = msg
    }

    interface DialogCallBack {
        fun onOk()
    }
}
