/*
 * Declares five parameterless splash ad events that implementers must handle.
 */
package com.vallelia.news.splashlibrary.callback

/**
 * 描述：开屏广告回调统一接口
 */
interface SplashCallBack {

    fun onSuccess()
    fun onFailed()
    fun onShow()
    fun onClick()
    fun onSkip()


}
