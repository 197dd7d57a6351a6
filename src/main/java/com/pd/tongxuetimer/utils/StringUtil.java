/*
 * Text helpers: a null-or-empty check, and a clickable span that opens a link in the in-app web
 * page.
 */
package com.pd.tongxuetimer.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pd.tongxuetimer.biz.web.WebAct;

public class StringUtil {

    /**
     * A string made only of spaces does not count as empty here.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 没有下划线的链接，点击打开网页
     */
    public static class NoUnderLineSpan extends ClickableSpan {
        private final Activity activity;
        private final String url;
        private final String title;

        public NoUnderLineSpan(Activity activity, String url, String title) {
            this.activity = activity;
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Passes the activity, so actionStart adds no new-task flag.
            WebAct.actionStart(activity, title, url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the link color and underline. Turning the underline off afterwards
            // keeps it off; doing it before super would be overwritten.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
