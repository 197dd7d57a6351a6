/*
 * Loads a rewarded video ad and plays it as soon as it arrives, passing each SDK callback on to an
 * optional TXRewardListener. LoadTXReward builds the RewardVideoAD with an anonymous listener and
 * stores it in rewardVideoAD, then starts loading. The load callback reads that same field to show
 * the ad, so the field must be assigned before loadAD runs.
 */
package api.txReward

import android.content.Context

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class TX_Reward : Reward_API_TX() {

    /**
     * Holds the most recent ad; each LoadTXReward call replaces it.
     */
    var rewardVideoAD: RewardVideoAD? = null

    override fun LoadTXReward(
        context: Context,
        appid: String,
        adposid: String,
        listener: TXRewardListener?
    ) {
        rewardVideoAD = RewardVideoAD(context, adposid, object : RewardVideoADListener {
            override fun onADExpose() {
                listener?.onExpose()
            }

            override fun onADClick() {
                listener?.onClick()
            }

            override fun onVideoCached() {
                listener?.onVideoCached()
            }

            // The SDK's reward details map is dropped, so listeners only learn that a reward
            // happened.
            override fun onReward(p0: MutableMap<String, Any>?) {
                listener?.onReward()
            }

            override fun onADClose() {
                listener?.onClose()
            }

            override fun onADLoad() {
                listener?.onLoad()
                // show the ad as soon as it has loaded
                rewardVideoAD!!.showAD()

            }

            override fun onVideoComplete() {
                listener?.onVideoComplete()
            }

            override fun onError(error: AdError?) {
                listener?.onError(error!!.errorCode, error.errorMsg)
            }

            override fun onADShow() {
                listener?.onShow()
            }

        })
        rewardVideoAD!!.loadAD()
    }
}
