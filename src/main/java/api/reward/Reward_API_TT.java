/*
 * Resolves a reward-video implementation by class name at run time and returns it as this abstract
 * type. Callers then call LoadTTReward, which reports through TTRewardListener.
 */
package api.reward;

import android.app.Activity;

public abstract class Reward_API_TT {
    /**
     * This field is public and not final, so assigning it before getInstance changes which class
     * gets loaded.
     */
    public static String clazz = "com.zenvivel.toutiaolibrary.TT_RewardVideo";

    /**
     * Each call makes a new instance; any failure prints the exception and returns null.
     */
    public synchronized static Reward_API_TT getInstance()  {
        Object instance = null;
        try {
            Class<?> mclazz = Class.forName(clazz);
            instance = mclazz.newInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (instance != null){
            return (Reward_API_TT) instance;
        }else{
            return null;
        }
    }

    public interface TTRewardListener{
        void onLoaded();

        void onShow();

        void onError(int errcode, String msg);

        void onVideoComplete();

        void onClose();

        void onRewardVerify(boolean yes, int amount, String rn);

        void onSkippedVideo();

        void onVideoBarClick();
    }

    public abstract void LoadTTReward(Activity activity, String APPId, String RewardId, int AdCount, TTRewardListener listener);
}
