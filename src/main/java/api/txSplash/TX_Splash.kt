/*
 * Fetches a splash ad into a given container and passes its lifecycle events on to an optional
 * SplashListener. SplashTx builds the SplashAD, registers a download-confirmation handler that
 * shows a custom dialog, and only then calls fetchAndShowIn, so the handler is in place before the
 * ad can show. Confirming or cancelling that dialog both report onDismissed.
 */
package api.txSplash

import android.util.Log
import android.view.ViewGroup

import api.download.DownloadApkConfirmDialog
import api.download.DownloadConfirmHelper

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class TX_Splash(): Splash_API_TX() {

    override fun SplashTx(
        view: ViewGroup,
        adposid:String,
        listener: SplashListener?
    ) {
        val splashAD = SplashAD(view.context, adposid, object : SplashADListener {
            override fun onADPresent() {
                listener?.onPresent()
            }

            override fun onADLoaded(p0: Long) {
                listener?.onLoaded()
            }

            override fun onADClicked() {
                listener?.onClick()
            }

            // Exposure and tick events are ignored, so listeners get no countdown updates.
            override fun onADExposure() {}

            override fun onADDismissed() {
                listener?.onDismissed()
            }

            override fun onNoAD(p0: AdError?) {
                Log.e("TX", "NOAD:" + p0?.errorMsg)
                // If the SDK passes no error, the code becomes the text "null" and the message is
                // null.
                listener?.onFailed(p0?.errorCode.toString(), p0?.errorMsg)
            }

            override fun onADTick(p0: Long) {

            }

        }, 5000)
        //设置下载二次确认监听器
        splashAD.setDownloadConfirmListener { activity, style, apkInfoUrl, confirmCallBack ->
            //自定义确认二次确认弹出框
            val dialog = DownloadApkConfirmDialog(
                activity,
                DownloadConfirmHelper.getApkJsonInfoUrl(apkInfoUrl),
                confirmCallBack, object : DownloadApkConfirmDialog.TXDownloadConfirmCallBack {
                    // Confirm and cancel are treated the same for the listener; confirmCallBack
                    // itself is handed to the dialog unchanged.
                    override fun onConfirm() {
                        listener?.onDismissed()
                    }

                    override fun onCancel() {
                        listener?.onDismissed()
                    }

                })

            //0x100 位表示安装样式
            if (style and 0x100 != 0) {
                dialog.setInstallTip()
            }
            dialog.show()

        }
        //拉取并展示
        splashAD.fetchAndShowIn(view)
    }
}
