package app.houston

import io.reactivex.functions.Predicate

// Lets through only the state code 101.
class ResultCodeFilter: Predicate<Int> {
    override fun test(t: Int): Boolean = t == 101

    companion object {
        /**
         * The filter holds no state, so one shared instance suffices.
         */
        val instance = ResultCodeFilter()
    }
}
