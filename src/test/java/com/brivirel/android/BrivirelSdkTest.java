/*
 * Checks that an event logged before the SDK is initialised is held and then stored once init
 * runs. The test logs a settings event, sees that the shared state manager has no database yet,
 * initialises the SDK and polls the stored rows until one appears.
 */
package com.brivirel.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import analytics.events.storage.AppEventDao;
import analytics.events.storage.EventStateManager;
import app.analytics.event.settings.SettingsViewEvent;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrivirelSdkTest {

    @Test
    public void anEventLoggedBeforeInitIsCachedThenStoredOnceInitRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        BrivirelSdk.logEvent(new SettingsViewEvent("Units"));
        EventStateManager manager = EventStateManager.InstanceHolder.INSTANCE;
        assertEquals(null, manager.database);

        BrivirelSdk.init(BrivirelSdk.forApp(app));
        // Storing may finish after init returns, so this polls up to 100 times, 50 ms apart (about
        // 5 s), and stops as soon as a row is found.
        for (int i = 0; i < 100 && count(manager) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, count(manager));
    }

    private static int count(EventStateManager manager) {
        // Before init there is no database, so the count is 0.
        if (manager.database == null) {
            return 0;
        }
        try (Cursor cursor = ((AppEventDao) manager.database).__db.query(
                "SELECT value FROM app_events_data WHERE key = ?", new Object[]{"Section"})) {
            // Counts rows only when the first value is "Units". An empty result or any other value
            // gives 0, and one "Units" row gives 1.
            return cursor.moveToFirst() && "Units".equals(cursor.getString(0)) ? cursor.getCount() : 0;
        }
    }
}
