/*
 * Builds a full-width popup from popwin_permission_alert that shows a message and a single agree
 * button, all set up in init. A blank msg or btnName leaves the layout's own text in place.
 * Tapping the button only calls itemsOnClick, and the popup does not dismiss itself.
 */
package com.zenvivel.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zenvivel.procommon.R

class PermissionAlertPopWin(
    mContext: Context,
    val msg: String,
    btnName: String = "同意",
    var itemsOnClick: onClickCallback?
) : PopupWindow() {

    private var view: View? = null
    private var msgTxt: TextView? = null
    private var agreeBtn: TextView? = null

    init {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.popwin_permission_alert, null)
        this.agreeBtn = view?.findViewById(R.id.btn_agree)
        this.msgTxt = view?.findViewById(R.id.txt_msg)

        if (!TextUtils.isEmpty(msg)) {
            this.msgTxt?.text = msg
        }
        if (!TextUtils.isEmpty(btnName)) {
            this.agreeBtn?.text = btnName
        }
        agreeBtn?.setOnClickListener {
            itemsOnClick?.onClickAgree()
        }

        this.contentView = view
        this.height = FrameLayout.LayoutParams.WRAP_CONTENT
        this.width = FrameLayout.LayoutParams.MATCH_PARENT
        // Not focusable, so the popup does not take key focus from the window beneath it.
        isFocusable = false
        this.setAnimationStyle(R.style.popwin_anim)
    }

    interface onClickCallback {
        fun onClickAgree()
    }

}
