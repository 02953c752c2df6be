/*
 * Checks that an activity's lifecycle drives the process-wide session tracker through its states
 * and that a trigger for the first session fires. The module is initialized and listeners for
 * state events and triggers are attached. A trigger is registered and awaited in the stats
 * database before any activity starts, so the session the activity opens can match it. The
 * activity is then started, the main looper runs until the trigger fires, and the activity is
 * paused and stopped.
 */
package app.session.tracker2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import app.session.trigger.TriggerRequest;
import com.brivirel.android.sessiontracker.SessionTrackerModuleInitializer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTrackerTest {

    @Test
    public void anActivityOpensAndClosesASessionAndTheFirstSessionFiresItsTrigger() throws Exception {
        new SessionTrackerModuleInitializer().initModule(RuntimeEnvironment.getApplication(), null);
        SessionTracker tracker = SessionTracker.getInstance();
        // Copy-on-write lists accept entries from other threads while the test reads them.
        List<Integer> states = new CopyOnWriteArrayList<>();
        tracker.stateEvents.subscribe(states::add);
        List<String> fired = new CopyOnWriteArrayList<>();
        tracker.sessionRepository.addTriggerConsumer(trigger -> fired.add(trigger.getTag()));
        // The first argument is what the consumer later receives as the trigger's tag.
        tracker.sessionRepository.registerTriggers(new TriggerRequest("First Launch Trigger", "Session Number Group", 0L, 0L, 1L, 1L, 1L));
        // Room refuses the main thread, so the stored trigger is looked up on another one.
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Registration completes asynchronously, so the loop waits until the trigger row can be
        // found.
        while (io.submit(() -> tracker.sessionRepository.getStatsDb().getSessionDao().findTriggers(1L, 1L)).get().isEmpty()) {
            Thread.sleep(10);
        }

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Up to 500 rounds of about 10 ms, roughly 5 s, idling the main looper until the trigger
        // fires.
        for (int i = 0; i < 500 && fired.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Pausing and stopping the activity produce the later state values checked below.
        activity.pause().stop();

        assertEquals(Arrays.asList("First Launch Trigger"), fired);
        // Going from 101 to 202 passes through the pause state 200.
        assertEquals(Arrays.asList(101, 200, 202), states);
        // The tracker is process-wide: a destroyed activity is no longer its current one in later tests.
        activity.destroy();
    }
}
