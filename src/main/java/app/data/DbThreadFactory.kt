/*
 * Gives every thread this factory creates the same name, db_disk_worker.
 */
package app.data

import java.util.concurrent.ThreadFactory

object DbThreadFactory : ThreadFactory {
    
    override fun newThread(r: Runnable): Thread {
        return Thread(r, "db_disk_worker")
    }
}
