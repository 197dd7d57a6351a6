/*
 * Round timer dial that draws a colored wedge clockwise from 12 o'clock through mSweepAngle
 * degrees, with twelve minute labels on the rim. A drag moves the wedge live, reports onDrag, and
 * then reports onDragRelease on lift. A tap on a label with no movement reports that label's index
 * instead. Every angle change, whether from a drag, a setter or sweepToZero, goes through
 * setSweepAngle, which clamps the angle and notifies the SweepListener.
 */
package com.pd.tongxuetimer.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 计时器表盘：拖动设置倒计时的角度，点击数字直接选中该刻度
 */
public class ClockView extends View {

    private static final String TAG = "ClockView";

    /**
     * Sets the minutes one full turn represents. oneSecAngle is degrees per second: 360 / (60 ×
     * 60) = 0.1 for PERIOD60, 0.05 for 120 minutes and 0.025 for 240.
     */
    public enum TimePeriod {
        PERIOD60("60分钟", 60, 0.1F),
        PERIOD120("120分钟", 120, 0.05F),
        PERIOD240("240分钟", 240, 0.025F);

        private final String desc;
        private final int minutes;
        private final float oneSecAngle;

        TimePeriod(String desc, int minutes, float oneSecAngle) {
            this.desc = desc;
            this.minutes = minutes;
            this.oneSecAngle = oneSecAngle;
        }

        public String getDesc() {
            return desc;
        }

        public float getOneSecAngle() {
            return oneSecAngle;
        }
    }

    /**
     * argb holds alpha, red, green and blue in that order, which is how setShaderColor reads it.
     */
    public enum ShaderColor {
        RED("红色", new int[]{255, 229, 57, 53}),
        BLUE("蓝色", new int[]{255, 30, 136, 229}),
        YELLOW("黄色", new int[]{255, 253, 216, 53});

        private final String name;
        private final int[] argb;

        ShaderColor(String name, int[] argb) {
            this.name = name;
            this.argb = argb;
        }

        public String getName() {
            return name;
        }

        public int[] getArgb() {
            return argb;
        }
    }

    public interface DragListener {
        void onDrag(float angle);

        void onDragRelease(float angle);
    }

    public interface CustomTouchListener {
        /**
         * @param part 点击的数字所在的刻度（0-11），part * 30 即角度
         */
        void onTouchTimeText(int part);
    }

    public interface SweepListener {
        void onSweep(float sweepAngle);
    }

    private final Paint mDialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private TimePeriod mTimePeriod = TimePeriod.PERIOD60;
    private ShaderColor mShaderColor = ShaderColor.RED;
    private float mSweepAngle;
    private boolean mDraggable = true;
    /**
     * Becomes true once a move arrives after a down, so the lift can tell a drag from a tap.
     */
    private boolean mDragging;
    /**
     * Label index touched at the down, or -1 when the touch began off the label ring.
     */
    private int mTouchedPart = -1;

    private DragListener mDragListener;
    private CustomTouchListener mCustomTouchListener;
    private SweepListener mSweepListener;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDialPaint.setColor(Color.rgb(240, 240, 240));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Sets the wedge paint's color. Without this call the paint would keep its default black,
        // even though mShaderColor already says RED.
        setShaderColor(ShaderColor.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mDialPaint);
        float dialRadius = radius * 0.75F;
        mOval.set(cx - dialRadius, cy - dialRadius, cx + dialRadius, cy + dialRadius);
        // -90 starts the wedge at 12 o'clock, because Canvas angles run clockwise from 3 o'clock.
        // useCenter draws a pie wedge rather than a bare arc.
        canvas.drawArc(mOval, -90, mSweepAngle, true, mSweepPaint);
        mTextPaint.setTextSize(radius * 0.12F);
        float textRadius = radius * 0.88F;
        for (int part = 0; part < 12; part++) {
            double rad = Math.toRadians(part * 30);
            float x = cx + (float) (textRadius * Math.sin(rad));
            // Screen y grows downwards, hence the minus before cos. Adding a third of the text
            // size lowers the baseline so the label sits about centered on its point.
            float y = cy - (float) (textRadius * Math.cos(rad)) + mTextPaint.getTextSize() / 3;
            // The label is part × minutes / 12. With PERIOD120, part 3 shows 30 and part 9 shows
            // 90.
            canvas.drawText(String.valueOf(part * mTimePeriod.minutes / 12), x, y, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDraggable) {
            return false;
        }
        float angle = touchAngle(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mTouchedPart = touchedPart(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Any move, however small, makes the gesture a drag, so the lift will not count as
                // a label tap.
                mDragging = true;
                setSweepAngle(angle);
                if (mDragListener != null) {
                    mDragListener.onDrag(angle);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mDragListener != null) {
                        mDragListener.onDragRelease(angle);
                    }
                } else if (mTouchedPart >= 0 && mCustomTouchListener != null) {
                    // Reached only when no move came in and the down landed on the label ring.
                    mCustomTouchListener.onTouchTimeText(mTouchedPart);
                }
                mDragging = false;
                // A cancel goes to the default branch and leaves these fields set until the next
                // down resets them.
                mTouchedPart = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 以 12 点钟方向为 0 度，顺时针的角度
     */
    private float touchAngle(float x, float y) {
        // atan2 takes the x offset first and the upward offset second, so straight up is 0 and
        // angles grow clockwise. A point right of center gives 90, below gives 180, and left gives
        // -90, which becomes 270.
        double deg = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        return (float) (deg < 0 ? deg + 360 : deg);
    }

    /**
     * 点在外圈数字上时返回其刻度，否则 -1
     */
    private int touchedPart(float x, float y) {
        // Uses the same radius as onDraw. The accepted ring, 76% to 100% of the radius, surrounds
        // the labels drawn at 88%.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double distance = Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
        if (distance < radius * 0.76F || distance > radius) {
            return -1;
        }
        // Rounds to the nearest 30° label, and the modulo folds the top back to 0. For example,
        // 350° gives 11.67, rounds to 12 and becomes 0; 44° gives 1.
        return Math.round(touchAngle(x, y) / 30) % 12;
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    public void setCustomTouchListener(CustomTouchListener listener) {
        mCustomTouchListener = listener;
    }

    public void setSweepListener(SweepListener listener) {
        mSweepListener = listener;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public float getSweepAngle() {
        return mSweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        // Clamps to 0–360: a request of 400 stores 360, and -5 stores 0.
        mSweepAngle = Math.max(0, Math.min(360, sweepAngle));
        if (mSweepListener != null) {
            mSweepListener.onSweep(mSweepAngle);
        }
        invalidate();
    }

    public void sweepToZero() {
        ValueAnimator animator = ValueAnimator.ofFloat(mSweepAngle, 0);
        animator.setDuration(300);
        // Each frame goes through setSweepAngle, so the SweepListener sees every step down to 0
        // over 300 ms.
        animator.addUpdateListener(a -> setSweepAngle((float) a.getAnimatedValue()));
        animator.start();
    }

    public TimePeriod getTimePeriod() {
        return mTimePeriod;
    }

    public void setTimePeriod(TimePeriod timePeriod) {
        // Only the labels change. The angle keeps its degrees, so it now stands for a different
        // number of minutes.
        mTimePeriod = timePeriod;
        invalidate();
    }

    public ShaderColor getShaderColor() {
        return mShaderColor;
    }

    public void setShaderColor(ShaderColor shaderColor) {
        mShaderColor = shaderColor;
        int[] argb = shaderColor.getArgb();
        mSweepPaint.setColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
        invalidate();
    }
}
