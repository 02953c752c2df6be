/*
 * Splits a JWT into its three dot-separated parts, then Base64url-decodes the header and payload
 * and parses them as JSON with Gson, filling headers and payload at construction. A wrong part
 * count or a JSON parse error surfaces as an AuthException of type JWT.
 */
package auth.client

import android.util.Base64
import com.brivirel.platforms.auth.data.JwtPayload
import com.brivirel.platforms.auth.model.exception.AuthException
import com.google.gson.Gson
import java.lang.reflect.Type

internal class JwtDecoder(
    val rawToken: String
) {

    var headers: Map<String, String>? = null
    var payload: JwtPayload? = null

    init {
        val parts = rawToken.split('.')
        // A token such as "a.b", or one with an extra dot, is rejected before any decoding.
        if (parts.size != 3) throw AuthException(AuthException.ExceptionType.JWT, message = "Invalid JWT")

        val encodedHeaders = parts[0]
        val decodedHeaders = String(Base64.decode(encodedHeaders, Base64.URL_SAFE))
        headers = decodedHeaders.decode(StringMapTypeToken().type)

        val encodedPayload = parts[1]
        val decodedPayload = String(Base64.decode(encodedPayload, Base64.URL_SAFE))
        payload = decodedPayload.decode(JwtPayload::class.java)

        // The signature part is not verified
        val encodedSignature = parts[2]
    }

    /**
     * The result is an unchecked cast to T, so the caller's expected type must match the type
     * passed in.
     */
    private fun <T> String.decode(type: Type): T = try {
        Gson().fromJson(this, type)
    } catch (thr: Exception) {
        throw AuthException(AuthException.ExceptionType.JWT, cause = thr)
    }
}
