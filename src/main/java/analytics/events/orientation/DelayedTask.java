/*
 * Pairs a Runnable with a Handler bound to the looper of the thread that constructs it.
 */
package analytics.events.orientation;

import android.os.Handler;

public class DelayedTask {
    public final Handler handler = new Handler();
    public final Runnable task;

    public DelayedTask(Runnable r) {
        task = r;
    }
}
