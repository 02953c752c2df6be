/*
 * Checks two queries of the transaction DAO against an in-memory database. One returns the
 * purchases still to be sent, and the other looks purchases up by billing type, including a custom
 * one. Three purchases, one per validation status, are inserted in one call and read back.
 */
package app.purchase

import android.app.Application
import androidx.room.Room
import app.billing.abstraction.type.BillingType
import app.purchase.dbo.PurchaseDataDbo
import app.purchase.model.PurchaseType
import com.brivirel.android.transaction.manager.db.TransactionManagerDatabase
import com.brivirel.android.verification.data.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionManagerDatabaseTest {

    /**
     * Only product id, status and billing type vary; the token is built from the id, so each row
     * has its own.
     */
    private fun purchase(id: String, status: Status, billingType: BillingType) = PurchaseDataDbo(
        productId = id, type = PurchaseType.SUBSCRIPTION, purchaseToken = "token-$id", orderId = null,
        bundleId = null, developerPayload = null, existOnGoogle = true, sdkVersion = null,
        validationStatus = status, billingType = billingType
    )

    @Test
    fun invalidPurchasesAreNotSentAgainAndCustomBillingRoundTrips() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TransactionManagerDatabase::class.java)
            .allowMainThreadQueries().build()
        db.transactionDao.insert(listOf(
            purchase("a", Status.VALID, BillingType.GooglePlay),
            purchase("b", Status.INVALID, BillingType.GooglePlay),
            purchase("c", Status.CANNOT_VERIFY, BillingType.CustomBillingType("web"))
        ))
        // getValidPurchases leaves out the INVALID row but keeps CANNOT_VERIFY, so a purchase that
        // could not be checked is still sent.
        assertEquals(listOf("a", "c"), db.transactionDao.getValidPurchases().map { it.productId })
        // A new CustomBillingType instance with the same name finds the stored row, so the custom
        // type is matched by its name.
        val custom = db.transactionDao.getByBillingType(BillingType.CustomBillingType("web")).single()
        // The name web survives the round trip through the database.
        assertEquals("web", custom.billingType.name)
        assertEquals(Status.CANNOT_VERIFY, custom.validationStatus)
        // Closing releases the in-memory database, which nothing else uses.
        db.close()
    }
}
