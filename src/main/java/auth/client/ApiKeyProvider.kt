/*
 * Returns the configured API key, throwing IllegalStateException when the config or its key is
 * null.
 */
package auth.client

import app.auth.AuthApiConfigHolder

internal object ApiKeyProvider {
    operator fun invoke(): String =
        AuthApiConfigHolder.config?.apiKey ?: error("Auth config should be initialized with not null apiKey")
}
