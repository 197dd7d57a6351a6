/*
 * Loads one banner ad into a container supplied by the caller and passes the ad SDK's events on to
 * an optional callback. loadBanner first empties the container and destroys any banner it already
 * holds, so only one banner is held at a time. It then creates a UnifiedBannerView, sizes it to
 * the screen width, adds it to the container and starts the load. bannerDestroy releases the
 * banner that is currently held.
 */
package api.txBanner

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class TX_Banner : BannerAPI_TX() {

    private var banner: UnifiedBannerView? = null

    override fun loadBanner(
        context: Activity?,
        bannerContainer: ViewGroup,
        posId: String?,
        refreshTime: Int,
        callBack: LoadBannerCallBack?
    ): View {
        // Clearing the container and destroying the old banner first keeps a reload from stacking
        // views or leaving the previous banner running.
        bannerContainer.removeAllViews()
        banner?.destroy()
        val bannerCallBack = object : UnifiedBannerADListener {
            override fun onADExposure() {
                callBack?.onBannerExposure()
            }

            override fun onADClosed() {
                callBack?.onBannerClosed()
            }

            override fun onADLeftApplication() {
                callBack?.onBannerLeftApplication()
            }

            override fun onNoAD(p0: AdError?) {
                callBack?.onNoBanner(p0?.errorCode.toString(), p0?.errorMsg)
            }

            override fun onADReceive() {
                callBack?.onBannerReceiv()
            }

            override fun onADClicked() {
                callBack?.onBannerClicked()
            }

        }
        banner = UnifiedBannerView(context, posId, bannerCallBack)
        banner!!.setRefresh(refreshTime)
        // context must be non-null at this point, because the layout size is read through it.
        bannerContainer.addView(banner, getUnifiedBannerLayoutParams(context!!))
        banner!!.loadAD()
        return banner!!
    }

    private fun getUnifiedBannerLayoutParams(context: Context): FrameLayout.LayoutParams {
        val screenSize = Point()
        (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
            screenSize
        )
        // The height is the screen width divided by 6.4 and rounded. For example, a width of 1080
        // px gives 168.75, which rounds to 169.
        return FrameLayout.LayoutParams(
            screenSize.x,
            Math.round(screenSize.x / 6.4f)
        )
    }

    override fun bannerDestroy() {
        banner?.destroy()
    }


}
