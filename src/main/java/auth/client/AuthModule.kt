/*
 * Lazily builds an OkHttp client and a Retrofit auth service from the shared auth config, then
 * uses them to log in and to request password resets. Login runs the request on the IO dispatcher,
 * saves both returned tokens to the session preferences and decodes the token locally to build the
 * user. currentUser reads the stored JWT payload without calling the network.
 */
package auth.client

import app.auth.AuthApiConfigHolder
import app.config.dematerialize
import app.config.toModel
import auth.client.api.AuthApiService
import auth.client.storage.AuthStorage
import app.auth.model.User
import com.brivirel.platforms.auth.data.remote.request.ForgotPasswordRequest
import com.brivirel.platforms.auth.data.remote.request.LoginRequest
import com.brivirel.platforms.auth.model.exception.AuthException
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class AuthModule {

    companion object

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply { HttpClientConfig(this) }.build()
    }

    /**
     * Built on first use, so a missing URL fails at the first request; lazy does not cache that
     * failure, so it repeats on each access.
     */
    private val apiService: AuthApiService by lazy {
        val baseUrl = AuthApiConfigHolder.config?.url
            ?: error("Auth config should be initialized with not null serverUrl")
        val gsonInstance = GsonBuilder().create()
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gsonInstance))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .build()
            .create(AuthApiService::class.java)
    }

    val storage: AuthStorage by lazy {
        AuthStorage()
    }

    suspend fun currentUser(): User? {
        return storage.getJwtPayload()?.toModel()
    }

    suspend fun login(login: String, password: String): User {
        // A null body after dematerialize becomes an AuthException of type LOGIN.
        val result = withContext(Dispatchers.IO) {
            apiService.login(LoginRequest(login, password)).dematerialize()
        } ?: throw AuthException(
            AuthException.ExceptionType.LOGIN,
            message = "Empty (null) token result"
        )

        val token = result.token
        val newRefreshToken = result.refreshToken

        // Both tokens are saved before decoding, so an invalid payload still leaves them stored.
        storage.session().preferences().edit().putString(
            "token",
            token
        ).apply()

        storage.session().preferences().edit().putString(
            "refreshToken",
            newRefreshToken
        ).apply()

        // Malformed tokens throw from JwtDecoder with type JWT, while a null payload throws here
        // with type LOGIN.
        return JwtDecoder(result.token).payload
            ?.toModel()
            ?: throw AuthException(
                AuthException.ExceptionType.LOGIN,
                message = "Invalid user info"
            )
    }

    suspend fun forgotPassword(email: String) = withContext(Dispatchers.IO) {
        apiService.forgotPassword(ForgotPasswordRequest(email)).dematerialize()
    }
}
