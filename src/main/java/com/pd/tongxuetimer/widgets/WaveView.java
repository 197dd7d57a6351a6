/*
 * Draws a still, filled wave: a sine curve across the middle of the view, with the area below it
 * painted in translucent blue.
 */
package com.pd.tongxuetimer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 白噪音页的波浪
 */
public class WaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(120, 30, 136, 229));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, h / 2f);
        for (int x = 0; x <= w; x += 4) {
            // Draws two full periods across the width (x·2π/w·2) with an amplitude of h/6, sampled
            // every 4 px. max(w, 1) avoids dividing by zero before layout gives a width.
            mPath.lineTo(x, h / 2f + (float) Math.sin(x * 2 * Math.PI / Math.max(w, 1) * 2) * h / 6f);
        }
        mPath.lineTo(w, h);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
