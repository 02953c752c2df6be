/*
 * Adapts billing, event, purchase, JSON and network types between the app's own models and those
 * of the store, server and storage layers, and adds small helpers for threading, theming and
 * files. Most functions are stateless conversions. The event helpers turn stored EventEntity rows
 * into remote Session and Event payloads by parsing each row's JSON data map and formatting dates
 * as local ISO strings without a zone. The coroutine helpers move blocking work, such as closing
 * responses, reading bodies and awaiting calls, onto the IO or Default dispatchers.
 */
package app.session

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.Base64
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.widget.Button
import com.android.billingclient.api.BillingResult as StoreBillingResult
import app.inapp.action.ActionHandler
import app.events.ActionEvent
import app.events.EventType as EventType2
import sync.builder.EventContextBuilder
import app.util.AppInfoUtils
import app.util.ExecutionQueue
import app.core.AppConfig
import app.core.AppContext
import billing.client.BillingResult
import billing.client.BillingService
import billing.client.Purchase2
import billing.client.SkuDetails2
import app.billing.abstraction.type.BillingType
import app.config3.ConfigRoot
import app.config3.RemoteConfig
import e.b.c.module.ModuleType
import app.purchase.model.PurchaseData
import app.purchase.dbo.PurchaseDataDbo
import app.duration.format.PurchaseSource
import app.duration.format.CustomPurchaseSource
import app.duration.format.GooglePurchaseSource
import app.duration.format.HuaweiPurchaseSource
import com.android.billingclient.api.Purchase
import com.brivirel.am4.action.ActionContext
import com.brivirel.am4.core.local.db.session.EventEntity
import com.brivirel.am4.core.local.db.session.EventType
import com.brivirel.am4.core.local.db.session.UserSessionEntity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.ActionDeserializer
import com.brivirel.am4.core.model.Config
import com.brivirel.am4.core.model.rule.Rule
import com.brivirel.am4.core.model.rule.RuleDeserializer
import com.brivirel.am4.core.model.rule.RuleType
import com.brivirel.am4.core.remote.request.Event
import com.brivirel.am4.core.remote.request.Session
import com.brivirel.am4.core.remote.request.Version
import com.brivirel.android.transaction.manager.net.data.ServerBillingType
import com.brivirel.android.transaction.manager.net.data.ServerValidationStatus
import com.brivirel.android.verification.data.ProductDetails
import com.brivirel.android.verification.data.Status
import com.dailyburn.fasting.tracker.R
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.zip.ZipFile
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Copies only the response code and debug message into the billing abstraction.
 */
fun StoreBillingResult.toAbstract(): BillingResult = BillingResult(responseCode, debugMessage)

/**
 * Any source type without a listed counterpart falls through to CUSTOM, so adding a value to
 * EventType2 does not break this mapping.
 */
fun EventType2.toLocalEventType(): EventType = when (this) {
    EventType2.GROUP_VARIANT -> EventType.GROUP_VARIANT
    EventType2.TARGETING_VARIANT -> EventType.TARGETING_VARIANT
    EventType2.ACTION_VARIANT -> EventType.ACTION_VARIANT
    EventType2.SPOT -> EventType.SPOT
    EventType2.MARKER -> EventType.MARKER
    EventType2.CAMPAIGN -> EventType.CAMPAIGN
    EventType2.ACTION -> EventType.ACTION
    EventType2.USER_PROPERTY -> EventType.USER_PROPERTY
    else -> EventType.CUSTOM
}

/**
 * States other than purchased and pending, including unspecified ones, become UNSPECIFIED_STATE.
 */
fun Purchase.toAbstract(): Purchase2 {
    val state = when (this.purchaseState) {
        Purchase.PurchaseState.PURCHASED -> Purchase2.PurchaseState.PURCHASED
        Purchase.PurchaseState.PENDING -> Purchase2.PurchaseState.PENDING
        else -> Purchase2.PurchaseState.UNSPECIFIED_STATE
    }
    // Only the first entry of skus becomes the product id; an empty skus list throws
    // IndexOutOfBoundsException here.
    return Purchase2(state, skus[0], purchaseToken, isAcknowledged, packageName, developerPayload, orderId, purchaseTime, isAutoRenewing, null, originalJson)
}

/**
 * The returned strings are the Play Billing product type values "inapp" and "subs".
 */
fun BillingService.SkuType.toGPString(): String {
    return when (this) {
        BillingService.SkuType.INAPP -> "inapp"
        BillingService.SkuType.SUBS -> "subs"
    }
}

/**
 * Micros are divided by one million, so priceAmountMicros 4990000 gives a price of 4.99.
 */
fun SkuDetails2.toProductDetails() = ProductDetails(period, priceAmountMicros / 1E6, priceCurrencyCode)

@Throws(IOException::class)
fun File.unzip(destDir: File?) {
    // With no destination given, the archive is extracted next to itself into a folder named after
    // it, e.g. /a/b.zip goes to /a/b.
    val localDestDir = destDir ?: File(this.parentFile?.absolutePath, this.nameWithoutExtension)

    if (!localDestDir.exists()) {
        localDestDir.mkdirs()
    }

    // Resolved once so that every entry's canonical path is compared against the same resolved
    // root.
    val destCanonicalPath = localDestDir.canonicalPath

    // The sequence is lazy, so each entry is checked, has its parent created and is written before
    // the next one is read. An entry that fails the check stops extraction, but the entries before
    // it are already on disk.
    ZipFile(this).use { zip ->
        zip.entries().asSequence()
                .map { entry -> entry to File(localDestDir, entry.name) }
                .map { pair ->
                    if (!isInsideDir(destCanonicalPath, pair.second.canonicalPath)) {
                        // For a destination /d/out, an entry named ../x resolves to /d/x, which
                        // lacks the /d/out/ prefix and is rejected here.
                        throw IOException("Zip entry is outside of the target directory: ${pair.first.name}")
                    }
                    pair
                }
                .map { pair ->
                    pair.second.parentFile?.mkdirs()
                    pair
                }
                .filter { !it.first.isDirectory }
                .forEach { (entry, file) ->
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(file).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
    }
}

private fun isInsideDir(dirCanonicalPath: String, fileCanonicalPath: String): Boolean {
    // The trailing separator stops a sibling such as /d/outside from matching /d/out by a plain
    // string prefix.
    val prefix = if (dirCanonicalPath.endsWith(File.separator)) dirCanonicalPath else dirCanonicalPath + File.separator
    return fileCanonicalPath == dirCanonicalPath || fileCanonicalPath.startsWith(prefix)
}

/**
 * Interceptors are added in argument order, and the same builder is returned so calls can be
 * chained.
 */
fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder {
    interceptors.forEach(this::addInterceptor)
    return this
}

fun Button.applyStyle(style: com.brivirel.am4.core.model.Button.Style?) {
    // A null style, or any style other than CANCEL or DESTRUCTIVE, leaves the button unchanged.
    when (style) {
        com.brivirel.am4.core.model.Button.Style.CANCEL -> setTypeface(Typeface.DEFAULT_BOLD)
        com.brivirel.am4.core.model.Button.Style.DESTRUCTIVE -> setTextColor(context.getColor(R.color.cancelDialogButtonColor))
        else -> Unit
    }
}

fun PurchaseDataDbo.toPurchaseData(): PurchaseData =
        PurchaseData(type, purchaseToken, orderId, productId, bundleId, developerPayload, sdkVersion, existOnGoogle, billingType, subscriptionId)

/**
 * existOnGoogle is not taken from the PurchaseData; it defaults to true unless the caller passes
 * it.
 */
fun PurchaseData.toPurchaseDataDbo(existOnGoogle: Boolean = true) = PurchaseDataDbo(productId = productId, type = type, purchaseToken = purchaseToken, orderId = orderId,
        bundleId = bundleId, developerPayload = developerPayload, existOnGoogle = existOnGoogle, sdkVersion = sdkVersion, subscriptionId = subscriptionId,
        billingType = billingType)

/**
 * Only closes the response, on the IO dispatcher, because closing may do blocking I/O.
 */
suspend fun Response.executeOnIo() {
    withContext(Dispatchers.IO) { close() }
}

/**
 * Hands the block to ExecutionQueue.queue through send; this function does not run the block
 * itself.
 */
suspend fun runSuspendBlockSafely(block: suspend () -> Unit) {
    ExecutionQueue.queue.send(block)
}

/**
 * Every missing id, including a null session id, becomes an empty string, so the ActionContext
 * never holds null fields.
 */
fun createActionContext(context: EventContextBuilder): ActionContext = with(context) { ActionContext(spot.name, tracker.sessionStore.sessionId
        ?: "", campaign?.id
        ?: "", groupVariant?.name
        ?: "", actionGroup?.id
        ?: "", action?.id
        ?: "") }

fun String.parseDataMap(): Map<String, String> {
    val type = object : TypeToken<Map<String, String>>() {}.type
    return Gson().fromJson(this, type)
}

fun decryptIfNeeded(data: String, key: String, encrypted: Boolean): String {
    return if (encrypted) {
        val dec = Base64.decode(data.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        val keyBytes = key.toByteArray(Charset.forName("UTF-8"))
        val secretKeySpec = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
        val decoded = cipher.doFinal(dec)
        decoded.toString(Charset.forName("UTF-8"))
    } else {
        data
    }
}

suspend fun <T> executeOnDefault(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default) { block() }

/**
 * Parses each event's data JSON on every call. With a null value, events whose map lacks the key
 * also match, because the map lookup returns null for them.
 */
fun List<EventEntity>.filterByDataValue(key: String, value: String?): List<EventEntity> = filter { it.data.parseDataMap()[key] == value }

/**
 * No zone is written; the pattern uses the formatter's default time zone, e.g.
 * 2021-03-04T05:06:07.
 */
fun Date.formatIsoDate(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(this)

/**
 * localContextDate may be null and stays null in the Session; a null versionName is sent as an
 * empty string.
 */
fun UserSessionEntity.toRemoteSession(events: List<Event>, localContextDate: Date?, versionStartTime: Date) =
        Session(events, id, numberInVersion, numberInApp, startDate.formatIsoDate(),
                localContextDate?.formatIsoDate(),
                Version(versionStartTime.formatIsoDate(),
                        AppInfoUtils.versionName ?: ""))

/**
 * Enum names are lowercased with the US locale, so GROUP_VARIANT is sent as "group_variant".
 */
fun List<EventEntity>.toRemoteEvents(): List<Event> = map { event ->
    Event(event.date.formatIsoDate(), event.id, event.data.parseDataMap(),
            event.type.name.toLowerCase(Locale.US))
}

/**
 * Resolves against the application's manifest theme, not an activity theme. resourceId stays 0 if
 * the attribute does not resolve to a resource.
 */
fun resolveThemeAttribute(attr: Int): Int {
    with(AppContext.app) {
        val appInfo = packageManager.getApplicationInfo(AppInfoUtils.packageName, 0)
        val theme = ContextThemeWrapper(this, appInfo.theme).theme
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }
}

/**
 * The impression is tracked only when the session config id, campaign id and action group id are
 * all present; otherwise only a debug line is logged. Each parameter is attached to the event
 * before SessionManager.trackEvent.
 */
fun <T : Action> ActionHandler<T>.logImpression(context: EventContextBuilder, parameters: Map<String, String> = mapOf()) {
    val session = context.session.config?.id
    val campaignId = context.campaign?.id
    val actiongroupId = context.actionGroup?.id
    if (session == null || campaignId == null || actiongroupId == null) {
        Timber.tag("AppMessages4G").d("Unable to log impression - invalid context")
    } else {
        val event = ActionEvent(getAction(), session, campaignId, actiongroupId, context.spot.name)
        parameters.forEach {
            event.attach(it.key, it.value)
        }
        SessionManager.trackEvent(event)
    }
}

fun <T : Action> ActionHandler<T>.trackImpression(context: EventContextBuilder, parameters: Map<String, String> = mapOf()) = track(context, parameters)

/**
 * Masks uiMode down to its night bits before comparing, because uiMode also carries the UI type
 * bits.
 */
fun Context.isNightMode(): Boolean = when {
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES -> true
    else -> false
}

suspend fun <T> executeOnIoWith(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO) { block() }

/**
 * Copies keys() in iteration order; comparisons elsewhere use set equality, so order does not
 * matter there.
 */
fun JSONObject.keySet(): Set<String> = LinkedHashSet<String>().apply { keys().forEach { add(it) } }

@Throws(JSONException::class)
fun JSONArray.similar(o1: Any?): Boolean {
    return when {
        o1 !is JSONArray -> false
        length() != o1.length() -> false
        else -> (0 until length()).none { i ->
            val v1 = get(i)
            val v2 = o1.get(i)

            when (v1) {
                is JSONObject -> !v1.similar(v2)
                is JSONArray -> !v1.similar(v2)
                else -> v1 != v2
            }
        }
    }
}

/**
 * Key sets must match exactly; then each value is compared under the same rules as the array
 * version.
 */
fun JSONObject.similar(other: Any?): Boolean =
        when {
            other !is JSONObject -> false
            this.keySet() != other.keySet() -> false
            else -> this.keySet().none { key ->
                val v1 = this[key]
                val v2 = other[key]

                when (v1) {
                    is JSONObject -> !v1.similar(v2)
                    is JSONArray -> !v1.similar(v2)
                    else -> v1 != v2
                }
            }
        }

/**
 * Action and Rule are polymorphic, so their custom deserializers are registered before Config is
 * parsed.
 */
fun String.parseConfig(): Config {
    val gson = GsonBuilder()
            .registerTypeAdapter(Action::class.java, ActionDeserializer())
            .registerTypeAdapter(Rule::class.java, RuleDeserializer())
            .create()
    return gson.fromJson(this, Config::class.java)
}

/**
 * string() reads the whole body into memory, so it runs on the IO dispatcher.
 */
suspend fun ResponseBody.readStringOnIo(): String = withContext(Dispatchers.IO) { string() }

/**
 * The braces are literal, so type T with message m and campaign c logs "   Rule: {T}  [m.
 * campaign: c]".
 */
fun logRuleError(type: RuleType, message: String, campaign: String?) {
    val campaignInfo = campaign?.run { "campaign: $this" } ?: ""
    val error = "   Rule: {$type}  [$message. $campaignInfo]"
    Timber.tag("AppMessages4G").d(error)
}

/**
 * Custom billing types keep their name in the purchase source; the two store types map to fixed
 * sources.
 */
fun BillingType.toVerificationType(): PurchaseSource = when (this) {
    BillingType.GooglePlay -> GooglePurchaseSource
    BillingType.Huawei -> HuaweiPurchaseSource
    is BillingType.CustomBillingType -> CustomPurchaseSource(name)
}

fun ServerBillingType.toVerificationType(): PurchaseSource = when (this) {
    is ServerBillingType.CustomBillingType -> CustomPurchaseSource(name)
    ServerBillingType.GoogleBilling -> GooglePurchaseSource
    ServerBillingType.HuaweiBilling -> HuaweiPurchaseSource
}

/**
 * Unknown server status becomes CANNOT_VERIFY rather than VALID or INVALID.
 */
fun ServerValidationStatus.toStatus(): Status = when (this) {
    ServerValidationStatus.Valid -> Status.VALID
    ServerValidationStatus.InValid -> Status.INVALID
    ServerValidationStatus.Unknown -> Status.CANNOT_VERIFY
}

/**
 * Runs the call on OkHttp's dispatcher and resumes with its response; cancelling the coroutine
 * cancels the call.
 */
suspend fun okhttp3.Call.await(): Response = kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    // The cancellation handler is registered before enqueueing, so a cancel that arrives early
    // still cancels the call. The caller owns the returned Response and must close it.
    enqueue(object : okhttp3.Callback {
        override fun onResponse(call: okhttp3.Call, response: Response) = continuation.resumeWith(Result.success(response))

        override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = continuation.resumeWith(Result.failure(e))
    })
}
