/*
 * Custom view that draws a text label with a highlight bar behind it when checked, and no bitmap
 * background. State lives in mChecked and mText, set through setters that invalidate. All painting
 * happens in drawText, which picks both the bar colour and the text colour from mChecked on each
 * pass.
 */
package com.pd.tongxuetimer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pd.tongxuetimer.R;

public class ChoiceStateTextView extends View {

    private static final String TAG = "ChoiceStateTextView";

    private boolean mChecked;
    /**
     * Must stay non-null, because drawText measures it with length().
     */
    private String mText;

    private Paint mBgPaint;
    private Paint mTextPaint;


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

    public ChoiceStateTextView(Context context) {
        super(context);
        init();
    }

    public ChoiceStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoiceStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChoiceStateTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    private void init() {
        mChecked = false;
        mText = "";

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // This colour is replaced on each draw, where it is set from mChecked.
        mTextPaint.setTextSize(SizeUtils.dp2px(17));
        mTextPaint.setColor(ColorUtils.getColor(R.color.choice_state_btn_text_color));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawText(Canvas canvas) {
        Rect rect = new Rect();

        mTextPaint.getTextBounds(mText, 0, mText.length(), rect);

        // Colour 0 is fully transparent ARGB, so the first drawText below leaves no visible mark.
        // The visible text is drawn last, over the bar.
        mTextPaint.setColor(0);
        if (mChecked) {
            mBgPaint.setColor(ColorUtils.getColor(R.color.choice_state_btn_text_bg_color));
        } else {
            mBgPaint.setColor(ColorUtils.getColor(R.color.color_transparent));
        }
        canvas.drawText(mText, getWidth() / 2, getHeight() - rect.height() / 2, mTextPaint);

        mTextPaint.getTextBounds(mText, 0, mText.length(), rect);
        Rect bgRect = new Rect();
        // The bar sits unevenly around the vertical centre, a quarter of the text height above and
        // a third below, and spans the view width minus 1/16 of the text width on each side.
        // Example: text 40 wide and 16 tall in a 200x60 view gives top 26, bottom 35, left 2 and
        // right 198.
        bgRect.top = getHeight() / 2 - rect.height() / 4;
        bgRect.bottom = getHeight() / 2 + rect.height() / 3;
        bgRect.left = rect.width() / 16;
        bgRect.right = getWidth() - rect.width() / 16;
        canvas.drawRect(bgRect, mBgPaint);
        if (mChecked) {
            // Checked text is black; unchecked text uses the inactive navigation text colour.
            mTextPaint.setColor(ColorUtils.getColor(R.color.black));
        } else {
            mTextPaint.setColor(ColorUtils.getColor(R.color.bottom_nav_inactive_text));
        }
        // The baseline is the view height minus half the text height, which puts the text in the
        // lower part of the view. Example: 60 - 8 = 52.
        canvas.drawText(mText, getWidth() / 2, getHeight() - rect.height() / 2, mTextPaint);
    }
}
