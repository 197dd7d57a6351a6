/*
 * View contract that is handed its presenter, typed to any BasePresenter implementation.
 */
package com.pd.tongxuetimer.base;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);
}
