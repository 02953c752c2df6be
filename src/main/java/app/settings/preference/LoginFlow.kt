/*
 * Unwraps each emitted Boolean with !!, so any null emission throws.
 */
package app.settings.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoginFlow(private val source: Flow<Boolean?>) : Flow<Boolean> by source.map({ it!! })
