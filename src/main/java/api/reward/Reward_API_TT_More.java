/*
 * Resolves a reward-video implementation by class name and keeps it in a soft reference, so
 * repeated getInstance calls share one object. Once the collector clears that object, the next
 * call constructs a new one. Callers then use LoadTTReward with a TTRewardListener.
 */
package api.reward;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.SoftReference;

public abstract class Reward_API_TT_More {

    public static String clazz = "com.vallelia.morelibrary.TT_More_RewardVideo";

    /**
     * The collector may clear this when memory runs low, and getInstance treats a cleared
     * reference the same as having no instance.
     */
    private static SoftReference<Reward_API_TT_More> instanceRef;


    public synchronized static Reward_API_TT_More getInstance() {

        if (instanceRef == null || instanceRef.get() == null) {
            Reward_API_TT_More reward_api = null;
            try {
                Class<?> mclazz = Class.forName(clazz);
                reward_api = (Reward_API_TT_More) mclazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Only a successfully built instance is cached, so the next call retries after a
            // failure.
            if (reward_api != null) {
                instanceRef = new SoftReference<>(reward_api);
                return reward_api;
            }
        }

        // This is reached either with a live cached instance or after a failed build. In the
        // failed case the reference is missing or cleared, so null comes back.
        if (instanceRef != null) {
            return instanceRef.get();
        }

        return null;
    }

    public interface TTRewardListener {
        void onLoaded();

        void onShow();

        void onError(int errcode, String msg);

        void onVideoComplete();

        void onClose();

        void onRewardVerify(boolean verify, int rewardAmount, Bundle bundle);

        void onSkippedVideo();

        void onVideoBarClick();
    }

    public abstract void LoadTTReward(Activity activity, String RewardId, Reward_API_TT_More.TTRewardListener listener);

}
