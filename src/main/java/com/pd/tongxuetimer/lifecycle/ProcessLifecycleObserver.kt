/*
 * Decides, each time the whole app comes back to the foreground, whether to open
 * FullVideoActivity. onStop records when the app went to the background. On every onStart except
 * the first, check compares the seconds spent away with the hot interval from SMHolder, then opens
 * the video unless the last activity named by BaseApp is in limitName or a video is already
 * showing.
 */
package com.pd.tongxuetimer.lifecycle

import android.content.Intent
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.zenvivel.switchmodel.SMHolder
import com.pd.tongxuetimer.ADVConstant
import com.pd.tongxuetimer.FullVideoActivity
import com.pd.tongxuetimer.base.BaseApp

class ProcessLifecycleObserver (val application: BaseApp): DefaultLifecycleObserver {

    /**
     * Makes onStart skip the cold start, so only returns from the background are checked.
     */
    private var isOnCreate = true
    /**
     * Overwritten from SMHolder on every check; a value of 0 or less turns the video off.
     */
    private var limitTime = 1
    private var lastTime = 0L

    var nowShowActivityName: String? = null
    var limitName = arrayOf("SplashActivity")


    override fun onCreate(owner: LifecycleOwner) {
        Log.e("AppObserver", "onCreate")
    }

    override fun onStart(owner: LifecycleOwner) {
        if (isOnCreate) {
            isOnCreate = false
        } else {
            // application处于前台了
            check()
        }
        Log.e("AppObserver", "onStart")
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.e("AppObserver", "onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.e("AppObserver", "onPause")
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.e("AppObserver", "onStop")
        lastTime = System.currentTimeMillis()
    }


    private fun check() {

        try {
            if (!ADVConstant.getFullVideoOpen(application)) {return}

            this.limitTime = SMHolder.getInstance().hot.getHotIntervalTime(application, "full_video");
            val time = System.currentTimeMillis() - lastTime
            // Whole seconds: with limitTime 30, 45000 ms away gives 45 > 30 and shows the video,
            // while 30999 ms gives 30 and does not.
            if (time / 1000L > limitTime && limitTime > 0) {
                //切换到后台间隔多久之后触发全屏视频广告

                nowShowActivityName?.takeIf {
                    it.isNotEmpty()
                }?.let { activityName->
                    val splitName = activityName.split(".")

                    val showActivityName = when {
                        splitName.isNullOrEmpty() -> {
                            null
                        }
                        splitName.size > 1 -> {
                            // Keeps the last segment, so "ui.MainActivity" becomes "MainActivity".
                            splitName[splitName.size -1]
                        }
                        else -> {
                            splitName[0]
                        }
                    }

                    // 如果当前显示的页面，
                    // 不是指定的页面，就显示全屏视频广告
                    showActivityName?.let { name->
                        var isLimitedActivity = false
                        limitName.forEach {
                            if (name == it) {
                                isLimitedActivity = true
                            }
                        }
                        if (!isLimitedActivity) {

                            // Returns from check entirely, so a video already in progress is not
                            // opened a second time.
                            if (BaseApp.isFullVideoIng) return

                            val intent = Intent(application, FullVideoActivity::class.java)
                            // NEW_TASK is needed because the activity is started from the
                            // Application rather than from an Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            application.startActivity(intent)
                        }
                    }

                }


            }
        } catch (e: Exception) {
            // Any failure, including the preference or SMHolder lookups, is printed and swallowed,
            // so onStart still finishes.
            e.printStackTrace()
        }
    }

}
