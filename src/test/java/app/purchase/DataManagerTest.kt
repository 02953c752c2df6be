/*
 * Checks what purchase verification reports when the server cannot be reached for a purchase that
 * was already stored as rejected. A purchase is saved through the data manager into an in-memory
 * transaction database and then marked INVALID directly in its DAO. It is then passed to
 * handleVerificationResult with a default verification result. The outcome keeps the stored
 * rejection for the purchase, reports CANNOT_VERIFY overall and yields no active verification.
 */
package app.purchase

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.billing.abstraction.type.BillingType
import app.billing.gp.GooglePlayBilling
import app.core.AppContext
import app.platform.storage.PurchaseEventStore
import app.purchase.model.InternalVerificationResult
import app.purchase.model.PurchaseData
import app.purchase.model.PurchaseType
import app.verification.result.ActiveVerificationHolder
import billing.client.BillingResult
import billing.client.Purchase2
import billing.client.PurchasesResponseListener
import com.brivirel.android.transaction.manager.db.TransactionManagerDatabase
import com.brivirel.android.verification.data.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Waits here until the session extensions (app/session/AppExtensionsKt) compile with DataManager.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataManagerTest {

    @Test
    fun aPurchaseTheServerRejectedStaysUnpaidWhenTheServerCannotBeReached() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        AppContext.app = app // as AppDependencies.initialize sets it at the app's start
        // The factory hands the manager an in-memory database, so nothing persists between runs,
        // and main-thread queries let the test read it synchronously.
        val manager = DataManager(app, Dispatchers.IO, PurchaseEventStore(app), object : DataManager.DatabaseFactory {
            override fun create(context: Context) = Room.inMemoryDatabaseBuilder(context, TransactionManagerDatabase::class.java)
                .allowMainThreadQueries().build()
        })
        val purchase = PurchaseData(PurchaseType.SUBSCRIPTION, "token", null, "yearly", null, null, null, true, BillingType.GooglePlay, null)
        // Saving creates the row the next line looks up by product id.
        manager.savePurchases(listOf(purchase), BillingType.GooglePlay)
        val stored = manager.database.transactionDao.getByProductId("yearly")!!
        // The row is copied with only its status changed, as if an earlier check had rejected it.
        manager.database.transactionDao.update(stored.copy(validationStatus = Status.INVALID))

        // The purchase listener does nothing; an instance is needed only to pass as the billing
        // argument.
        val billing = GooglePlayBilling(app, object : PurchasesResponseListener {
            override fun onPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase2>) = Unit
        })
        // The default InternalVerificationResult carries no server answer, which the manager
        // reports as CANNOT_VERIFY.
        val result = manager.handleVerificationResult(billing, InternalVerificationResult(), listOf(purchase))

        assertEquals(Status.CANNOT_VERIFY, result.status)
        // For the purchase itself the stored INVALID status is kept rather than replaced by the
        // failed check.
        assertEquals(Status.INVALID, result.purchasesVerification!!.subscriptions.single().validationStatus)
        // With no valid purchase there is no active verification.
        assertNull(ActiveVerificationHolder(result).activeVerification)
    }
}
