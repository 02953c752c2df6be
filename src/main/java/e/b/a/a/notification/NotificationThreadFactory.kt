/*
 * Gives each thread it creates the name notification_worker.
 */
package e.b.a.a.notification

import java.util.concurrent.ThreadFactory

object NotificationThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable) =
        Thread(runnable, "notification_worker")
}
