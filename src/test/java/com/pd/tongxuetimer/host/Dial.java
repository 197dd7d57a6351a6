package com.pd.tongxuetimer.host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * What a person does to the timer: touches on the dial, and time passing.
 */
public final class Dial {

    private Dial() {
    }

    /** CDTimer reads the wall clock, which Robolectric does not move: time passes for real. */
    public static void passSeconds(int seconds) {
        try {
            Thread.sleep(seconds * 1000L + 100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Drags from near 12 o'clock to the given point of the view. */
    public static void drag(View view, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Taps the number of the dial at the given part (0 to 11, part 3 is 3 o'clock). */
    public static void tapNumber(View view, int part) {
        long t = SystemClock.uptimeMillis();
        double rad = Math.toRadians(part * 30);
        float radius = Math.min(view.getWidth(), view.getHeight()) * 0.45f;
        float x = view.getWidth() / 2f + radius * (float) Math.sin(rad);
        float y = view.getHeight() / 2f - radius * (float) Math.cos(rad);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
