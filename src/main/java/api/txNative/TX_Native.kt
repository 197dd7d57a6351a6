/*
 * Requests a batch of unified native ads and passes them to the callback, each one wrapped as a
 * TX_NativeBean. loadNative creates a NativeUnifiedAD bound to the application context, with a
 * listener that converts the loaded items, and then immediately calls loadData(count).
 */
package api.txNative

import android.content.Context
import android.util.Log
import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class TX_Native : NativeAPI_TX() {

    private var nativeAd: NativeUnifiedAD? = null

    override fun loadNative(
        context: Context,
        count: Int,
        posId: String?,
        callBack: LoadNativeCallBack?
    ) {
        nativeAd = NativeUnifiedAD(context.applicationContext, posId, object : NativeADUnifiedListener {
            override fun onADLoaded(dataList: MutableList<NativeUnifiedADData>) {
                Log.i("TX","NativeonLoaded")
                // An empty result list triggers no callback at all, neither success nor error.
                if (dataList.isNotEmpty()) {
                    val beanList: MutableList<API_TX_NativeBean> = ArrayList()
                    for (nativeUnifiedADData in dataList) {
                        beanList.add(TX_NativeBean(nativeUnifiedADData))
                    }
                    callBack?.onNativeSuccessed(beanList)
                }
            }

            override fun onNoAD(p0: AdError) {
                Log.e("TX","onNoNativeon")
                // The numeric error code is passed on as a string.
                callBack?.onNativeError(p0.errorCode.toString(),p0.errorMsg)
            }

        })?.also {
            it.loadData(count)
        }
    }

}
