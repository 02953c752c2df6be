/*
 * Closed set of window commands; the three singletons carry no data, while switching carries a
 * window and an optional duration.
 */
package com.brivirel.fasting.data.model

import androidx.annotation.Keep
import com.brivirel.fasting.data.model.entity.WindowEntity
import org.threeten.bp.Duration

@Keep
sealed class WindowCommand {
    object Invalidate : WindowCommand()
    object StartEating : WindowCommand()
    object StartFasting : WindowCommand()
    class SwitchToOppositeWindowType(
        val windowEntity: WindowEntity,
        val timeEditBeforeNowDuration: Duration?
    ) : WindowCommand()
}
