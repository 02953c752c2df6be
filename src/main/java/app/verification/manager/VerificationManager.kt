/*
 * Singleton that holds shared verification state: lazily built stores, a data manager on the IO
 * dispatcher, the active listener, trackers, the config and a delayer that starts the transactions
 * service. Consumers in this package read and replace these fields, so the config must be set
 * before code 101 is handled and the status tracker before any result arrives.
 */
package app.verification.manager

import kotlinx.coroutines.Dispatchers
import app.core.AppContext
import app.delay.ServiceDelayer
import app.network.PurchaseVerifier
import app.platform.storage.CustomPropStore
import app.platform.storage.DeviceInfo
import app.platform.storage.PurchaseEventStore
import app.platform.storage.UserInfoStore
import app.purchase.DataManager
import app.transaction.tracking.PurchaseTracker
import app.verification.listener.VerificationListener
import app.verification.status.StatusTracker
import com.brivirel.android.transaction.manager.service.TransactionsService
import kotlinx.coroutines.Job

internal object VerificationManager {

    val billingLazy: Lazy<CustomPropStore?> = lazy {
        CustomPropStore()
    }

    val analyticsLazy: Lazy<UserInfoStore> = lazy {
        UserInfoStore()
    }

    val sessionLazy: Lazy<DeviceInfo?> = lazy {
        DeviceInfo(AppContext.app)
    }

    val messagesLazy: Lazy<PurchaseEventStore> = lazy {
        PurchaseEventStore(AppContext.app)
    }

    val analytics get() = analyticsLazy.value
    val state get() = analytics.userInfo
    val messages get() = messagesLazy.value
    /**
     * This is built when the object is first accessed, which forces the messages store to be
     * created at that point too.
     */
    val verificationService: DataManager = DataManager(
        AppContext.app, Dispatchers.IO + Job(), messages
    )
    /**
     * Reading this before it is assigned throws.
     */
    lateinit var analyticsPrefsTracker: StatusTracker
    var verificationListener: VerificationListener? = null
    var config: VerificationConfig? = null
    var purchaseVerifier: PurchaseVerifier? = null
    var purchaseTracker: PurchaseTracker? = null
    internal val serviceDelayer = ServiceDelayer()

    /**
     * Does nothing while the config is null; otherwise it hands the delayer a block that starts
     * the service with the config's status-update flag.
     */
    fun scheduleServiceStart() {
        config?.let {
            serviceDelayer.startDelayed {
                TransactionsService.Companion.startService(
                    it.isNeedUpdateStatus
                )
            }
        }
    }
}
