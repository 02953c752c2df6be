/*
 * Bridges a Firebase instance-id Task to a suspended coroutine. On completion it resumes the
 * continuation with the push token, or with null when the task failed or gave no result. A
 * continuation resumes only once, so each listener serves one task.
 */
package app.push.token

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TokenListener(private val continuation: Continuation<String?>) : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            continuation.resume(null)
            return
        }
        continuation.resume(task.result?.token)
    }
}
