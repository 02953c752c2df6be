/*
 * Filters events by casting each one to an android Pair and passing it only when the Int first
 * element equals 100; a null first never passes, and a non-Pair event throws ClassCastException.
 */
package com.brivirel.android.web

import android.util.Pair
import io.reactivex.functions.Predicate

object ActivityStateFilter : Predicate<Any> {
    override fun test(it: Any): Boolean {
        // пропускаем только события с состоянием активности 100
        val state = (it as Pair<*, *>).first as Int?
        return state == 100
    }
}
