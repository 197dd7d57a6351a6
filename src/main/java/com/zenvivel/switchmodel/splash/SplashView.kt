/*
 * Shows a splash screen inside the builder's view group, either as a logo with a one-second
 * countdown or as an ad served by one SDK after another. Construction inflates and attaches the
 * layout; show() then chooses logo mode or walks the builder's advOrderArr from index 0. A missing
 * SDK, a position ID that its branch's check finds empty, or a load error (except in the CSJMORE
 * branch) advances showIndex through next(). Every outcome goes through callBack, which reports to
 * the builder's callback and, for every state except show, tears down through destroy(). isVip and
 * each attempt's local isClick stop ad timeout events from reporting success after a VIP tap or an
 * ad click.
 */
package com.zenvivel.switchmodel.splash

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import api.splash.Splash_API_HW
import api.splash.Splash_API_KS
import api.splash.Splash_API_TT
import api.splash.Splash_API_TT_MORE
import api.splash.Splash_API_TX
import com.zenvivel.dtcommon.utils.DevicesUtils_HuaWei
import com.zenvivel.dtcommon.utils.NetWorkUtils
import com.zenvivel.dtcommon.utils.PackageUtils
import com.zenvivel.switchmodel.R
import com.zenvivel.switchmodel.SMADVTypeEnum
import com.zenvivel.umlibrary.UMPostUtils

/**
 * Reads every setting from splashBuilder when it is needed, so the builder must stay filled in for
 * the life of this view.
 */
class SplashView(private val splashBuilder: SplashViewBuilder) {
    private lateinit var mSpView: View
    private lateinit var mAppIcon: ImageView
    private lateinit var mGGImg: ImageView
    private lateinit var mAppName: TextView
    private lateinit var mSkipBtn: TextView
    private lateinit var mVip: TextView
    private lateinit var mIconLayout: RelativeLayout
    private lateinit var mBodyLayout: FrameLayout

    private lateinit var mInflater: LayoutInflater

    /**
     * State code for the ad-shown event; callBack tests it first, so it must stay distinct from
     * the codes 1 to 4 below.
     */
    private var SplashShow = 0

    /**
     * Position in advOrderArr of the SDK being tried; it is reset to 0 by initView and show and
     * moved forward only by next().
     */
    private var showIndex = 0

    /**
     * Milliseconds between countdown ticks.
     */
    private val delayTime = 1000
    /**
     * Seconds left on the logo countdown; setDefault replaces the default of 5 with
     * countDownDuration in logo mode.
     */
    private var duration = 5

    private val context: Context
        get() = splashBuilder.context

    /**
     * Bound to the main looper, so countdown ticks and the delayed click reports run on the UI
     * thread, where they change views.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * State codes for callBack; each of them ends the splash through destroy().
     */
    private val SplashSuccess = 1
    private val SplashClick = 2
    private val SplashFail = 3
    private val SplashVip = 4

    private var isVip = false//点击VIP后置为true，屏蔽广告结束时的成功回调


    /**
     * Counts down once per second and reports success when the count reaches 1. For example, with
     * a duration of 5 the first tick shows 4 at once, then 3, 2 and 1 follow a second apart, and
     * success comes at the fifth tick, about four seconds in.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (1 == duration) {
                callBack(SplashSuccess)
                return
            }
            duration -= 1
            setDuration(duration)
            // Reposts itself; destroy() removes it, so a skip or any other ending callback stops
            // the ticking.
            mHandler.postDelayed(this, delayTime.toLong())
        }

    }

    /**
     * Keeps the duration field and the skip label in step, and the label always shows the value
     * just stored.
     */
    private fun setDuration(duration: Int) {
        this.duration = duration
        mSkipBtn.text = String.format("跳过 %d", duration)
    }

    /**
     * The view is attached to the parent as soon as the object is built, before show() is called.
     */
    init {
        initView()
    }


    private fun initView() {
        showIndex = 0
        mInflater = LayoutInflater.from(splashBuilder.context)
        // Inflated without a parent and attached to the builder's viewGroup at the end of
        // initView.
        mSpView = mInflater.inflate(R.layout.splash_layout, null)
        mAppIcon = mSpView.findViewById(R.id.bottom_appIcon)
        // Chooses the PackageUtils icon helper by API level, using getAppIconFor26 from API 26
        // upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAppIcon.setImageBitmap(PackageUtils.getAppIconFor26(context, context.packageName))
        } else {
            mAppIcon.setImageBitmap(PackageUtils.getAppIcon(context, context.packageName))
        }
        mGGImg = mSpView.findViewById(R.id.GGImg)
        mAppName = mSpView.findViewById(R.id.bottom_appName)
        mSkipBtn = mSpView.findViewById(R.id.skipText)
        mVip = mSpView.findViewById(R.id.splash_vip)
        mIconLayout = mSpView.findViewById(R.id.iconLayout)
        mBodyLayout = mSpView.findViewById(R.id.sp_body_layout)
        mAppName.text = PackageUtils.getAppName(context)
        val parent = splashBuilder.viewGroup
        parent.addView(mSpView)

    }


    /**
     * Maps a state code to the matching listener method. When the builder has no callback, no
     * listener is called and destroy() is not reached either.
     */
    private fun callBack(splashState: Int) {
        val adCallBack = splashBuilder.callBack
        if (null != adCallBack) {
            when (splashState) {
                SplashShow -> adCallBack.onShow()
                SplashSuccess -> {
                    adCallBack.onSuccess()
                    destroy()
                }
                SplashFail -> {
                    adCallBack.onFailed()
                    destroy()
                }
                SplashClick -> {
                    adCallBack.onClick()
                    destroy()
                }
                SplashVip -> {
                    adCallBack.onVipClick()
                    destroy()
                }
            }
        }
    }


    /**
     * Stops the countdown and calls the builder's clean(). An exception is caught, printed and
     * reported instead of reaching the caller.
     */
    fun destroy() {
        try {
            mHandler.removeCallbacks(timerRunnable)
            splashBuilder.clean()
        } catch (e: Exception) {
            e.printStackTrace()
            //获取错误的具体行数
            val inTrace = e.stackTrace[0]
            val map = HashMap<String, String>()
            map["detachError"] = "File=" + inTrace.fileName + "-Line=" + inTrace.lineNumber + "-Method=" + inTrace.methodName
            UMPostUtils.onEventMap(context.applicationContext, "flash_failed", map)
        }
    }


    /**
     * Starts the splash; any earlier showIndex is dropped, so the ad order always begins again at
     * its first entry.
     */
    fun show() {
        showIndex = 0
        setDefault()
        // Logo mode shows no ads and does not check the network.
        if (splashBuilder.isShowLogo) {
            onPostUm("showLogo")
            // post, not postDelayed, so the first tick runs on the next pass of the main loop.
            mHandler.post(timerRunnable)
        } else if (NetWorkUtils.isNetworkAvailable(context)) {
            if (!splashBuilder.advOrderArr.isNullOrEmpty()) {
                UMPostUtils.onEvent(context.applicationContext, "flash_start")
                // Tries the first SDK in the order; any others are reached only through next().
                val sdkFlag = splashBuilder.advOrderArr[showIndex]
                showOtherSDK(sdkFlag)
            } else {
                Log.e("SwitchModel", "SplashView No AdvOrderArr")
                onPostUm("noAdOrderArr")
                callBack(SplashFail)
            }

        } else {
            UMPostUtils.onEvent(context.applicationContext, "no_internet")
            Log.e("SwitchModel", "SplashView No NetWork")
            callBack(SplashFail)
        }
    }

    /**
     * Loads one SDK's splash into mBodyLayout. isClick is local, so each attempt tracks its own
     * click, and the listeners capture it.
     */
    private fun showOtherSDK(flag: SMADVTypeEnum) {
        var isClick = false
        when (flag) {
            SMADVTypeEnum.CSJMORE -> {
                val tTSplashAd = Splash_API_TT_MORE.getInstance()
                if (tTSplashAd != null) {
                    val CSJMorePosId = splashBuilder.ttMoreNativePosID
                    if (CSJMorePosId.isNullOrEmpty()) {
                        Log.e("SwitchModel", "SplashView No CSJMore PosID")
                        next()
                    } else {
                        // The cast throws if the builder's context is not an Activity.
                        tTSplashAd.LoadSplash((context as Activity), CSJMorePosId, mBodyLayout, object : Splash_API_TT_MORE.TTSplashListener {
                            override fun onLoaded() {
                                onPostUm("csjMoreLoad")
                                // Hides the app icon bar and logo background once the ad has
                                // loaded, so the ad has the screen.
                                mIconLayout.visibility = View.GONE
                                mGGImg.visibility = View.GONE
                            }

                            override fun onShow() {
                                callBack(SplashShow)
                                onPostUm("csjMoreShow")
                            }

                            override fun onError(code: Int, message: String?) {
                                onPostUm("csjMoreFail:code=$code msg=$message")
                                // Unlike the other SDK branches, an error here ends the splash
                                // with a failure instead of trying the next SDK.
                                onError("csjMoreFail:code=$code msg=$message")
                            }

                            override fun onClicked() {
                                onPostUm("csjMoreClick")
                                isClick = true
                                // The click is reported 500 ms later, and that report ends the
                                // splash through destroy().
                                mHandler.postDelayed({
                                    callBack(SplashClick)
                                }, 500)

                            }

                            override fun onTimeOver() {
                                // A timeout reports success only if the ad was not clicked and VIP
                                // was not tapped, since those events already report their own
                                // outcome.
                                if (!isClick && !isVip) {
                                    callBack(SplashSuccess)
                                }
                            }
                        })
                    }

                } else {
                    Log.e("SwitchModel", "SplashView No CSJMore SDK")
                    next()
                }
            }

            SMADVTypeEnum.CSJ -> {
                val tTSplashAd = Splash_API_TT.getInstance()
                if (tTSplashAd != null) {
                    val CsjPosId = splashBuilder.ttNativePosID
                    if (CsjPosId.isNullOrEmpty()) {
                        Log.e("SwitchModel", "SplashView No CSJ PosID")
                        next()
                    } else {
                        // This branch also passes the builder's clickEyePosition to the SDK.
                        tTSplashAd.LoadSplash(context,
                            CsjPosId, mBodyLayout, splashBuilder.clickEyePosition,
                            object : Splash_API_TT.TTSplashListener {
                                override fun onLoaded() {
                                    onPostUm("csjLoad")
                                    mIconLayout.visibility = View.GONE
                                    mGGImg.visibility = View.GONE
                                }

                                override fun onShow() {
                                    callBack(SplashShow)
                                    onPostUm("csjShow")
                                }


                                override fun onError(code: Int, message: String?) {
                                    Log.e("SwitchModel", "SplashView JRTTError:$code $message")
                                    onPostUm("csjFail:code=$code msg=$message")
                                    // An error moves on to the next SDK in the order.
                                    next()
                                }

                                override fun onClicked() {
                                    onPostUm("csjClick")
                                    isClick = true
                                    mHandler.postDelayed({
                                        callBack(SplashClick)
                                    }, 500)
                                }

                                override fun onTimeOver() {
                                    if (!isClick && !isVip) {
                                        callBack(SplashSuccess)
                                    }
                                }
                            })
                    }


                } else {
                    Log.e("SwitchModel", "SplashView No CSJ SDK")
                    next()
                }

            }

            SMADVTypeEnum.GDT -> {
                val tXAdManager = Splash_API_TX.getInstance()
                if (tXAdManager != null) {
                    val TxNativePosID = splashBuilder.txNativePosID
                    if (TxNativePosID.isNullOrEmpty()) {
                        Log.e("SwitchModel", "SplashView No GDT PosID")
                        next()
                    } else {

                        // The position ID is read from the builder again rather than taken from
                        // the checked local.
                        tXAdManager.loadSplashTx(mBodyLayout, splashBuilder.txNativePosID, object : Splash_API_TX.TXSplashListener {
                            override fun onLoaded() {
                                mIconLayout.visibility = View.GONE
                                mGGImg.visibility = View.GONE
                                onPostUm("gdtLoad")
                            }

                            override fun onPresent() {
                                onPostUm("gdtShow")
                                callBack(SplashShow)

                            }

                            override fun onDismissed() {
                                //播放结束
                                if (!isClick && !isVip) {
                                    callBack(SplashSuccess)
                                }
                            }

                            override fun onFailed(code: String, msg: String) {
                                Log.e("SwitchModel", "SplashView GDTFail:$code:$msg")
                                onPostUm("csjFail:code=$code msg=$msg")
                                next()

                            }

                            override fun onClick() {
                                onPostUm("gdtClick")
                                isClick = true
                                mHandler.postDelayed({
                                    callBack(SplashClick)
                                }, 500)
                            }
                        })
                    }

                } else {
                    Log.e("SwitchModel", "SplashView No GDT SDK")
                    next()
                }
            }

            SMADVTypeEnum.KS -> {
                val kSSplashAd = Splash_API_KS.getInstance()
                if (kSSplashAd != null) {
                    // No empty check here; the !! throws if ksNativePosID is null.
                    kSSplashAd.loadSplashKS(mBodyLayout, splashBuilder.ksNativePosID!!, object : Splash_API_KS.KSSplashListener {
                        override fun onLoaded() {
                            mIconLayout.visibility = View.GONE
                            mGGImg.visibility = View.GONE
                            onPostUm("ksLoad")
                        }

                        override fun onPresent() {
                            //播放开始
                            callBack(SplashShow)
                            onPostUm("ksShow")
                        }

                        override fun onDismissed() {
                            //播放结束
                            if (!isClick && !isVip) {
                                callBack(SplashSuccess)
                            }

                        }

                        override fun onFailed(code: Int, msg: String) {
                            Log.e("SwitchModel", "SplashView KSError:$code $msg")
                            onPostUm("ksFail:code=$code msg=$msg")
                            next()
                        }

                        override fun onSkipped() {
                            // Here success is reported only when a click has already been recorded
                            // and VIP was not tapped.
                            if (isClick && !isVip) {
                                callBack(SplashSuccess)
                            }
                        }


                        override fun onClick() {
                            onPostUm("ksClick")
                            isClick = true
                            mHandler.postDelayed({
                                callBack(SplashClick)
                            }, 500)

                        }

                        // Left empty, so cancelling the download tips changes nothing.
                        override fun onDownloadTipsCancel() {
                        }

                        // Uses the same click-and-no-VIP condition as onSkipped.
                        override fun onDownloadTipsDismiss() {
                            if (isClick && !isVip) {
                                callBack(SplashSuccess)
                            }
                        }

                        override fun onDownloadTipsShow() {
                        }
                    })
                } else {
                    Log.e("SwitchModel", "SplashView No KS SDK")
                    next()
                }
            }
            SMADVTypeEnum.HW -> {
                // Tried only on a Huawei or Honor ROM; on any other device the order moves on to
                // the next SDK.
                if (DevicesUtils_HuaWei.isHuaWeiRom() || DevicesUtils_HuaWei.isHonorRom()) {
                    val hWSplash = Splash_API_HW.getInstance()
                    hWSplash?.let {
                        // hwNativePosID is passed unchecked, together with logoBgResId.
                        hWSplash.LoadSplash(context, splashBuilder.hwNativePosID, mBodyLayout, splashBuilder.logoBgResId, object : Splash_API_HW.HWSplashListener {
                            override fun onLoaded() {
                                mIconLayout.visibility = View.GONE
                                mGGImg.visibility = View.GONE
                                onPostUm("hwLoad")
                            }

                            override fun onShow() {
                                onPostUm("hwShow")
                                callBack(SplashShow)
                            }

                            override fun onError(code: Int, message: String?) {

                                Log.e("SwitchModel", "SplashView HWError:$code $message")
                                onPostUm("hwFail:code=$code msg=$message")
                                next()
                            }

                            override fun onClicked() {
                                onPostUm("hwClick")
                                Log.e("SwitchModel", "SplashView  HW hwClick")
                                isClick = true
                                mHandler.postDelayed({
                                    callBack(SplashClick)
                                }, 500)
                            }

                            override fun onTimeOver() {
                                Log.e("SwitchModel", "SplashView  HW onTimeOver")
                                if (!isClick && !isVip) {
                                    callBack(SplashSuccess)
                                }
                            }
                        })

                    } ?: let {
                        // Reached when getInstance() returns null.
                        Log.e("SwitchModel", "SplashView No HW SDK")
                        next()
                    }

                } else {
                    next()
                }

            }
            else -> {
                // A flag with no branch fails the whole splash without trying the rest of the
                // order.
                Log.e("SwitchModel", "SplashView No Select SDK")
                onError("No Select SDK")
            }
        }
    }


    /**
     * 返回下一个平台的广告
     */
    private fun next() {
        // For example, with the order CSJ, GDT, a CSJ failure makes showIndex 1 and loads GDT; a
        // GDT failure makes it 2, which is not below the size of 2, so the splash fails.
        showIndex += 1
        if (showIndex < splashBuilder.advOrderArr.size) {
            val sdkFlag = splashBuilder.advOrderArr[showIndex]
            showOtherSDK(sdkFlag)
        } else {
            onError("All Sdk Failed")
        }

    }


    /**
     * Sets up the VIP button, the logo background and, in logo mode, the countdown and skip button
     * before anything is shown.
     */
    private fun setDefault() {
        if (splashBuilder.isShowVip) {
            mVip.visibility = View.VISIBLE
            mVip.setOnClickListener {
                // Disables the button so that a second tap cannot report VIP again, and sets isVip
                // before the callback so that ad timeouts no longer report success.
                it.isEnabled = false
                isVip = true
                onPostUm("vipClick")
                callBack(SplashVip)
            }
        }

        // A value of -1 means no logo background; any other value must be a valid drawable
        // resource.
        if (splashBuilder.logoBgResId != -1) {
            mGGImg.setImageDrawable(context.resources.getDrawable(splashBuilder.logoBgResId, context.theme))
            mGGImg.visibility = View.VISIBLE
        }

        if (splashBuilder.isShowLogo) {
            duration = splashBuilder.countDownDuration

            // A skip button is offered only for countdowns of 3 seconds or more.
            if (splashBuilder.countDownDuration >= 3) {
                mSkipBtn.setOnClickListener {
                    // Disabling stops a second tap from reporting success twice; the success
                    // report ends the countdown through destroy().
                    it.isEnabled = false
                    callBack(SplashSuccess)
                }
                mSkipBtn.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Logs the message and ends the splash with a failure report.
     */
    private fun onError(msg: String) {
        Log.e("SwitchModel", "SplashView $msg")
        callBack(SplashFail)

    }

    /**
     * Sends an adkp event through UMPostUtils with the message stored under the key type.
     */
    private fun onPostUm(msg: String) {
        val map = HashMap<String, String>()
        map["type"] = msg
        UMPostUtils.onEventMap(context.applicationContext, "adkp", map)
    }


}
