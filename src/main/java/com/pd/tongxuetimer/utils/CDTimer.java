/*
 * Wraps Android's CountDownTimer as an open-ended ticker whose real end is decided from wall-clock
 * time. The base countdown runs in four-hour chunks with one-second ticks, and onFinish restarts
 * it while a session is active. Each tick computes elapsed and remaining seconds from the start
 * and correction timestamps, passes them to every registered listener, and stops once the target
 * duration is reached. Callers set the total duration, and optionally the correction time, before
 * ticks arrive; stopping zeroes both.
 */
package com.pd.tongxuetimer.utils;

import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CDTimer extends CountDownTimer {

    public static final long DEFAULT_TOTAL_TIME = 60 * 60 * 4 * 1000L;
    public static final long DEFAULT_INTERVAL = 1000L;

    private static final String TAG = "CDTimer";

    private Listener mListener;
    private List<Listener> mListeners;
    private long mStartMillis;
    /**
     * Reference point for remaining time; it equals the start time unless setCorrectMillis moves
     * it after startTimer.
     */
    private long mCorrectMillis;
    private long mTotalMillis;
    private boolean mIsScheduling = false;

    private CDTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CDTimer(Listener listener) {
        this(DEFAULT_TOTAL_TIME, DEFAULT_INTERVAL);
        mListener = listener;
        mListeners = new ArrayList<>();
        mListeners.add(mListener);
    }

    public static interface Listener {

        void onStart(long startMillis);

        void onTick(long passedSeconds, long remainingSeconds);

        void onStop(long startMillis, long stopMillis);

        void onStopManually(long startMillis, long stopMillis);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(mTotalMillis);
        long betweenSeconds = currentSeconds - TimeUnit.MILLISECONDS.toSeconds(mCorrectMillis);
        long passedSeconds = currentSeconds - TimeUnit.MILLISECONDS.toSeconds(mStartMillis);
        // Example: total 1500000 ms (1500 s), correction 300 s before start, 100 s after start:
        // betweenSeconds = 400, passedSeconds = 100, remainingSeconds = 1100.
        long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(mTotalMillis) - betweenSeconds;
        for (Listener l : mListeners) {
            l.onTick(passedSeconds, remainingSeconds);
        }
        // If mTotalMillis is left at zero, totalSeconds is 0 and the first tick stops the timer.
        if (betweenSeconds >= totalSeconds) {
            stopTimer();
            Log.d(TAG, "onTick: tick: end ");
        }
    }

    public void startTimer() {
        super.start();
        mStartMillis = System.currentTimeMillis();
        // This overwrites any earlier setCorrectMillis, so a correction must be applied after this
        // call.
        mCorrectMillis = mStartMillis;
        mIsScheduling = true;
        for (Listener l : mListeners) {
            // start时记录的时间
            l.onStart(mStartMillis);
        }
    }

    public void stopTimer() {
        super.cancel();
        for (Listener l : mListeners) {
            // stop时记录的时间
            l.onStop(mStartMillis, System.currentTimeMillis());
        }
        mStartMillis = 0;
        mCorrectMillis = 0;
        mTotalMillis = 0;
        mIsScheduling = false;
    }

    public void stopTimerManually() {
        super.cancel();
        for (Listener l : mListeners) {
            l.onStopManually(mStartMillis, System.currentTimeMillis());
        }
        mStartMillis = 0;
        mCorrectMillis = 0;
        mTotalMillis = 0;
        mIsScheduling = false;
    }

    @Override
    public void onFinish() {
        // Restarts the four-hour base countdown while a session is active, so sessions longer than
        // that keep ticking.
        if (mIsScheduling) {
            super.start();
        }
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public long getStartMillis() {
        return mStartMillis;
    }

    public long getTotalMillis() {
        return mTotalMillis;
    }

    public void setTotalMillis(long totalMillis) {
        this.mTotalMillis = totalMillis;
    }

    public long getCorrectMillis() {
        return mCorrectMillis;
    }

    public void setCorrectMillis(long correctMillis) {
        this.mCorrectMillis = correctMillis;
    }

    public boolean isScheduling() {
        return mIsScheduling;
    }
}
