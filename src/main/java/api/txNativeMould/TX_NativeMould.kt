/*
 * Loads one template-rendered native ad, renders it, and passes the SDK's load, render, exposure,
 * click and close events to the callback. loadNativeMould builds a NativeExpressAD at full width
 * and automatic height, sets video options and requests one ad. When the ad arrives, onADLoaded
 * destroys any view it already holds, keeps the first returned view, attaches mediaListener and
 * preloads video for pattern type 2, and then renders it. nativeMouldViewDestroy releases that
 * same held view.
 */
package api.txNativeMould

import android.content.Context
import android.util.Log
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError

class TX_NativeMould : NativeMouldAPI_TX() {

    private val TAG = "NativeMouldAPI_TX"
    private var nativeExpress: NativeExpressAD? = null
    private var nativeExpressView: NativeExpressADView? = null

    override fun loadNativeMould(
        context: Context?,
        loadCount: Int,
        posId: String?,
        callBack: LoadNativeMouldCallBack?
    ) {
        nativeExpress = NativeExpressAD(context, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, object :NativeExpressAD.NativeExpressADListener{
            override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {
                // Destroying the earlier view before replacing it keeps only the latest ad view
                // alive, so a second load invalidates the view given to the callback by the first
                // load.
                nativeExpressView?.destroy()
                // Only the first element is kept, which matches the single ad requested by
                // loadAD(1).
                nativeExpressView = p0?.get(0)
                // For pattern type 2, the media listener is attached and the video is preloaded
                // before rendering. Every other type goes straight to render.
                if (nativeExpressView?.boundData?.adPatternType == 2) {
                    nativeExpressView?.setMediaListener(mediaListener)
                    /**
                     * 发起视频广告的加载
                     */
                    nativeExpressView?.preloadVideo()
                }
                /**
                 * 渲染广告
                 */
                nativeExpressView?.render()
                // onLoaded fires right after render() is called and before onRenderSuccess or
                // onRenderFail, so the callback may get a view that later fails to render.
                callBack?.onLoaded(nativeExpressView)
            }

            override fun onRenderFail(p0: NativeExpressADView?) {
                callBack?.onRenderFail()
            }

            override fun onADExposure(p0: NativeExpressADView?) {
                callBack?.onExposure()
            }

            override fun onADClosed(p0: NativeExpressADView?) {
                callBack?.onClosed()
            }

            override fun onADLeftApplication(p0: NativeExpressADView?) {
                callBack?.onLeftApplication()
            }

            override fun onNoAD(p0: AdError?) {
                // p0!! requires the SDK to pass a non-null error here.
                callBack?.onNo(p0!!.errorCode,p0.errorMsg)
            }

            override fun onADClicked(p0: NativeExpressADView?) {
                callBack?.onClicked()
            }

            override fun onRenderSuccess(p0: NativeExpressADView?) {
                callBack?.onRenderSuccess()
            }

        })
        // These options are set before loadAD below so that they apply to this request, and
        // setMaxVideoDuration caps videos at 30.
        val option = VideoOption.Builder()
            .setAutoPlayPolicy(0) // WIFI环境下可以自动播放视频
            .setAutoPlayMuted(true) // 自动播放时为静音
            .build()
        nativeExpress?.setVideoOption(option)
        nativeExpress?.setMaxVideoDuration(30)
        nativeExpress?.loadAD(1)
    }

    /**
     * This property is initialized when the object is constructed, so it is already set before any
     * ad loads. It only logs video lifecycle events, some of them together with the bound
     * VideoPlayer property.
     */
    private val mediaListener: NativeExpressMediaListener = object : NativeExpressMediaListener {
        override fun onVideoInit(nativeExpressADView: NativeExpressADView) {
            Log.i(
                TAG, "onVideoInit: " +
                        nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer::class.java)
            )
        }

        override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoLoading")
        }

        override fun onVideoReady(nativeExpressADView: NativeExpressADView, duration: Long) {
            Log.i(TAG, "onVideoReady")
        }

        override fun onVideoCached(nativeExpressADView: NativeExpressADView?) {
            Log.i(TAG, "onVideoCached")
        }

        override fun onVideoStart(nativeExpressADView: NativeExpressADView) {
            Log.i(
                TAG, "onVideoStart: " +
                        nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer::class.java)
            )
        }

        override fun onVideoPause(nativeExpressADView: NativeExpressADView) {
            Log.i(
                TAG, "onVideoPause: " +
                        nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer::class.java)
            )
        }

        override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {
            Log.i(
                TAG, "onVideoComplete: " +
                        nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer::class.java)
            )
        }

        override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {
            Log.i(TAG, "onVideoError")
        }

        override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen")
        }

        override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoPageClose")
        }
    }

    override fun nativeMouldViewDestroy() {
        // This releases only the view currently held. nativeExpress itself is kept, and the field
        // keeps pointing at the destroyed view.
        nativeExpressView?.destroy()
    }

}
