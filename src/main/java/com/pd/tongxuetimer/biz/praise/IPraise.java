/*
 * Lets a caller ask whether the praise prompt is due, answered through a callback.
 */
package com.pd.tongxuetimer.biz.praise;

public interface IPraise {
    void check(CheckPraiseListener listener);

    interface CheckPraiseListener {
        void onTrigger();
    }
}
