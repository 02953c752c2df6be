/*
 * Saves one event through the state manager's DAO inside an outer transaction, so the lookup and
 * both inserts in saveEvent commit or roll back together.
 */
package analytics.events.storage;

import analytics.events.AppEvent;

import io.reactivex.functions.Consumer;

public final class EventStoreConsumer implements Consumer {
    public final EventStateManager stateManager;

    public EventStoreConsumer(EventStateManager eventStateManager) {
        this.stateManager = eventStateManager;
    }

    @Override
    public final void accept(Object obj) {
        EventStateManager eventStateManager = this.stateManager;
        // Requires initDatabase to have run; the pipeline calls this only after the ready flag,
        // which is set after database.
        AppEventDao appEventDao = (AppEventDao) eventStateManager.database;
        appEventDao.__db.beginTransaction();
        try {
            AppEventDao.saveEvent(appEventDao, (AppEvent) obj);
            appEventDao.__db.setTransactionSuccessful();
        } finally {
            appEventDao.__db.endTransaction();
        }
    }
}
