/*
 * Encrypts each outgoing request body with AES, sends it as Base64 text, then Base64-decodes and
 * decrypts the response body before returning it up the chain. Both providers are read on every
 * call, so a changed flag or key applies from the next request on. With the flag off, the request
 * only gets one extra header and is passed on unchanged. A failure in either cipher step is logged
 * and rethrown as IOException, so OkHttp reports it as a failed call.
 */
package app.config.remote

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealInterceptorChain
import okio.Buffer
import okio.GzipSource
import okio.buffer
import timber.log.Timber
import java.io.IOException
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class EncryptionInterceptor(
    private val isEncryptionEnabledProvider: () -> Boolean,
    private val secretKeyProvider: () -> String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val realInterceptorChain = chain as RealInterceptorChain

        var request = realInterceptorChain.request()
        val isEncryptionEnabled = isEncryptionEnabledProvider()
        // The key is read even when encryption is off, though it is then unused.
        val secretKey = secretKeyProvider()
        if (isEncryptionEnabled) {
            Timber.tag("AppMessages4G").d("Request encryption started for ${request.url}")
            val body = request.body!!
            val bufferedSink = Buffer()

            // The whole plain body is copied into memory and read back as UTF-8 text before
            // encryption.
            body.writeTo(bufferedSink)
            val oldBody = bufferedSink.readUtf8()

            val contentType = body.contentType()

            val enryptedString = run {
                try {
                    // AES needs the key's UTF-8 bytes to be 16, 24 or 32 long; any other length
                    // makes init throw, which lands in the catch below.
                    val key = SecretKeySpec(secretKey.toByteArray(Charset.forName("UTF-8")), "AES/ECB/PKCS7Padding")
                    val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, key)

                    cipher.doFinal(oldBody.toByteArray(Charset.forName("UTF-8")))

                } catch (e: Exception) {

                    Timber.tag("AppMessages4G").e(e, "Unable to encrypt request for ${request.url}")
                    throw IOException("Unable to encrypt request for ${request.url}", e)
                }
            }
            // The original content type is kept although the body is now Base64 text. PKCS7 pads
            // to the next multiple of 16, so a 20-byte body becomes 32 cipher bytes and 44 Base64
            // characters.
            val newBody = RequestBody.create(contentType, Base64.encodeToString(enryptedString, Base64.DEFAULT))
            val modifiedRequest = request.newBuilder()
            // Both headers are set from the new body because its length differs from the plain
            // one.
            modifiedRequest.header("Content-Type", newBody.contentType().toString())
            modifiedRequest.header("Content-Length", newBody.contentLength().toString())
            modifiedRequest.method(request.method, newBody)
            request = modifiedRequest.build()
            Timber.tag("AppMessages4G").d("Request encryption finished for ${request.url}")

            val response = realInterceptorChain.proceed(request)
            Timber.tag("AppMessages4G").d("Response decryption started for ${response.request.url}")
            // A gzip Content-Encoding header means the body bytes are still compressed, so they
            // are inflated before Base64 decoding.
            val oldResult = if (response.header("Content-Encoding") == "gzip") {
                val gzis = GzipSource(response.body!!.source())
                val bodySource = gzis.buffer()
                bodySource.readUtf8()
            } else {
                val bodySource = response.body!!.source()
                bodySource.readUtf8()
            }

            val result = try {
                val encryptedBytes = Base64.decode(oldResult, Base64.DEFAULT)
                val key = SecretKeySpec(secretKey.toByteArray(Charset.forName("UTF-8")), "AES/ECB/PKCS7Padding")
                val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")

                cipher.init(Cipher.DECRYPT_MODE, key)
                val decryptedBytes = cipher.doFinal(encryptedBytes)
                String(decryptedBytes, Charset.forName("UTF-8"))
            } catch (e: Exception) {
                Timber.tag("AppMessages4G").e(e, "Unable to decrypt response for ${response.request.url}")
                // The response is closed before throwing so its connection is released.
                response.close()
                throw IOException("Unable to decrypt response for ${response.request.url}", e)
            }

            val modifiedResponse = response.newBuilder()
            val responseBody = ResponseBody.create(response.body!!.contentType(), result)

            modifiedResponse.body(responseBody)
            // The new body is plain text, so a leftover gzip header would make later readers try
            // to inflate it.
            modifiedResponse.removeHeader("Content-Encoding")
            Timber.tag("AppMessages4G").d("Response decryption finished for ${response.request.url}")
            return modifiedResponse.build()
        } else {
            // With encryption off, the only change is this added header.
            request = request.newBuilder()
                    .addHeader("X-DEBAG", "1")
                    .build()
        }

        return realInterceptorChain.proceed(request)
    }
}
