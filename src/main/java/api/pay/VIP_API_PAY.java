/*
 * Fronts a membership and payment module that is loaded by class name and cached behind a soft
 * reference. init takes environment, signing, channel, tab, type and product settings plus a log
 * flag. The abstract methods cover opening member screens, querying member, login and unpaid-order
 * state, logging in through WeChat and HW account routes, and reporting payment results. The one
 * piece of state kept in this class itself is a refresh callback, stored per instance through a
 * plain setter and getter.
 */
package api.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public abstract class VIP_API_PAY {
    public static String clazz = "com.zenvivel.paylibrary.vip.ApiPayVip";
    private static SoftReference<VIP_API_PAY> sf;

    /**
     * Uses the same soft-reference cache as the other cached entry points. A live instance is
     * reused; otherwise clazz is loaded again and the new instance is cached only on success.
     */
    public static synchronized VIP_API_PAY getInstance() {
        Object m_instance = null;
        if (sf == null || sf.get() == null) {

            try {
                m_instance = Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (m_instance != null) {
                sf = new SoftReference<VIP_API_PAY>((VIP_API_PAY) m_instance);
                return (VIP_API_PAY) m_instance;
            }
        }
        // Returns null when loading failed and no live instance is cached.
        return sf != null ? sf.get() : null;

    }

    /**
     * All settings are positional. Swapping adjacent String or int arguments still compiles, so
     * call sites have to keep this exact order.
     */
    public abstract void init(Context context, String env, String sign, String channel, String mTab, int mType, int mProduct, boolean logRE);

    ///////////////////会员管理相关接口/////////////////////////////////////

    public abstract void jumpVipBuyActivity(Context context, int type);

    public abstract void jumpVipLogInActivity(Context context);

    public abstract void jumpVipMyActivity(Context context);

    public abstract void jumpVipUnpaidActivity(Context context);

    //是否有未支付订单
    public abstract boolean hasUnpaid(Context context);

    //是否是会员
    public abstract boolean isVip(Context context);

    //是否登录
    public abstract Boolean isLogin(Context context);

    public abstract long getVipTime(Context context);

    /**
     * The time is passed in rather than read, so the caller supplies a value, for example the one
     * returned by getVipTime.
     */
    public abstract String getVipTimeStr(Context context, long vipTime);

    //HW账户登录同步角色信息
    public abstract void loginDataHW(Context context, final String openId, final String gId, final String sign, final String userName, final String label, VipLoginCallBack callBack);

    public abstract String getUserName(Context context);

    public abstract String getUserId(Context context);

    public abstract Bitmap getUserBitmap(Context context);


    //微信登录成功
    public abstract void wxLoginSuccess(Context context, String code);

    //更新登录后的用户信息
    @SuppressWarnings({"unused"})
    public abstract void loginWX(Context context, String code, final VipLoginCallBack callBack);

    //支付成功
    public abstract void paySuccess(Context context);

    //支付取消
    public abstract void payCancel(Context context);

    //查看是否有该订单
    public abstract void refreshUnpaidOrderList(Context context, String orderNo);

    //登录状态
    public interface VipLoginCallBack {
        /**
         * Shared by loginDataHW and loginWX. success has no payload, and failures arrive only as a
         * message string.
         */
        void success();

        void error(String msg);
    }

    //华为账户登录
    public abstract void loginHW(final Activity mActivity, VipLoginHWCallBack callBack);

    //登录状态
    public interface VipLoginHWCallBack {
        /**
         * Used by loginHW. Unlike VipLoginCallBack, a failure passes the Exception object itself.
         */
        void success();

        void error(Exception error);
    }

    //刷新
    private VipRefreshCallBack vipRefreshCallBack;

    /**
     * The callback is stored on this instance only. If the soft reference is cleared and
     * getInstance builds a new object, that object starts with no callback, while code still
     * holding the old instance keeps seeing the old one.
     */
    public void setVipRefreshCallBack(VipRefreshCallBack vipRefreshCallBack) {
        this.vipRefreshCallBack = vipRefreshCallBack;
    }

    /**
     * Returns null until a callback is set on this same instance; otherwise it returns whatever
     * value was stored last.
     */
    public VipRefreshCallBack getVipRefreshCallBack() {
        return vipRefreshCallBack;
    }

    //刷新状态
    public interface VipRefreshCallBack {
        void refresh();

        void error(String msg);
    }
}
