/*
 * Adapts an OkGo string callback to HttpCallBack: a non-null body goes to onSuccess, and a null
 * body or a request error goes to onFail with a text message.
 */
package com.vallelia.news.splashlibrary.model

import com.vallelia.news.splashlibrary.callback.HttpCallBack
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class BaseSplashModelImplGetResponseClosure : StringCallback {
    private val callback: HttpCallBack

    internal constructor(callback: HttpCallBack) {
        this.callback = callback
    }


    override fun onSuccess(response: Response<String>?) {
        val body = response?.body()
        if (body != null) {
            callback.onSuccess(body)
        } else {
            callback.onFail("FaildException: response.body() is Null")
        }
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        // The message holds the exception's string form, or null without a response.
        callback.onFail("FaildException:code=${response?.exception}")
    }
}
