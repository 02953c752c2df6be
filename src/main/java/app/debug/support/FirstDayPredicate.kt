/*
 * Maps a day count to true only when it equals one.
 */
package app.debug.support

import io.reactivex.functions.Function

object FirstDayPredicate : Function<Int, Boolean> {
   override fun apply(daysFromBeginning: Int): Boolean = daysFromBeginning == 1
}
