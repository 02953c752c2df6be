/*
 * Provides the current time as a Calendar or Date behind an interface. Callers read through the
 * shared DEFAULT delegate, which starts out forwarding to the system clock.
 */
package app.clock

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

interface Clock {

    fun getCalendar(): Calendar

    fun getDate(): Date

    class SystemClock : Clock {

        override fun getCalendar(): Calendar =
            Calendar.getInstance(TimeZone.getDefault())

        override fun getDate(): Date = Date(System.currentTimeMillis())
    }

    /**
     * The delegate is mutable, so reassigning it changes the time every holder of this instance
     * sees.
     */
    class DelegatingClock(var delegate: Clock) : Clock {

        override fun getCalendar(): Calendar = delegate.getCalendar()

        override fun getDate(): Date = delegate.getDate()
    }

    companion object {

        val DEFAULT: DelegatingClock = DelegatingClock(
            SystemClock()
        )
    }
}
