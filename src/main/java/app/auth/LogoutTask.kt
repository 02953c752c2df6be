/*
 * Signs the user out in a fixed order. It first clears the stored session preferences. Next it
 * deletes the verification transactions matching each recorded purchase, wipes the verification
 * preferences, and then schedules an immediate check and service start.
 */
package app.auth

import app.verification.manager.VerificationManager

suspend fun logout() {
    MosaicAuth.repository.storage.session().preferences().edit().clear().apply()

    val subscriptionStatus = VerificationManager.analytics.userInfo
    val purchases = subscriptionStatus?.purchases ?: emptyList()
    val verificationService = VerificationManager.verificationService
    for (key in purchases) {
        verificationService.database.transactionDao.deleteByProductIdOrToken(key)
    }
    VerificationManager.analytics.prefs.edit().clear().apply()
    VerificationManager.verificationService.scheduleNextCheck(0)
    VerificationManager.scheduleServiceStart()
}
