/*
 * Starts third-party SDKs in a fixed order: analytics first, then the ad SDK init, then a
 * conditional ad start; initAD is public and can also be run on its own.
 */
package com.pd.tongxuetimer.utils;

import android.content.Context;

import com.zenvivel.dtcommon.utils.ChannelMgr;
import com.zenvivel.switchmodel.SMHolder;
import com.zenvivel.toutiaolibrary.TTManagerHolder;
import com.zenvivel.umlibrary.UMPostUtils;

public class Utils {


    public static void initThirdSdk(Context context) {

        initUM(context);

        TTManagerHolder.init(context, "YOUR_TT_APP_ID", true,false);

        initAD(context);
    }


    public static void initAD(Context context){
        // For two channel names, the ad start waits until the stored first_adv value is non-zero;
        // 0, also the default when unset, returns early.
        if(ChannelMgr.getUmengChannel(context).equals("honor") || ChannelMgr.getUmengChannel(context).equals("oppo")){
            if (SPManager.getInstance().getFirstADV().getInt("first_adv", 0) == 0){
                return;
            }
        }
        //是否初始化穿山甲sdk
        if(!TTManagerHolder.getIsSdkReady() && SMHolder.Companion.getInstance().getHasADVData(context)){
            // Started only when the SDK is not ready yet and the switch holder reports ad data for
            // this context.
            TTManagerHolder.start();
        }
    }
    public static void initUM(Context context){
        //友盟
        UMPostUtils.INSTANCE.init(context, "YOUR_UM_APP_KEY", ChannelMgr.getUmengKey(context));
    }
}
