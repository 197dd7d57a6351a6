/*
 * Loads an interstitial ad from the com.qq.e SDK for a given position id and shows it as soon as
 * it arrives, forwarding SDK callbacks to an optional ScreenListener. The full-screen variant does
 * nothing.
 */
package api.txScreen

import android.app.Activity
import android.util.Log

import api.txSplash.Screen_API_TX

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

class TX_Screen : Screen_API_TX() {
    /**
     * Holds the most recently created ad, and onADReceive shows whatever this field holds, so a
     * later showHalfScreen call replaces the earlier ad.
     */
    var gdtHalf: UnifiedInterstitialAD? = null

    /**
     * Empty body, so no ad is loaded and the listener is never called.
     */
    override fun showFullScreen(
        act: Activity,
        adposid: String,
        listener: ScreenListener?
    ) {

    }


    override fun showHalfScreen(
        act: Activity,
        posId: String,
        listener: ScreenListener?
    ) {
        gdtHalf = UnifiedInterstitialAD(
            act,
            posId,
            object : UnifiedInterstitialADListener {
                override fun onADClicked() {
                    listener?.onADClicked()
                }
                override fun onRenderSuccess() {
                    listener?.onRenderSuccess()
                }
                override fun onRenderFail() {
                    listener?.onRenderFail()
                }
                // Passes the error code on as text, so a null adError gives the message null and
                // the code string "null".
                override fun onNoAD(adError: AdError?) {
                    Log.e("HalfVideoError", "${adError?.errorMsg}--${adError?.errorCode}")
                    listener?.onNoAD(adError?.errorMsg,
                        "${adError?.errorCode ?: null}")
                }
                override fun onADReceive() {
                    // Show the interstitial as soon as it has loaded
                    gdtHalf?.show()
                    listener?.onADReceive()
                }
                override fun onADOpened() {
                    listener?.onADOpened()
                }
                // Exposure, leaving the app and video caching are not forwarded to the listener.
                override fun onADExposure() {

                }
                override fun onADClosed() {
                    listener?.onADClosed()
                }
                override fun onADLeftApplication() {
                }

                override fun onVideoCached() {
                }
            })
        // Loading starts only after the callbacks are wired, and results arrive only through them.
        gdtHalf?.loadAD()


    }


}
