/*
 * Stand-in for the maker's banner (express) ad wrapper (ads are not rebuilt): puts a plain
 * placeholder that reads as an ad slot into the container and reports load, render and show.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import api.express.Express_API_TT;

public class TT_Express extends Express_API_TT {
    private ViewGroup container;

    public TT_Express() {
    }

    @Override
    public void LoadTTExpress(Activity tActivity, String code, int width, int height, boolean onlyOneAd,
                              boolean showDislike, ViewGroup adContainer, TTExpressListener expressListener) {
        container = adContainer;
        expressListener.onLoad(1);
        TextView slot = new TextView(tActivity);
        slot.setText("广告位 " + code);
        slot.setGravity(Gravity.CENTER);
        slot.setTextColor(Color.DKGRAY);
        slot.setBackgroundColor(Color.LTGRAY);
        adContainer.removeAllViews();
        adContainer.addView(slot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 2));
        expressListener.onRenderSuccess();
        expressListener.onObShow(1);
    }

    @Override
    public void expressDestroy() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
