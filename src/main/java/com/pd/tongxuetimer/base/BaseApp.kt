/*
 * Application subclass that sets up the app's process-wide services at startup. It registers a
 * process lifecycle observer first and keeps feeding it the name of the latest created or resumed
 * activity, so the observer can decide on returning to the foreground whether to open the
 * full-screen video screen. It then pre-initializes analytics and initializes the switch-model
 * holder, the ObjectBox store and the StarrySky player. Finally it reads first-launch preferences:
 * third-party SDKs start only once the user has agreed.
 */
package com.pd.tongxuetimer.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner

import com.zenvivel.dtcommon.utils.ChannelMgr
import com.zenvivel.dtcommon.utils.PackageUtils
import com.zenvivel.switchmodel.SMHolder
import com.zenvivel.umlibrary.UMPostUtils
import com.lzx.starrysky.StarrySkyInstall
import com.pd.tongxuetimer.lifecycle.ProcessLifecycleObserver
import com.pd.tongxuetimer.orm.object_box.BoxManager
import com.pd.tongxuetimer.utils.SPManager
import com.pd.tongxuetimer.utils.Utils

class BaseApp :Application() {
    companion object {
        private const val TAG = "BaseApp"

        /**
         * Checked by ProcessLifecycleObserver.check, which opens no new full-screen video while
         * this is true.
         */
        var isFullVideoIng = false
        /**
         * Written only in attachBaseContext, which runs before onCreate, so it holds the base
         * context rather than this Application.
         */
        var context: Context? = null
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        context = base
    }

    /**
     * Lazy, so the observer is built on first use in initSplashProcessLife. limitName replaces the
     * observer's default list; entries are compared with the last dot-separated part of the
     * activity's local class name.
     */
    private val lifecycleObserver:ProcessLifecycleObserver by lazy {
        ProcessLifecycleObserver(this).apply {
            limitName = arrayOf("SplashActivity","FullVideoActivity","TTFsEpVkActivity","TTFsVkActivity","TTDelegateActivity","TTLPActivity"
                ,"Stub_Standard_Portrait_Activity","WXEntryActivity")
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Registered before the other setup steps so the observer receives the process's first
        // onStart, which it skips as the cold start.
        initSplashProcessLife()
        preInitUM()

        SMHolder.getInstance().apply {
            init(this@BaseApp, this@BaseApp.packageName, PackageUtils.getVersionCode(this@BaseApp)
                , "${PackageUtils.getUmengChannel(this@BaseApp)}")
        }
        initObjectBox()
        initMediaPlayer()

        // Only read here: a stored 0 counts as a first launch and turns the screen-always-on
        // setting to true.
        val firstLaunchTime = SPManager.getInstance().firstLaunchSP.getLong("key_first_launch", 0L)
        val isAgreed = SPManager.getInstance().firstLaunchSP.getBoolean("key_agreed")

        if (firstLaunchTime == 0L) {
            //首次安装第一次打开设置常亮开关
            SPManager.getInstance().settingsSP.put("key_screen_always_on",true)
        }

        // Without key_agreed, both the first_adv flag and Utils.initThirdSdk are skipped for this
        // launch.
        if (isAgreed) {
            //用户同意之后标记首次广告状态
            val firstADV = SPManager.getInstance().firstADV.getInt("first_adv",0)
            // first_adv moves from 0 to 1 once; any value already set is left unchanged.
            if(firstADV == 0) {
                SPManager.getInstance().firstADV.put("first_adv",1)
            }

            Utils.initThirdSdk(this)
        }
    }


    private fun initMediaPlayer() {
        StarrySkyInstall.init(this).connService(false)
            .setNotificationSwitch(false)
            .apply()
    }

    /** 数据库工具类BoxManager的实例化 */
    private fun initObjectBox() {
        BoxManager.init(this)
    }



    private fun initSplashProcessLife() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        registerActivityLifecycleCallbacks(
            object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    Log.e("onActivityCreated",activity.localClassName)
                    // Both created and resumed overwrite the name, so the observer sees the latest
                    // one, for example "ui.MainActivity", which check reduces to "MainActivity".
                    lifecycleObserver.nowShowActivityName = activity.localClassName
                }

                override fun onActivityResumed(activity: Activity) {
                    Log.e("onActivityResumed",activity.localClassName)
                    lifecycleObserver.nowShowActivityName = activity.localClassName
                }

                override fun onActivityDestroyed(activity: Activity) {

                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {

                }


            }
        )
    }

    //preinit UM
    private fun preInitUM() {
        // The channel comes from the blankj app instance, not from this, and is passed to
        // UMPostUtils.preInit.
        val umengChannel = ChannelMgr.getUmengChannel(com.blankj.utilcode.util.Utils.getApp())
        Log.d("BaseApp", "preInitUM: $umengChannel")
        UMPostUtils.preInit(this,"YOUR_UMENG_APPKEY",umengChannel)
    }
}
