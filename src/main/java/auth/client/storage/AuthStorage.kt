package auth.client.storage

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContext
import auth.client.JwtDecoder
import com.brivirel.platforms.auth.data.JwtPayload

/**
 * The signed-in session: the token and refresh token, kept in their own preferences file.
 */
internal class AuthStorage {

    private val session = Session()

    fun session(): Session = session

    /**
     * The payload of the stored token, or null while no token is stored.
     */
    fun getJwtPayload(): JwtPayload? =
        session.preferences().getString("token", null)?.let { JwtDecoder(it).payload }

    class Session {
        fun preferences(): SharedPreferences =
            AppContext.get().getSharedPreferences("auth_session", Context.MODE_PRIVATE)
    }
}
