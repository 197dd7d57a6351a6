/*
 * Resolves a reward-video implementation by class name at run time and returns it as this abstract
 * type. Callers then call LoadKSReward and receive its events through KSRewardListener.
 */
package api.reward;

import android.app.Activity;

public abstract class Reward_API_KS {

    public static String clazz = "com.zenvivel.kslibrary.KS_Reward";

    /**
     * Builds a new instance on every call through the no-argument constructor. A missing class or
     * a failed construction is printed, and null is returned, so callers must check for null.
     */
    public synchronized static Reward_API_KS getInstance() {
        Object instance = null;
        try {
            Class<?> mclazz = Class.forName(clazz);
            instance = mclazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (instance != null) {
            return (Reward_API_KS) instance;
        } else {
            return null;
        }
    }

    public interface KSRewardListener {
        void onLoaded();

        void onShow();

        void onError(int code, String msg);

        void onVideoComplete();  //视频播放完成

        void onClose();       //视频广告详情页关闭

        void onRewardVerify();  //本次播放视频奖励校验

        void onClick();
    }

    public abstract void LoadKSReward(Activity activity, long posId, KSRewardListener listener);

}
