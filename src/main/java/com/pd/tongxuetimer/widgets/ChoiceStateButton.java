/*
 * Custom view that draws a selectable label: a bitmap background stretched to the full view, a
 * highlight band across the middle when checked, and centred text on top. setChecked and setText
 * only store state and invalidate. onDraw paints the background first and the text last, so the
 * text is never covered.
 */
package com.pd.tongxuetimer.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;

public class ChoiceStateButton extends View {
    private static final String TAG = "ChoiceStateButton";

    /**
     * Checked only changes the band colour; the text colour stays the same in both states.
     */
    private boolean mChecked;

    private String mText;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private Paint mTextBgPaint;

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
        invalidate();
    }

    public ChoiceStateButton(Context context) {
        super(context);
        init();
    }

    public ChoiceStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoiceStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawText(canvas);
    }

    private void init() {
        mChecked = false;
        // Text starts empty rather than null because drawText reads its length; passing null to
        // setText would throw on the next draw.
        mText = "";
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTextPaint.setTextSize(SizeUtils.dp2px(17));
        mTextPaint.setColor(ColorUtils.getColor(R.color.choice_state_btn_text_color));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }


    private void drawBackground(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_btn_wn_choice);
        Rect rect = new Rect();

        rect.left = 0;
        rect.top = 0;
        rect.right = getWidth();
        rect.bottom = getHeight();

        // With a null source rect the whole bitmap is scaled into the view bounds, so its aspect
        // ratio follows the view.
        canvas.drawBitmap(bitmap, null, rect, mBgPaint);
    }

    private void drawText(Canvas canvas) {
        Rect rect = new Rect();
        Rect textBgRect = new Rect();

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

        mTextPaint.getTextBounds(mText, 0, mText.length(), rect);
        if (mChecked) {
            mTextBgPaint.setColor(ColorUtils.getColor(R.color.choice_state_btn_text_bg_color));
        } else {
            mTextBgPaint.setColor(ColorUtils.getColor(R.color.color_transparent));
        }
        // The band covers the middle third horizontally and the middle fifth vertically, moved
        // down by an eighth of the 17dp text size. When unchecked it is painted in the transparent
        // colour, so nothing shows.
        textBgRect.left = getWidth() / 3;
        textBgRect.right = getWidth() / 3 * 2;
        textBgRect.top = getHeight() / 5 * 2 + SizeUtils.dp2px(17) / 8;
        textBgRect.bottom = getHeight() / 5 * 3 + SizeUtils.dp2px(17) / 8;

        // Ascent is negative, so this sum is descent minus the size of the ascent. Example: height
        // 100, ascent -16 and descent 4 give a baseline of (100 + 12) / 2 = 56, which places the
        // glyphs between 40 and 60, centred on 50.
        float ascentPlusDescent = fontMetrics.descent + fontMetrics.ascent;

        canvas.drawRect(textBgRect, mTextBgPaint);
        // 文字垂直居中
        canvas.drawText(mText, getWidth() / 2, (getHeight() - ascentPlusDescent) / 2, mTextPaint);
    }
}
