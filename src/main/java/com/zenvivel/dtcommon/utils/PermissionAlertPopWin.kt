/*
 * Builds a full-screen popup from popwin_permission_alert showing a message and an agree button.
 * Tapping the body dismisses it. Tapping the button calls onClickAgree and then dismisses, unless
 * needDismiss is false. An empty msg or btnName leaves the layout's own text in place.
 */
package com.zenvivel.dtcommon.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvivel.dtcommon.R

class PermissionAlertPopWin(mContext: Context?, val msg: String, btnName: String = "同意", var itemsOnClick: onClickCallback?, needDismiss: Boolean = true) : PopupWindow() {

    private var view: View? = null
    private var agreeBtn: TextView? = null
    private var msgTxt: TextView? = null

    init {
        view = LayoutInflater.from(mContext).inflate(R.layout.popwin_permission_alert, null)
        agreeBtn = view?.findViewById(R.id.btn_agree)
        msgTxt = view?.findViewById(R.id.txt_msg)
        view?.findViewById<RelativeLayout>(R.id.permission_body)?.setOnClickListener { dismiss() }
        if (!TextUtils.isEmpty(msg)) msgTxt?.setText(msg)
        if (!TextUtils.isEmpty(btnName)) agreeBtn?.text = btnName
        agreeBtn?.setOnClickListener {
            // itemsOnClick is a var, so whichever callback is set when the tap happens is the one
            // called.
            itemsOnClick?.onClickAgree()
            if (needDismiss) dismiss()
        }

        contentView = view
        height = ViewGroup.LayoutParams.MATCH_PARENT //设置弹出窗体的高
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // With focus off, key events such as Back go to the window beneath instead of closing the
        // popup.
        isFocusable = false//设置弹出窗体不可获取焦点
        animationStyle = R.style.popwin_anim

    }

    interface onClickCallback {
        fun onClickAgree()
    }
}
