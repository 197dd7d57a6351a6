/*
 * Resolves a reward-video implementation by class name at run time and returns it as this abstract
 * type. LoadTXReward takes a Context rather than an Activity and reports through TXRewardListener.
 */
package api.reward;

import android.content.Context;

public abstract class Reward_API_TX {
    public static String clazz = "gdtapi.txReward.TX_Reward";

    /**
     * Makes a new instance on every call; any failure is printed and null is returned.
     */
    public synchronized static Reward_API_TX getInstance()  {
        Object instance = null;
        try {
            Class<?> mclazz = Class.forName(clazz);
            instance = mclazz.newInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (instance != null){
            return (Reward_API_TX) instance;
        }else{
            return null;
        }
    }

    public interface TXRewardListener{

        void onShow();

        void onLoad();

        void onVideoCached();

        void onClose();

        void onExpose();

        void onError(int errcode, String msg);

        void onReward();

        void onClick();

        void onVideoComplete();
    }

    public abstract void LoadTXReward(Context context, String RewardId, TXRewardListener listener);
}
