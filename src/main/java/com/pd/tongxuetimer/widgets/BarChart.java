/*
 * Custom view that draws a weekly bar chart of seven values on a fixed, non-linear minute scale.
 * Each onDraw pass runs drawAxis, which lays out five horizontal gridlines labelled 1, 5, 25, 45
 * and 90 minutes. drawAxis then calls drawBar with the height between the baseline and the top
 * gridline, and drawBar maps each of the first seven data items through calcBarHeight. drawAxis
 * also stores the plot bounds that drawEmptyNotice then reads, so the notice must be drawn after
 * the axis in the same pass. setData and setShowEmptyDataHint each trigger a redraw.
 */
package com.pd.tongxuetimer.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarChart extends View {
    private static final String TAG = "BarChart";

    private Paint mYAxisTextPaint;
    private Paint mXAxisTextPaint;
    private Paint mLinePaint;
    private Paint mBarPaint;
    private Paint mBarShaderPaint;



    /**
     * Plot bounds are written at the end of each drawAxis and read by drawEmptyNotice; they stay
     * zero until the first draw.
     */
    private int chartLeft;
    private int chartRight;
    private int chartTop;
    private int chartBottom;
    /**
     * useableHeight and useableWidth are recomputed in drawAxis before drawBar reads them, so
     * drawBar only gets current values when it is called from there.
     */
    private int useableHeight;
    private int useableWidth;
    private int xOffset;
    private int yOffset;
    private int xRightOffset;


    /**
     * Items are read by position 0 to 6. A list shorter than seven makes drawBar throw
     * IndexOutOfBoundsException, and a null list throws on the next draw.
     */
    private List<ChartItem> data;

    private boolean showEmptyDataHint;

    public boolean isShowEmptyDataHint() {
        return showEmptyDataHint;
    }

    public void setShowEmptyDataHint(boolean showEmptyDataHint) {
        this.showEmptyDataHint = showEmptyDataHint;
        invalidate();
    }

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Starts with seven zero-valued items so the view can draw before setData is called; each
        // zero maps to a bar of height 0.
        data = generateDefaultData();

        mYAxisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXAxisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mYAxisTextPaint.setColor(Color.BLACK);
        mYAxisTextPaint.setTextSize(SizeUtils.dp2px(10));
        mYAxisTextPaint.setTextAlign(Paint.Align.LEFT);

        mXAxisTextPaint.setColor(Color.BLACK);
        mXAxisTextPaint.setTextSize(SizeUtils.dp2px(11));
        mXAxisTextPaint.setFakeBoldText(true);
        mXAxisTextPaint.setTextAlign(Paint.Align.CENTER);

        mLinePaint.setColor(ColorUtils.getColor(R.color.bar_chart_line_color));
        mLinePaint.setStrokeWidth(SizeUtils.dp2px(1));

        mBarPaint.setColor(ColorUtils.getColor(R.color.bar_chart_bar_color));

        // Alpha 150 of 255 gives a translucent light gray, used for the full-height column behind
        // each bar.
        mBarShaderPaint.setColor(Color.argb(150, 244, 244, 244));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawAxis sets chartLeft, chartRight, chartTop and chartBottom, and
        // drawEmptyNotice centres its image in them.
        drawAxis(canvas);
        drawEmptyNotice(canvas);
    }

    private void drawEmptyNotice(Canvas canvas) {
        if (isShowEmptyDataHint()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_barchart_empty_notice);
            int w = bitmap.getWidth();
            Log.d(TAG, "drawEmptyNotice: w: " + (chartRight - chartLeft) + " bmp w: " + w);
            // Centres the image in the recorded bounds. Example: bounds 500 wide and an image 300
            // wide put it at chartLeft + 100. An image larger than the bounds gives negative
            // offsets and spills left and up.
            canvas.drawBitmap(bitmap,
                    chartLeft + (chartRight - chartLeft - w) / 2,
                    chartTop + (chartBottom - chartTop - bitmap.getHeight()) / 2, mBarPaint);
        }
    }

    private void drawAxis(Canvas canvas) {

        // Margins are reset on each pass: 60dp on the left for the labels, 30dp at the bottom for
        // the weekday labels, and 30dp trimmed from the right of the bar area.
        xOffset = SizeUtils.dp2px(60);
        yOffset = SizeUtils.dp2px(30);
        xRightOffset = SizeUtils.dp2px(30);

        final int yAxisTextX = 0;

        int startX = xOffset;
        int startY = getHeight() - yOffset;
        // Gridlines run from the left margin to half a margin short of the right edge.
        int stopX = getWidth() - xOffset / 2;
        int stopY = getHeight() - yOffset;

        // Y 轴 的 1
        canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
        // Labels start 20dp from the left edge with their baseline on the gridline, so the text
        // sits just above each line.
        drawYAxisText(canvas, yAxisTextX, stopY, " 1分钟");

        int chartHeight = getHeight() - yOffset;
        int chartWidth = getWidth() - xOffset;
        // The top tenth of the height above the baseline is left free, and the gridlines sit at
        // 1/5 to 4/5 of the rest. Example: height 530px with a 30px bottom margin gives
        // chartHeight 500, useableHeight 450, and a line every 90px.
        useableHeight = chartHeight - chartHeight / 10;
        useableWidth = chartWidth - xRightOffset;

        // Y 轴 的 5
        stopY = startY - useableHeight / 5;
        canvas.drawLine(startX, stopY, stopX, stopY, mLinePaint);
        drawYAxisText(canvas, yAxisTextX, stopY, " 5分钟");

        // Y 轴 的25
        stopY = startY - useableHeight / 5 * 2;
        canvas.drawLine(startX, stopY, stopX, stopY, mLinePaint);
        drawYAxisText(canvas, yAxisTextX, stopY, "25分钟");

        // Y 轴 的45
        stopY = startY - useableHeight / 5 * 3;
        canvas.drawLine(startX, stopY, stopX, stopY, mLinePaint);
        drawYAxisText(canvas, yAxisTextX, stopY, "45分钟");

        // Y 轴 的90
        stopY = startY - useableHeight / 5 * 4;
        canvas.drawLine(startX, stopY, stopX, stopY, mLinePaint);
        drawYAxisText(canvas, yAxisTextX, stopY, "90分钟");

        // startY - stopY is the distance to the 90-minute line, which is 4/5 of useableHeight
        // (360px in the example above); it becomes the full bar height.
        drawBar(canvas, startY - stopY);

        // 记录图表区域
        chartLeft = xOffset;
        // chartRight is pulled in a further xOffset from the gridline end, so the recorded area is
        // narrower than the drawn lines; chartTop is the 90-minute line.
        chartRight = stopX - xOffset;
        chartTop = stopY;
        chartBottom = startY;
    }

    private void drawYAxisText(Canvas canvas, int x, int y, String text) {
        canvas.drawText(text, x + SizeUtils.dp2px(20), y, mYAxisTextPaint);
    }

    private void drawXAxisText(Canvas canvas, int x, int y, String text) {
        canvas.drawText(text, x, y, mXAxisTextPaint);
    }

    private void drawBar(Canvas canvas, int usableSpace) {
        // Seven bars, each with a leading gap, fill useableWidth: a bar is 3/35 of it and a gap
        // 2/35, so each slot is 5/35, and seven slots make the whole width. Example: useableWidth
        // 700 gives bars of 60 and gaps of 40, ending at xOffset + 700. Integer division can leave
        // a few pixels unused.
        int barWidth = useableWidth * 3 / 35;
        int spaceWidth = barWidth * 2 / 3;
        int baseline = getHeight() - yOffset;
        float height = 0;
        float bottom = 0;
        float left = xOffset;
        float right;
        Rect rect = new Rect();

        mXAxisTextPaint.getTextBounds("周一", 0, 1, rect);
        // Weekday labels take their baseline half a glyph height above the bottom edge, measured
        // from the first character of 周一, which places them inside the bottom margin.
        int xAxisTextOffset = getHeight() - rect.height() / 2;

        // 周一 [0]
        left += spaceWidth;
        right = left + barWidth;
        height = calcBarHeight(data.get(0).value, usableSpace);
        bottom = baseline - height;
        // The translucent column is drawn first at full scale height, so the bar drawn next covers
        // its lower part.
        canvas.drawRect(left, baseline - usableSpace, right, baseline, mBarShaderPaint);
        canvas.drawRect(left, bottom, right, baseline, mBarPaint);
        drawXAxisText(canvas, (int) (left + ((right - left) / 2)), xAxisTextOffset, "周一");

        // 周二 [1]
        left = right + spaceWidth;
        right = left + barWidth;
        height = calcBarHeight(data.get(1).value, usableSpace);
        bottom = baseline - height;
        canvas.drawRect(left, baseline - usableSpace, right, baseline, mBarShaderPaint);
        canvas.drawRect(left, bottom, right, baseline, mBarPaint);
        drawXAxisText(canvas, (int) (left + ((right - left) / 2)), xAxisTextOffset, "周二");

        // 周三 [2]
        left = right + spaceWidth;
        right = left + barWidth;
        height = calcBarHeight(data.get(2).value, usableSpace);
        bottom = baseline - height;
        canvas.drawRect(left, baseline - usableSpace, right, baseline, mBarShaderPaint);
        canvas.drawRect(left, bottom, right, baseline, mBarPaint);
        drawXAxisText(canvas, (int) (left + ((right - left) / 2)), xAxisTextOffset, "周三");

        // 周四 [3]
        left = right + spaceWidth;
        right = left + barWidth;
        height = calcBarHeight(data.get(3).value, usableSpace);
        bottom = baseline - height;
        canvas.drawRect(left, baseline - usableSpace, right, baseline, mBarShaderPaint);
        canvas.drawRect(left, bottom, right, baseline, mBarPaint);
        drawXAxisText(canvas, (int) (left + ((right - left) / 2)), xAxisTextOffset, "周四");

        // 周五 [4]
        left = right + spaceWidth;
        right = left + barWidth;
        height = calcBarHeight(data.get(4).value, usableSpace);
        bottom = baseline - height;
        canvas.drawRect(left, baseline - usableSpace, right, baseline, mBarShaderPaint);
        canvas.drawRect(left, bottom, right, baseline, mBarPaint);
        drawXAxisText(canvas, (int) (left + ((right - left) / 2)), xAxisTextOffset, "周五");

        // 周六 [5]
        left = right + spaceWidth;
        right = left + barWidth;
        height = calcBarHeight(data.get(5).value, usableSpace);
        bottom = baseline - height;
        canvas.drawRect(left, baseline - usableSpace, right, baseline, mBarShaderPaint);
        canvas.drawRect(left, bottom, right, baseline, mBarPaint);
        drawXAxisText(canvas, (int) (left + ((right - left) / 2)), xAxisTextOffset, "周六");

        // 周日 [6]
        left = right + spaceWidth;
        right = left + barWidth;
        // Items are chosen by list position; their index field plays no part.
        height = calcBarHeight(data.get(6).value, usableSpace);
        bottom = baseline - height;
        canvas.drawRect(left, baseline - usableSpace, right, baseline, mBarShaderPaint);
        canvas.drawRect(left, bottom, right, baseline, mBarPaint);
        drawXAxisText(canvas, (int) (left + ((right - left) / 2)), xAxisTextOffset, "周日");
    }


    /*
    Y轴 1-5 分钟占用，高度占总高度的 1 / 4,
    y轴 25分钟占用，高度占总高度的 1 / 4 + 1/ 4 * 1,
    y轴 45分钟占用，高度占总高度的 1 / 4 + 1/ 4 * 2,
    y轴 90分钟占用，高度占总高度的 1 / 4 + 1/ 4 * 3
     */
    private float calcBarHeight(float value, float totalHeight) {
        final int MIN = 1;
        final int FIVE = 5;
        final int TWENTY_FIVE = 25;
        final int FORTY_FIVE = 45;
        final int HOUR_1_HALF = 90;

        float height = 0;
        // Each band (1–5, 5–25, 25–45, 45–90) takes a quarter of totalHeight, and the band edges
        // meet the gridlines. Example with totalHeight 360, quarter 90: value 3 gives 3*18 = 54,
        // value 15 gives 10*4.5 + 90 = 135, and value 60 gives 15*2 + 270 = 300.
        float heightPerFourth = totalHeight / 4;

        // Values of 1 or less, including zero and negatives, draw no bar, and values above 90 are
        // clamped to full height. The 1–5 band scales from zero, so value 2 already gives 36 with
        // a quarter of 90.
        if (value <= 1) {
            height = 0;
        } else if (value > HOUR_1_HALF) {
            height = totalHeight;
        } else if (value > MIN && value <= FIVE) {
            height = value * (heightPerFourth / FIVE);
        } else if (value > FIVE && value <= TWENTY_FIVE) {
            height = (value - FIVE) * (heightPerFourth / 20) + (1 * heightPerFourth);
        } else if (value > TWENTY_FIVE && value <= FORTY_FIVE) {
            height = (value - TWENTY_FIVE) * (heightPerFourth / 20) + (heightPerFourth * 2);
        } else if (value > FORTY_FIVE && value <= HOUR_1_HALF) {
            height = (value - FORTY_FIVE) * (heightPerFourth / 45) + (heightPerFourth * 3);
        }
        // NaN fails every comparison above and falls through with height 0.
        return height;
    }



    /**
     * The list is stored as given, so later edits to it show on the next redraw. It must hold at
     * least seven items.
     */
    public void setData(List<ChartItem> data) {
        this.data = data;
        invalidate();
    }

    public List<ChartItem> getData() {
        return data;
    }

    /**
     * Builds a fresh list on each call, with indexes 0 to 6 and every value 0.
     */
    public List<ChartItem> generateDefaultData() {
        List<ChartItem> data = new ArrayList<>(7);
        ChartItem chartItem0 = new ChartItem();
        chartItem0.index = 0;
        chartItem0.value = 0;
        ChartItem chartItem1 = new ChartItem();
        chartItem1.index = 1;
        chartItem1.value = 0;
        ChartItem chartItem2 = new ChartItem();
        chartItem2.index = 2;
        chartItem2.value = 0;
        ChartItem chartItem3 = new ChartItem();
        chartItem3.index = 3;
        chartItem3.value = 0;
        ChartItem chartItem4 = new ChartItem();
        chartItem4.index = 4;
        chartItem4.value = 0;
        ChartItem chartItem5 = new ChartItem();
        chartItem5.index = 5;
        chartItem5.value = 0;
        ChartItem chartItem6 = new ChartItem();
        chartItem6.index = 6;
        chartItem6.value = 0;
        Collections.addAll(data,
                chartItem0, chartItem1, chartItem2, chartItem3, chartItem4, chartItem5, chartItem6);
        return data;
    }


    /**
     * Plain holder: calcBarHeight places value on the minute scale, while index is stored but not
     * read by drawBar.
     */
    public static class ChartItem {
        public int index;
        public float value;

        public ChartItem() {
        }

        public ChartItem(int index, float value) {
            this.index = index;
            this.value = value;
        }
    }
}
