/*
 * Presenter contract with one hook to begin work and one to release it when destroyed.
 */
package com.pd.tongxuetimer.base;

public interface BasePresenter {

    void start();

    void onDestroy();
}
