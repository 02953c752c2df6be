/*
 * Holds one shared hot subject that passes each verification result only to observers subscribed
 * at that moment.
 */
package app.verification.manager

import com.brivirel.android.verification.data.VerificationResult
import io.reactivex.subjects.PublishSubject

internal object VerificationBus {

    val verificationSubject = PublishSubject.create<VerificationResult>()
}
