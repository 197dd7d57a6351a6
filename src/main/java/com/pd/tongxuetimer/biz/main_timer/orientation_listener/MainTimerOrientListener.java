/*
 * Watches device rotation and opens the landscape clock screen when the phone is turned about 90°
 * either way. The turn direction is passed as a boolean. Callers turn listening on and off through
 * register and unRegister, which wrap enable and disable.
 */
package com.pd.tongxuetimer.biz.main_timer.orientation_listener;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;

import com.pd.tongxuetimer.biz.hori_clock.HoriClockActivity;

import java.lang.ref.WeakReference;

public class MainTimerOrientListener extends OrientationEventListener {
    private static final String TAG = MainTimerOrientListener.class.getSimpleName();

    /**
     * A weak reference keeps this long-lived listener from holding the screen's context in memory.
     * Once that context is collected, get() returns null.
     */
    private WeakReference<Context> reference;

    public MainTimerOrientListener(Context context, int rate) {
        super(context, rate);

        reference = new WeakReference<>(context);
    }

    /**
     * 根据旋转角度切换到横屏码表
     *
     * @param angle 角度
     */
    @Override
    public void onOrientationChanged(int angle) {
        // A band of ±20° around 0° counts as upright. The flat-device value ORIENTATION_UNKNOWN
        // (-1) is also below 20, so it lands here too and only logs.
        if(
angle > 340 || angle < 20) {
            Log.d(TAG, "onOrientationChanged: angle: 0");
        } else {
            // Each band sits about 18° inside the 90° steps, so nothing fires in the gaps such as
            // 20–71. For example, 90 opens the clock with true and 270 opens it with false.
            if(angle > 71 && angle < 109) {
                // 旋转90°，切换码表
                HoriClockActivity.actionStart(reference.get(), true);
            } else if(angle > 161 && angle < 199) { // 旋转180°，不切换页面
                // Upside-down is only logged and never switches screens.
                Log.d(TAG, "onOrientationChanged: 180");
            } else if(angle > 251 && angle < 289) { // 旋转270°，切换码表
                HoriClockActivity.actionStart(reference.get(), false);
            }
        }
    }

    /**
     * Sensor events arrive only between register and unRegister.
     */
    public void register() {
        enable();
    }

    public void unRegister() {
        disable();
    }
}
