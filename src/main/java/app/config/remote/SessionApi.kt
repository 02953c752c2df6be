/*
 * Declares the Retrofit endpoints that start, update and finish a session. Each one suspends and
 * sends a SessionRequest body. Each returns the raw Retrofit Response, so callers check the status
 * code and error body themselves.
 */
package app.config.remote

import com.brivirel.am4.core.remote.request.SessionRequest
import com.brivirel.am4.core.remote.response.SimpleResponse
import com.brivirel.am4.core.remote.response.StartSessionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface SessionApi {

    @PUT("api/session/update")
    suspend fun updateSession(@Body sessionRequest: SessionRequest): Response<SimpleResponse>

    /**
     * Only start returns a StartSessionResponse; update and finish both return SimpleResponse.
     */
    @POST("api/session/start")
    suspend fun startSession(@Body sessionRequest: SessionRequest): Response<StartSessionResponse>

    @PUT("api/session/finish")
    suspend fun finishSession(@Body sessionRequest: SessionRequest): Response<SimpleResponse>
}
