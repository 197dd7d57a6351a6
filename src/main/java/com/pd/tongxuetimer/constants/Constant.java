/*
 * Shared ids: the timer service's foreground notification id and the action used to bind the timer
 * service.
 */
package com.pd.tongxuetimer.constants;

public class Constant {

    /**
     * 前台服务通知的 id，不能为 0
     */
    public static final int TIMER_SERVICE_ID = 1001;

    public static class ServiceKeys {
        /**
         * 绑定计时服务的 action
         */
        public static final String TIMER_COUNT = "com.pd.tongxuetimer.action.TIMER_COUNT";
    }
}
