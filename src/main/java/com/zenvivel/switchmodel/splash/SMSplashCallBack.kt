/*
 * Callbacks for splash events: show, click, VIP click, success and failure.
 */
package com.zenvivel.switchmodel.splash

interface SMSplashCallBack {
    fun onShow()
    fun onClick()
    fun onVipClick()
    fun onSuccess()
    fun onFailed()
}
