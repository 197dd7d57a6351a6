/*
 * Shows a splash screen inside a host ViewGroup and reports one outcome to the builder's callback.
 * The constructor inflates the layout, binds the presenter and attaches the view, but nothing runs
 * until show(). show() then starts a per-second countdown on the main-thread Handler. The contract
 * overrides, entered from outside, either load an image ad with Glide or hand the container to one
 * of several ad SDKs chosen by a flag. Every path ends in callBack, which maps a state string to a
 * callback method and tears the view down for every state except "SplashShow"; duration, isSkip
 * and mStateStr are shared across these paths.
 */
package com.vallelia.news.splashlibrary.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import api.download.API_DownloadMgr
import api.txSplash.Splash_API_BD
import api.txSplash.Splash_API_KS
import api.txSplash.Splash_API_TT
import api.txSplash.Splash_API_TX
import api.webview.API_WebView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvivel.umlibrary.UMPostUtils
import com.zenvivel.utils.NetWorkUtils
import com.zenvivel.utils.PackageUtils
import com.vallelia.news.splashlibrary.R
import com.vallelia.news.splashlibrary.contract.SplashContract
import com.vallelia.news.splashlibrary.presenter.BaseSplashPresenterImpl

import java.io.File
import java.io.IOException
import java.util.HashMap

/**
 * Every setting (context, host ViewGroup, SDK ids, display flags, result callback) is read from
 * splashBuilder, and constructing an instance already adds the splash view to the host.
 */
class SplashView(private val splashBuilder: SplashViewBuilder) : SplashContract.BaseSplashView {

    /**
     * Seconds left on the countdown, shown on the skip button; it starts at 6 and is also read by
     * the SDK failure handlers to pick between SDKFail and onError.
     */
    private var duration = 6
    private lateinit var mSpView: View
    private lateinit var mInflater: LayoutInflater
    private lateinit var mAppIcon: ImageView
    private lateinit var mGGImg: ImageView
    private lateinit var mIdoImg: ImageView
    private lateinit var mSkipBtn: TextView
    private lateinit var mAppName: TextView
    private lateinit var mBottomLayout: LinearLayout
    private lateinit var mOtherLayout: FrameLayout
    private var presenter: BaseSplashPresenterImpl? = null
    private var target: Target<Drawable>? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * State passed to callBack when the countdown reaches zero without an ad taking over.
     */
    private var mStateStr = "SplashSuccess"
    /**
     * Set only by the skip button, so later SDK dismiss or time-over callbacks do not also report
     * success.
     */
    private var isSkip = false

    // Counts down once per second and finishes the splash with the current state when it reaches zero
    private val timerRunnable = object : Runnable {
        // Traced from show(): the first run at 0 s turns 6 into 5, and each later run lowers it by
        // one. The run at about 6 s sees 0 and reports mStateStr without reposting, so the chain
        // stops by itself.
        override fun run() {
            if (duration == 0) {
                callBack(mStateStr)
            } else {
                setDuration(duration - 1)
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Keeps the field and the skip button label in step; it must be called after mSkipBtn is
     * bound, which initView guarantees.
     */
    private fun setDuration(duration: Int) {
        this.duration = duration
        mSkipBtn.text = String.format("跳过 %d", duration)
    }

    init {
        initView()
    }

    private fun initView() {
        presenter = if (presenter == null) {
            BaseSplashPresenterImpl()
        } else presenter
        mInflater = LayoutInflater.from(splashBuilder.context)
        // Inflated without a parent; it is attached to the builder's ViewGroup only at the end of
        // initView, after all views are bound.
        mSpView = mInflater.inflate(R.layout.splash_layout, null)
        mAppIcon = mSpView.findViewById(R.id.bottom_appIcon)
        mAppIcon.setImageBitmap(PackageUtils.getAppIcon(context, context.packageName))
        mGGImg = mSpView.findViewById(R.id.GGImg)
        mIdoImg = mSpView.findViewById(R.id.idoImg)
        mAppName = mSpView.findViewById(R.id.bottom_appName)
        mSkipBtn = mSpView.findViewById(R.id.skipText)
        mBottomLayout = mSpView.findViewById(R.id.bottomLayout)
        mOtherLayout = mSpView.findViewById(R.id.otherLayout)
        setSkipBtn()
        setDefaultBg()
        mAppName.text = PackageUtils.getAppName(context)
        // With the icon turned off, the image is hidden and the app name is forced visible. With
        // it on, the name keeps the layout's visibility.
        if (!splashBuilder.isShowIcon) {
            mIdoImg.visibility = View.GONE
            mAppName.visibility = View.VISIBLE
        } else {
            mIdoImg.visibility = View.VISIBLE
        }
        // The presenter is attached before the view enters the hierarchy. The presenter is not
        // asked for data here; that waits for show().
        presenter?.onAttach(this)
        splashBuilder.viewGroup.addView(mSpView)
    }

    /**
     * Called again from showImg; setOnClickListener replaces the earlier listener, so one click
     * still yields one skip report.
     */
    private fun setSkipBtn() {
        mSkipBtn.setOnClickListener {
            isSkip = true
            UMPostUtils.onEvent(context, "flash_skip")
            callBack("SplashSkip")
        }
    }

    /**
     * Unknown strings are ignored. If the builder has no callback, nothing is reported and destroy
     * is not called either, so the countdown keeps running until removed elsewhere.
     */
    private fun callBack(msg: String) {
        if (splashBuilder.callBack != null) {
            when (msg) {
                "SplashSuccess" -> {
                    splashBuilder.callBack?.onSuccess()
                    destroy()
                }
                "SplashFail" -> {
                    splashBuilder.callBack?.onFailed()
                    destroy()
                }
                "SplashShow" -> splashBuilder.callBack?.onShow()
                "SplashClick" -> {
                    splashBuilder.callBack?.onClick()
                    destroy()
                }
                "SplashSkip" -> {
                    splashBuilder.callBack?.onSkip()
                    destroy()
                }
            }
        }
    }

    /**
     * Stops the countdown, clears any SDK views from mOtherLayout, detaches the presenter and
     * cleans the builder. Delayed click runnables already posted are not removed.
     */
    fun destroy() {
        try {
            mHandler.removeCallbacks(timerRunnable)
            mOtherLayout.removeAllViews()
            presenter?.onDetach()
            splashBuilder.clean()
        } catch (e: Exception) {
            e.printStackTrace()
            // Only the top stack frame is reported, as one "File-Line-Method" string under the
            // detachError key.
            val stackTraceElement = e.stackTrace[0]
            val eventMap = HashMap<String, String>()
            val detachError = "detachError"
            eventMap[detachError] = "File=${stackTraceElement.fileName}-Line=${stackTraceElement.lineNumber}-Method=${stackTraceElement.methodName}"
            UMPostUtils.onEventMap(context, "flash_failed", eventMap)
        }
    }

    /**
     * Without a network the splash fails at once and the presenter is never queried; otherwise the
     * countdown is posted to run immediately after the presenter request.
     */
    fun show() {
        if (NetWorkUtils.isNetworkAvailable(context)) {
            UMPostUtils.onEvent(context, "flash_start")
            presenter!!.getResponse()
            mHandler.post(timerRunnable)
        } else {
            UMPostUtils.onEvent(context, "no_internet")
            Log.e("DOSPLASH", "No NetWork")
            callBack("SplashFail")
        }
    }

    /**
     * Each branch checks that its SDK instance exists (and, for most, that a position id is set);
     * if not, presenter.SDKFail() is called. Unknown flags do nothing.
     */
    override fun showOtherSDK(flag: String) {
        // Local to this call and captured by the listener, so it tracks clicks only for the SDK
        // loaded in this call.
        var isClick = false
        when (flag) {
            "TOUTIAO" -> {
                val mJRTT = Splash_API_TT.getInstance()
                if (mJRTT != null) {
                    if (!splashBuilder.ttNativePosID.isNullOrEmpty()) {
                        mJRTT.LoadSplash(
                            context, splashBuilder.ttAppId, splashBuilder.ttNativePosID, mOtherLayout, splashBuilder.clickEyePosition,
                            object : Splash_API_TT.SplashListener {
                                override fun onLoaded() {
                                    UMPostUtils.onEvent(context, "jrtt_pullsucceed")
                                    mSkipBtn.visibility = View.GONE
                                    // In this branch the countdown stops as soon as the ad loads,
                                    // and the skip button is hidden so only the SDK's own skip
                                    // path remains.
                                    mHandler.removeCallbacks(timerRunnable)
                                    setBottomLayout()
                                }

                                override fun onShow() {
                                    callBack("SplashShow")
                                    UMPostUtils.onEvent(context, "jrtt_show")
                                }

                                override fun onError(code: Int, message: String) {
                                    Log.e("DOSPLASH", "JRTTError:$code $message")
                                    val eventMap = HashMap<String, String>()
                                    val error = "error"
                                    eventMap[error] = "$code:$message"
                                    UMPostUtils.onEventMap(context, "jrtt_pullfaild", eventMap)
                                    // With 2 or more seconds left the presenter gets SDKFail; with
                                    // 1 or 0 left the splash ends as failed. Example: a failure at
                                    // duration 3 goes to SDKFail, at duration 1 to onError.
                                    if (duration >= 2) {
                                        presenter?.SDKFail()
                                    } else {
                                        onError("JRTTFail Time is less than 2 seconds")
                                    }
                                }

                                // A timeout skips the time check and always ends the splash as
                                // failed.
                                override fun onTimeout() {
                                    UMPostUtils.onEvent(context, "jrtt_timeout")
                                    onError("jrtt_timeout")
                                }

                                override fun onClicked() {
                                    UMPostUtils.onEvent(context, "jrtt_click")
                                    isClick = true
                                    // The click is reported 500 ms later on the main handler, not
                                    // inside the SDK callback; isClick is set first so onTimeOver
                                    // will not also report success.
                                    mHandler.postDelayed({
                                        callBack("SplashClick")
                                    }, 500)
                                }

                                override fun onSkip() {
                                    UMPostUtils.onEvent(context, "jrtt_skip")
                                    callBack("SplashSkip")
                                }

                                // Success is reported only when neither a click nor the splash
                                // skip button ended the flow.
                                override fun onTimeOver() {
                                    if (!isClick && !isSkip) {
                                        callBack("SplashSuccess")
                                    }
                                }

                            }
                        )
                    } else {
                        Log.e("DOSPLASH", "No JRTT PosID")
                        presenter?.SDKFail()
                    }
                } else {
                    Log.e("DOSPLASH", "No JRTT SDK")
                    presenter?.SDKFail()
                }
            }
            "GDT", "FIRST_GDT" -> {
                val mGdtLib = Splash_API_TX.getInstance()
                if (mGdtLib != null) {
                    if (!splashBuilder.txNativePosID.isNullOrEmpty()) {
                        // This branch leaves the countdown running after load; it is stopped only
                        // in onPresent, once the ad is actually shown.
                        mGdtLib.SplashTx(mOtherLayout, splashBuilder.txNativePosID,
                            object : Splash_API_TX.SplashListener {
                                override fun onLoaded() {
                                    UMPostUtils.onEvent(context, "gdt_pullsucceed")
                                }

                                override fun onPresent() {
                                    callBack("SplashShow")
                                    mHandler.removeCallbacks(timerRunnable)
                                    setBottomLayout()
                                }

                                // The show event is logged on dismissal, and success follows only
                                // if neither isClick nor isSkip is set.
                                override fun onDismissed() {
                                    UMPostUtils.onEvent(context, "gdt_show")
                                    if (!isClick && !isSkip) {
                                        callBack("SplashSuccess")
                                    }
                                }

                                override fun onFailed(code: String, msg: String) {
                                    Log.e("DOSPLASH", "GDTFail:$code:$msg")
                                    val eventMap = HashMap<String, String>()
                                    val error = "error"
                                    eventMap[error] = "$code:$msg"
                                    UMPostUtils.onEventMap(context, "gdt_pullfailed", eventMap)
                                    if (duration >= 2) {
                                        presenter?.SDKFail()
                                    } else {
                                        onError("GdtFail Time is less than 2 seconds")
                                    }
                                }

                                override fun onClick() {
                                    isClick = true
                                    UMPostUtils.onEvent(context, "gdt_click")
                                    mHandler.postDelayed({
                                        Log.e("DOSPLASH", "onClick")
                                        callBack("SplashClick")
                                    }, 500)
                                }

                            })
                    } else {
                        Log.e("DOSPLASH", "No GDT PosID")
                        presenter?.SDKFail()
                    }
                } else {
                    Log.e("DOSPLASH", "No GDT SDK")
                    presenter?.SDKFail()
                }
            }
            "KS" -> {
                val baiduLib = Splash_API_KS.getInstance()
                // Instance and position id are checked together, so either missing one goes
                // straight to SDKFail without a log line; the id is non-null past this check.
                if (baiduLib != null && !splashBuilder.ksNativePosID.isNullOrEmpty()) {
                    baiduLib.loadSplashKS(
                        mOtherLayout, splashBuilder.ksNativePosID!!,
                        object : Splash_API_KS.SplashListener {
                            override fun onLoaded() {
                                // The skip button is hidden on load, but the countdown keeps going
                                // until onPresent removes it.
                                mSkipBtn.visibility = View.GONE
                                UMPostUtils.onEvent(context, "ks_pullsucceed")
                            }

                            override fun onPresent() {
                                callBack("SplashShow")
                                UMPostUtils.onEvent(context, "ks_show")
                                mHandler.removeCallbacks(timerRunnable)
                                setBottomLayout()
                            }

                            override fun onDismissed() {
                                if (!isClick && !isSkip) {
                                    callBack("SplashSuccess")
                                }
                            }

                            override fun onFailed(code: Int, msg: String) {
                                Log.e("DOSPLASH", "KSError:$code $msg")
                                val eventMap = HashMap<String, String>()
                                val error = "error"
                                eventMap[error] = "$code:$msg"
                                UMPostUtils.onEventMap(context, "ks_pullfailed", eventMap)
                                if (duration >= 2) {
                                    presenter?.SDKFail()
                                } else {
                                    onError("KSFail Time is less than 2 seconds")
                                }
                            }

                            override fun onSkipped() {
                                callBack("SplashSkip")
                            }

                            override fun onClick() {
                                isClick = true
                                UMPostUtils.onEvent(context, "ks_click")
                                mHandler.postDelayed({
                                    Log.e("DOSPLASH", "onClick")
                                    callBack("SplashClick")
                                }, 500)
                            }

                            override fun onDownloadTipsShow() {
                                UMPostUtils.onEvent(context, "ks_download_tip_show")
                            }

                            override fun onDownloadTipsDismiss() {
                                UMPostUtils.onEvent(context, "ks_download_tip_dismiss")
                                // Unlike the dismiss handlers, this reports success only when a
                                // click happened.
                                if (isClick && !isSkip) {
                                    callBack("SplashSuccess")
                                }
                            }

                            override fun onDownloadTipsCancel() {
                                UMPostUtils.onEvent(context, "ks_download_tip_cancel")
                            }
                        }
                    )
                } else {
                    presenter?.SDKFail()
                }
            }
            "BAIDU" -> {
                val baiduLib = Splash_API_BD.getInstance()
                if (baiduLib != null) {
                    // No position-id check here; whatever bdAppId and bdNativePosID hold is passed
                    // to the SDK.
                    baiduLib.LoadSplash(mOtherLayout, splashBuilder.bdAppId, splashBuilder.bdNativePosID,
                        object : Splash_API_BD.SplashListener {
                            override fun onPresent() {
                                callBack("SplashShow")
                                UMPostUtils.onEvent(context, "bd_pullsucceed")
                                mHandler.removeCallbacks(timerRunnable)
                                setBottomLayout()
                            }

                            override fun onDismissed() {
                                if (!isClick && !isSkip) {
                                    callBack("SplashSuccess")
                                }
                            }

                            override fun onLpClosed() {}
                            override fun onFailed(msg: String?) {
                                val eventMap = HashMap<String, String>()
                                val error = "error"
                                // A null message is recorded as the text "null".
                                eventMap[error] = msg.toString()
                                UMPostUtils.onEventMap(context, "bd_pullfailed", eventMap)
                                if (duration >= 2) {
                                    presenter?.SDKFail()
                                } else {
                                    onError("BDFail Time is less than 2 seconds")
                                }
                            }

                            override fun onClick() {
                                isClick = true
                                UMPostUtils.onEvent(context, "bd_click")
                                mHandler.postDelayed({
                                    Log.e("DOSPLASH", "onClick")
                                    callBack("SplashClick")
                                }, 500)
                            }

                        }
                    )
                } else {
                    // A missing SDK instance goes to SDKFail without a log line, unlike the two
                    // branches above.
                    presenter?.SDKFail()
                }
            }
        }
    }

    /**
     * Loads url into mGGImg; id labels the ad in the show event. Success and failure are handled
     * in the listener, not here.
     */
    override fun showImg(url: String, id: String) {
        val requestListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
            // Any load failure ends the splash as failed; returning false lets Glide still run its
            // normal failure handling on the target.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                Log.e("DOSPLASH", context.getString(R.string.loadimgerror))
                onError("flash_ziying_failed")
                return false
            }

            // The skip button is shown and its listener set again, the placeholder image is
            // hidden, and the bottom bar is dropped in full-show mode. The countdown is not
            // stopped, so the ad stays up for the remaining seconds.
            override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                mSkipBtn.visibility = View.VISIBLE
                mIdoImg.visibility = View.GONE
                setSkipBtn()
                setBottomLayout()
                val eventMap = HashMap<String, String>()
                val adID = "AdId"
                eventMap[adID] = id
                UMPostUtils.onEventMap(context, "flash_show", eventMap)
                try {
                    // Any non-bitmap drawable is treated as a GIF and set to play once. A failed
                    // cast is caught and only printed, so the image still shows.
                    if (resource !is BitmapDrawable) {
                        val gifDrawable = resource as GifDrawable?
                        gifDrawable?.setLoopCount(1)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The countdown's later expiry reports success for this ad.
                mStateStr = "SplashSuccess"
                return false
            }
        }
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle, not an activity's.
        target = Glide.with(context).load(url).listener(requestListener).into(mGGImg)
    }

    /**
     * On tap, the click is reported through callBack before the download starts, which tears the
     * splash down first when a callback is set.
     */
    override fun setDownloadClick(fileUrl: String, titleName: String, packageName: String, iconUrl: String, index: Int, id: String) {
        mGGImg.setOnClickListener {
            val eventMap = HashMap<String, String>()
            eventMap[index.toString()] = id
            UMPostUtils.onEventMap(context, "flash_click", eventMap)
            // The event map uses the ad index as the key and the ad id as the value.
            callBack("SplashClick")
            if (API_DownloadMgr.getInstance() != null) {
                // Downloads go under IBOX/download/ on external storage; the folder is created if
                // missing.
                val PathStr = Environment.getExternalStorageDirectory().toString() + File.separator + "IBOX" + "/" + "download" + "/"
                val file = File(PathStr)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // The file name is packageName, an underscore and the current time in whole
                // seconds. Example: "a.b" at 12345678 ms gives "a.b_12345.apk".
                val APP_LocalUrl = PathStr + packageName + "_" + System.currentTimeMillis() / 1000 + ".apk"
                // A packageName containing path segments such as "../" can resolve outside the
                // folder; such a tap is logged and nothing is downloaded.
                if (!isInsideFolder(file, File(APP_LocalUrl))) {
                    Log.e("DOSPLASH", "Invalid download path")
                    return@setOnClickListener
                }
                API_DownloadMgr.getInstance()
                    .addNewDownload(
                        fileUrl,
                        titleName,
                        APP_LocalUrl,
                        packageName,
                        iconUrl,
                        true,
                        null,
                        API_DownloadMgr.DL_TYPE.Flash,
                        context
                    )
            } else {
                // Without the download manager, the file URL is opened in a browser.
                NetWorkUtils.startBrowserByRI(context, fileUrl)
            }
        }
    }

    /**
     * Same reporting as setDownloadClick, then opens url in the in-app web view when available,
     * else in a browser.
     */
    override fun setOpenClick(url: String, index: Int, id: String) {
        mGGImg.setOnClickListener {
            val eventMap = HashMap<String, String>()
            eventMap[index.toString()] = id
            UMPostUtils.onEventMap(context, "flash_click", eventMap)
            callBack("SplashClick")
            if (API_WebView.getInstance() != null) {
                API_WebView.getInstance().startWebViewActivity(context, url)
            } else {
                NetWorkUtils.startBrowserByRI(context, url)
            }
        }
    }

    /**
     * Throws if the builder's context is null. Analytics, resources and Glide all use this
     * application context.
     */
    override fun getContext(): Context {
        return splashBuilder.context!!.applicationContext
    }

    /**
     * Funnel for load failures, timeouts and late SDK failures. Each is logged with its message
     * under the flash_failed event, then the splash ends as failed.
     */
    override fun onError(msg: String) {
        Log.e("DOSPLASH", msg)
        val eventMap = HashMap<String, String>()
        val error = "error"
        eventMap[error] = msg
        UMPostUtils.onEventMap(context, "flash_failed", eventMap)
        callBack("SplashFail")
    }

    /**
     * Only ever hides the bottom bar; nothing here makes it visible again.
     */
    private fun setBottomLayout() {
        if (splashBuilder.isFullShow) {
            mBottomLayout.visibility = View.GONE
        }
    }

    private fun setDefaultBg() {
        mGGImg.setBackgroundResource(splashBuilder.defaultBgResId)
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The appended
     * separator keeps a sibling such as "download2" from matching. An IOException counts as
     * outside.
     */
    private fun isInsideFolder(base: File, child: File): Boolean {
        return try {
            child.canonicalPath.startsWith(base.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }
}
