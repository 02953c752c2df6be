/*
 * Builds purchase-verification requests from purchase records plus device and attribution
 * identifiers, posts them to a configured server and turns the replies into verification results.
 * buildVerificationRequest produces a ServerVerificationRequestData tagged with a random hash.
 * sendPurchases and verifyPurchases serialize it with the shared gson, wrap it through
 * createRequest into a form POST and execute it via CachingHttpClient. verifyPurchases accepts a
 * reply only when it echoes the request hash and reports error 0. adjustServerTime first shifts
 * every timestamp in the reply by the gap between the server Date header and the device clock.
 */
package app.network

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.Base64
import app.billing.abstraction.type.BillingType
import app.core.MosaicIdProvider
import app.logging.DevEvent
import app.platform.storage.CustomPropStore
import app.platform.storage.DeviceInfo
import app.platform.storage.PurchaseEventStore
import app.purchase.model.PurchaseType
import app.purchase.model.InternalVerificationResult
import app.purchase.model.PurchaseData
import app.session.decryptIfNeeded
import app.verification.manager.VerificationConfig
import app.verification.manager.VerificationManager
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.Util
import com.brivirel.android.transaction.manager.net.data.ServerBillingType
import com.brivirel.android.transaction.manager.net.data.ServerBillingTypeDeserializer
import com.brivirel.android.transaction.manager.net.data.ServerBillingTypeSerializer
import com.brivirel.android.transaction.manager.net.data.ServerDeviceData
import com.brivirel.android.transaction.manager.net.data.ServerInAppVerification
import com.brivirel.android.transaction.manager.net.data.ServerInAppVerificationData
import com.brivirel.android.transaction.manager.net.data.ServerPurchase
import com.brivirel.android.transaction.manager.net.data.ServerPurchaseType
import com.brivirel.android.transaction.manager.net.data.ServerResult
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionVerification
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionVerificationData
import com.brivirel.android.transaction.manager.net.data.ServerVerificationRequestData
import com.brivirel.android.verification.data.Status
import com.google.gson.GsonBuilder
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

internal class PurchaseVerifier(
    private val config: VerificationConfig,
    private val prefs: PurchaseEventStore,
    private val deviceInfo: DeviceInfo,
    private val customProperties: CustomPropStore
) {
    /**
     * Lazy, so one Gson instance is built on first use and shared by both network methods.
     * Registering a serializer and a deserializer for ServerBillingType routes both directions of
     * conversion for that type through them.
     */
    val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(ServerBillingType::class.java, ServerBillingTypeSerializer())
            .registerTypeAdapter(ServerBillingType::class.java, ServerBillingTypeDeserializer())
            .create()
    }

    /**
     * Each identifier is gathered on its own, and a source that throws yields null, or false for
     * the ad-tracking flag, so one failing source never aborts the request. The suppression covers
     * reading device identifiers.
     */
    @SuppressLint("HardwareIds")
    fun buildVerificationRequest(purchasesData: List<PurchaseData>): ServerVerificationRequestData {
        // The when is exhaustive over PurchaseType, so adding a value there fails compilation here
        // until it is mapped.
        val serverPurchaseType = { appPurchaseType: PurchaseType ->
            when (appPurchaseType) {
                PurchaseType.INAPP -> ServerPurchaseType.INAPP
                PurchaseType.SUBSCRIPTION -> ServerPurchaseType.SUBSCRIPTION
            }
        }
        val adTrackId = try {
            // A null advertisingClient throws on the !! and is caught, so it ends up as a null id
            // like any other failure.
            deviceInfo.advertisingClient!!.getId(deviceInfo.context)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        val mosaicId = MosaicIdProvider.loadOrCreateId()
        // Reads the "aid" column of the first row from an external content provider. It is null
        // when the provider is absent, returns no rows or throws. The cursor is closed on both the
        // found and the empty branch.
        val fbAnonId = try {
            val uri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider")
            val cursor = deviceInfo.context.contentResolver.query(
                uri,
                arrayOf("aid"),
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val fbAnonId = cursor.getString(cursor.getColumnIndex("aid"))
                cursor.close()
                fbAnonId
            } else {
                cursor?.close()
                null
            }
        } catch (e: Exception) {
            null
        }
        val devicePropertiesData = ServerDeviceData(
            adTrackId,
            mosaicId,
            fbAnonId,
            if (try {
                    // Inverted flag: limited ad tracking sends 0, otherwise 1. An exception counts
                    // as not limited, so it sends 1.
                    deviceInfo.advertisingClient!!.isLimitAdTrackingEnabled(deviceInfo.context)
                } catch (e: Exception) {
                    Timber.e(e)
                    false
                }) 0 else 1,
            deviceInfo.context.packageName, deviceInfo.appVersion, deviceInfo.appVersion,
            when (deviceInfo.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_SMALL,
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> "phone"
                Configuration.SCREENLAYOUT_SIZE_LARGE,
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> "tablet"
                else -> null
            },
            Build.MODEL,
            "android",
            Build.VERSION.RELEASE,
            deviceInfo.locale?.language,
            deviceInfo.locale?.country,
            Build.DISPLAY,
            if (null != Build.SUPPORTED_ABIS && Build.SUPPORTED_ABIS.isNotEmpty()) Build.SUPPORTED_ABIS[0] else Build.CPU_ABI,
            config.adjustAppToken,
            if (config.isDebug) "sandbox" else "production",
            // Adjust does not expose its uuid, so it is read via reflection from the live
            // activity state, falling back to the persisted one.
            try {
                // Walks AdjustInstance to its activityHandler, then to its activityState, then to
                // the uuid field. If the handler or state is not yet created, or uuid is null, the
                // access or the String cast throws. That case becomes null and falls through to
                // the persisted-state read after the elvis.
                val instance = Adjust.getDefaultInstance()
                val activityHandlerField =
                    deviceInfo.findField(AdjustInstance::class.java, "activityHandler")
                activityHandlerField.isAccessible = true
                val activityHandler = activityHandlerField.get(instance)
                val activityStateField =
                    deviceInfo.findField(ActivityHandler::class.java, "activityState")
                activityStateField.isAccessible = true
                val activityState = activityStateField.get(activityHandler)
                val uuidField = deviceInfo.findField(ActivityState::class.java, "uuid")
                uuidField.isAccessible = true
                uuidField.get(activityState) as String
            } catch (e: Exception) {
                Timber.e(e)
                null
            } ?: try {
                // Fallback that reads the ActivityState Adjust persisted to storage. A missing
                // file gives null rather than an exception.
                val activityState = Util.readObject<ActivityState>(
                    deviceInfo.context,
                    "AdjustIoActivityState",
                    "Activity state",
                    ActivityState::class.java
                )
                if (activityState == null) {
                    null
                } else {
                    val uuidField = deviceInfo.findField(ActivityState::class.java, "uuid")
                    uuidField.isAccessible = true
                    uuidField.get(activityState) as String
                }
            } catch (e: Exception) {
                Timber.e(e)
                null
            },
            "android4.24.1",
            "2.16.8",
            prefs.ldTrackId,
            Adjust.getAdid(),
            HashMap<String, String>().apply {
                // Values are stringified with toString, so non-string custom properties are sent
                // in their toString form.
                customProperties.forEach {
                    put(it.key, it.value.toString())
                }
            },
            VerificationManager.analytics.customJson?.let { JSONObject(it).toString() },
            VerificationManager.analytics.userId
        )
        // The hash is a fresh random UUID on every call, so two requests built from the same
        // purchases still differ. verifyPurchases relies on this value to match a reply to its
        // request.
        val requestData = ServerVerificationRequestData(
            ArrayList<ServerPurchase>(purchasesData.size).apply {
                purchasesData.forEach {
                    add(
                        ServerPurchase(
                            serverPurchaseType(it.type),
                            it.purchaseToken,
                            it.orderId,
                            it.productId,
                            it.bundleId,
                            it.developerPayload,
                            it.sdkVersion,
                            it.existOnGoogle,
                            when (it.billingType) {
                                // CustomBillingType carries its name across, so the server sees
                                // which custom billing backend produced the purchase.
                                BillingType.GooglePlay -> ServerBillingType.GoogleBilling
                                BillingType.Huawei -> ServerBillingType.HuaweiBilling
                                is BillingType.CustomBillingType ->
                                    ServerBillingType.CustomBillingType(
                                        (it.billingType as BillingType.CustomBillingType).name
                                    )
                            },
                            it.subscriptionId
                        )
                    )
                }
            },
            devicePropertiesData,
            UUID.randomUUID().toString()
        )
        return requestData
    }

    fun createRequest(body: String, method: String): Request {
        val url =
            if (config.serverUrl.endsWith("/")) config.serverUrl + method else "${config.serverUrl}/$method"
        Timber.tag("TransactionManager").d("Request url: $url body: $body")
        val charset = Charset.forName("UTF-8")
        val key = config.secretKey
        // With encryption on, the UTF-8 body is encrypted with AES/ECB/PKCS7Padding, keyed
        // directly by the UTF-8 bytes of secretKey. That key must be 16, 24 or 32 bytes, or cipher
        // init throws. Either way the bytes are Base64 encoded with DEFAULT flags, which insert
        // line breaks, and sent as the "data" form field.
        val bytes = if (config.isServerEncryptionEnabled) {
            val keyBytes = key.toByteArray(charset)
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            cipher.doFinal(body.toByteArray(charset))
        } else {
            body.toByteArray(charset)
        }
        val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
        val apiKey = config.apiKey
        val formBodyBuilder = FormBody.Builder().add("api_key", apiKey)
        // The "debag" field is added only when encryption is off, marking the body as plain.
        if (!config.isServerEncryptionEnabled) {
            formBodyBuilder.add("debag", "1")
        }
        val request = formBodyBuilder
            .add("data", base64)
            .build()
        return Request.Builder().url(url).method("POST", request).build()
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun sendPurchases(requestData: ServerVerificationRequestData): Boolean {
        val purchasesToSend = gson.toJson(requestData)
        val send = createRequest(purchasesToSend, config.tmServerApi.trackMethod)
        val response =
            CachingHttpClient.execute(send)
        Timber.tag("TransactionManager").d("Response: $response")

        if (!response.isSuccessful) {
            DevEvent(
                "tm_send_purchases_response_error",
                mapOf("responseCode" to response.code.toString())
            ).trace()
        }

        return response.isSuccessful
    }

    fun verifyPurchases(requestData: ServerVerificationRequestData): InternalVerificationResult {
        val purchasesToSend = gson.toJson(requestData)
        val purchasesStatus = createRequest(purchasesToSend, config.tmServerApi.verifyMethod)
        val response =
            CachingHttpClient.execute(purchasesStatus)
        Timber.tag("TransactionManager").d("Response: $response")

        // A non-success status yields a default InternalVerificationResult, not INVALID, and is
        // traced with its code.
        if (!response.isSuccessful) {
            DevEvent("tm_verify_response_error", mapOf("responseCode" to response.code.toString())).trace()
            return InternalVerificationResult()
        }

        // use closes the body after reading. A response without a body falls to the elvis and
        // returns the default result. Decryption follows the same encryption flag that
        // createRequest used for the request.
        return response.body?.use { responseBody ->
            val bodyString = responseBody.string()
            val bodyDecrypted =
                decryptIfNeeded(bodyString, config.secretKey, config.isServerEncryptionEnabled)
            Timber.tag("TransactionManager").d("Response body: $bodyDecrypted")
            val statuses = adjustServerTime(response, gson.fromJson(bodyDecrypted, ServerResult::class.java))

            when {
                // The hash check runs before the error check, so a reply for a different request
                // is INVALID even when it also reports an error.
                statuses.hash != requestData.hash -> {
                    DevEvent("tm_verify_response_wrong_hash").trace()
                    return InternalVerificationResult(Status.INVALID)
                }
                // A server-reported error gives the default result rather than INVALID, keeping it
                // distinct from a mismatched reply.
                statuses.error != 0 -> return InternalVerificationResult()
                else -> return InternalVerificationResult(Status.VALID, statuses.data)
            }
        } ?: return InternalVerificationResult()
    }

    /**
     * Parses the RFC 1123 Date header, then computes diff as server time minus device time and
     * subtracts it from every server timestamp. For example, server 10:00:05 and device 10:00:00
     * give diff 5000 ms, so a buyTime of 1,000,000 becomes 995,000 on the device clock. A missing
     * header, or any parse or copy failure, returns statuses unchanged.
     */
    fun adjustServerTime(response: Response, statuses: ServerResult): ServerResult {
        val serverTimeString = response.headers["date"]
            ?: return statuses

        return try {
            val serverTimeDate =
                SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                    .parse(serverTimeString)
            val serverTime = serverTimeDate.time
            val currentTime = System.currentTimeMillis()
            val diff = serverTime - currentTime
            // A null nextCheckTime stays null; only present values are shifted.
            val nextCheckTime = statuses.data.nextCheckTime?.minus(diff)

            statuses.copy(
                data = statuses.data.copy(
                    subscriptions = adjustSubscriptions(statuses.data.subscriptions, diff),
                    inapps = statuses.data.inapps?.let { inapps ->
                        ArrayList<ServerInAppVerification>().apply {
                            // Entries without data are kept as they are, so the list length and
                            // order match the server reply.
                            inapps.forEach {
                                val resultData: ServerInAppVerificationData? =
                                    it.data
                                if (resultData != null) this.add(
                                    it.copy(
                                        data = resultData.copy(
                                            buyTime = resultData.buyTime - diff
                                        )
                                    )
                                ) else this.add(it)
                            }
                        }
                    },
                    nextCheckTime = nextCheckTime
                )
            )
        } catch (e: Exception) {
            statuses
        }
    }

    /**
     * Applies the same diff shift to buyTime and expirationTime of each subscription. A null list
     * stays null, and entries without data pass through unchanged.
     */
    fun adjustSubscriptions(
        subscriptions: List<ServerSubscriptionVerification>?,
        diff: Long
    ): List<ServerSubscriptionVerification>? {
        return subscriptions?.let {
            ArrayList<ServerSubscriptionVerification>().apply {
                it.forEach {
                    val resultData: ServerSubscriptionVerificationData? =
                        it.data
                    if (resultData != null) add(
                        it.copy(
                            data = resultData.copy(
                                buyTime = resultData.buyTime - diff,
                                expirationTime = resultData.expirationTime - diff
                            )
                        )
                    ) else this.add(it)
                }
            }
        }
    }

    companion object
}
