/*
 * Opens the shared web page screen for a title and URL. Both values are packed into a bundle under
 * the "BUNDLE" extra; the policy pages reuse bundle() for the same keys.
 */
package com.pd.tongxuetimer.biz.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvivel.dtcommon.privacy.WebViewActivity;

/**
 * 网页，即 {@link WebViewActivity}
 */
public class WebAct extends WebViewActivity {

    public static void actionStart(Context context, String title, String url) {
        Intent intent = new Intent(context, WebAct.class);
        intent.putExtra("BUNDLE", bundle(title, url));
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Bundle bundle(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("title", title);
        return bundle;
    }
}
