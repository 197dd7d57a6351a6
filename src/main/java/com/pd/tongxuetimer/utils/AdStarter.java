/*
 * Runnable that starts the ad SDK only when it is not ready yet and the switch holder reports ad
 * data for the stored context, then starts the API manager if one exists.
 */
package com.pd.tongxuetimer.utils;

import android.content.Context;

import api.API_TX_Manager;

import com.zenvivel.switchmodel.SMHolder;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

class AdStarter implements Runnable {
    final Context context;

    AdStarter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if(!TTManagerHolder.getIsSdkReady() && SMHolder.Companion.getInstance().getHasADVData(context)){
            TTManagerHolder.start();
            if(API_TX_Manager.getInstance()!=null){
                API_TX_Manager.getInstance().start();
            }
        }
    }
}
