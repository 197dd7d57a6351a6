/*
 * Adds a small white "close ad" text button on top of an ad, sized and placed with dp values
 * converted by DisplayUtils. For full-screen ads, the top activity from
 * AdvActivityLifecycleManager decides where the button goes: into that activity's content view or
 * into a separate window added through WindowManager. Tapping it finishes whatever activity
 * peekActivity returns at that moment. For feed ads, the button is placed near the top-right of
 * the given container, and tapping it runs the caller's listener or empties the container.
 */
package com.zenvivel.dtcommon.adv_close_button

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvivel.dtcommon.utils.DisplayUtils

object AdvCloseButtonUtil {

    /**
     * full screen ad close button (include window and activity)
     */
    fun showFullVideoCloseButton(context: Context, buttonBgRid: Int) {
        try {
            // Only the top activity's class name is read here, but peekActivity is called again
            // inside each click listener, so a tap finishes the activity on top at tap time.
            val actName = AdvActivityLifecycleManager.getInstance().peekActivity().localClassName
            val advBtn = TextView(context).apply {
                text = "关闭广告"
                textSize = 10f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundResource(buttonBgRid)
                val w = DisplayUtils.dp2px(context, 60f)
                setOnClickListener { AdvActivityLifecycleManager.getInstance().peekActivity().finish() }
                // Activities whose local class name contains this package prefix get the button
                // inside their own view tree; every other activity gets an overlay window.
                if (actName.contains("com.bytedance.sdk")) {
                    layoutParams = FrameLayout.LayoutParams(w, DisplayUtils.dp2px(context, 28f)).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                        topMargin = DisplayUtils.dp2px(context, 30f)
                    }
                    // Because the content view is a FrameLayout, the gravity and topMargin above
                    // take effect, and the button goes away with the activity's views.
                    AdvActivityLifecycleManager.getInstance().peekActivity().window.decorView.findViewById<FrameLayout>(android.R.id.content).addView(this)
                } else {
                    val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.width = w
                    layoutParams.height = DisplayUtils.dp2px(context, 28f)
                    layoutParams.format = PixelFormat.OPAQUE
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    // This replaces the listener set earlier, so the overlay is removed from the
                    // window manager before finishing; without removeView the separately added
                    // window would stay on screen.
                    setOnClickListener {
                        windowManager.removeView(this)
                        AdvActivityLifecycleManager.getInstance().peekActivity().finish()
                    }
                    // Both branches end with addView, so any exception thrown before it is printed
                    // and no button appears.
                    windowManager.addView(this, layoutParams)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * info flow ad close button
     */
    fun showInfoCloseButton(context: Context, advView: ViewGroup, buttonBgRid: Int, listener: View.OnClickListener? = null) {
        // Unlike the full-screen variant, this has no try/catch, so failures reach the caller.
        val advBtn: TextView = TextView(context).apply {
            text = "关闭广告"
            textSize = 8f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundResource(buttonBgRid)
            val w = DisplayUtils.dp2px(context, 50f)
            layoutParams = FrameLayout.LayoutParams(w, DisplayUtils.dp2px(context, 20f)).apply {
                // The width is read when this is called, e.g. a 1080 px container where dp2px
                // gives 150 and 30 yields leftMargin 1080 - 150 - 30 = 900.
                leftMargin = advView.width - w - DisplayUtils.dp2px(context, 10f)
                topMargin = DisplayUtils.dp2px(context, 11f)
            }
            if (listener != null) {
                setOnClickListener(listener)
            } else {
                // The default click removes every child of the container, including this button.
                setOnClickListener { advView.removeAllViews() }
            }
            advView.addView(this)
        }

    }
}
