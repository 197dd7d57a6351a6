/*
 * Lifecycle observer that logs each callback. It also stores a wall-clock timestamp when the owner
 * is created and again on each stop, so mLastBackgroundTS holds the moment the owner last went to
 * the background.
 */
package com.pd.tongxuetimer.lifecycle;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppLifeCycleObserver implements DefaultLifecycleObserver {

    private static final String TAG = "AppLifeCycleObserver";

    private static final long DEFAULT_TIME_GAP = 500L;

    /**
     * Milliseconds since the epoch; first set in onCreate, then overwritten on every onStop.
     */
    private long mLastBackgroundTS;

    @Override
    public void onCreate(LifecycleOwner owner) {
        Log.d(TAG, "onCreate: ");
        mLastBackgroundTS = System.currentTimeMillis();
    }

    @Override
    public void onStart(LifecycleOwner owner) {

        Log.d(TAG, "onStart: " + owner.getClass().getSimpleName());
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Log.d(TAG, "onStop: " + owner.getClass().getSimpleName());
        mLastBackgroundTS = System.currentTimeMillis();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Log.d(TAG, "onDestroy: ");
    }

    public interface ForegroundListener {

    }
}
