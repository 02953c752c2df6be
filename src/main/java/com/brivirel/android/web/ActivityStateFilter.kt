package com.brivirel.android.web

import android.util.Pair
import x.c.x.f

object ActivityStateFilter : f<Any> {
    /**
     * Throws ClassCastException unless the event is a Pair whose first value is an Int or null. A
     * null state never matches.
     */
    override fun a(it: Any): Boolean {
        // пропускаем только события с состоянием активности 100
        val state = (it as Pair<*, *>).first as Int?
        return state == 100
    }
}
