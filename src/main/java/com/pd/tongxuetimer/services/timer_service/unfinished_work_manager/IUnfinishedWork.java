/*
 * Contract for saving, reading and clearing one stored record of interrupted timer work.
 */
package com.pd.tongxuetimer.services.timer_service.unfinished_work_manager;

import com.pd.tongxuetimer.orm.entity.UnfinishedWorkEntity;

public interface IUnfinishedWork {

    void setUnfinishedWork(UnfinishedWorkEntity unfinishedWorkEntity);

    UnfinishedWorkEntity readUnfinishedWork();

    void clearUnfinishedWork();

}
