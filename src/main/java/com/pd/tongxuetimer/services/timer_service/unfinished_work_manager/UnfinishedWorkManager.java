/*
 * Keeps at most one UnfinishedWorkEntity in the object box store by emptying that entity's box
 * before each write, then reading back the first stored row.
 */
package com.pd.tongxuetimer.services.timer_service.unfinished_work_manager;

import com.pd.tongxuetimer.orm.entity.UnfinishedWorkEntity;
import com.pd.tongxuetimer.orm.object_box.BoxManager;

import java.util.List;

public enum UnfinishedWorkManager implements IUnfinishedWork {

    /**
     * The single enum constant means every caller shares the same manager.
     */
    INSTANCE;

    @Override
    public void setUnfinishedWork(UnfinishedWorkEntity unfinishedWorkEntity) {
        // Clearing first leaves at most one row, so readUnfinishedWork's first element is the
        // record just written.
        clearUnfinishedWork();
        BoxManager.get().boxFor(UnfinishedWorkEntity.class)
                .put(unfinishedWorkEntity);
    }

    @Override
    public UnfinishedWorkEntity readUnfinishedWork() {
        List<UnfinishedWorkEntity> unfinishedWorkEntityList =
                BoxManager.get().boxFor(UnfinishedWorkEntity.class).getAll();
        if (unfinishedWorkEntityList.isEmpty()) {
            return null;
        } else {
            return unfinishedWorkEntityList.get(0);
        }
    }

    @Override
    public void clearUnfinishedWork() {
        BoxManager.get().boxFor(UnfinishedWorkEntity.class)
                .removeAll();
    }

}
