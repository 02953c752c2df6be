/*
 * Defines a closed set of five motivation popups, each a singleton carrying a numeric id plus
 * drawable, title and description resource ids. byId turns an id back into its singleton, and
 * random picks one to show. The ids in the constructors must stay unique and match the branches in
 * byId.
 */
package com.brivirel.fasting.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dailyburn.fasting.tracker.R

sealed class Motivation(val id: Int, @DrawableRes val drawable: Int, @StringRes val title: Int, @StringRes val descr: Int) {

    object LookAtYouGo : Motivation(1011, R.drawable.ic_popup_motivation_1, R.string.popup_motivation_1_title, R.string.popup_motivation_1_descr)
    object YoureDoingGreat : Motivation(1012, 2131231181, R.string.popup_motivation_2_title, R.string.popup_motivation_2_descr)
    object KeepItUp : Motivation(1013, R.drawable.ic_popup_motivation_2, R.string.popup_motivation_3_title, R.string.popup_motivation_3_descr)
    object Hooray : Motivation(1014, R.drawable.ic_popup_motivation_4, R.string.popup_motivation_4_title, R.string.popup_motivation_4_descr)
    object HighFive : Motivation(1015, R.drawable.ic_popup_motivation_1, R.string.popup_motivation_5_title, R.string.popup_motivation_5_descr)

    companion object {
        /**
         * Maps 1011 through 1015 to their objects. Any other id, including zero or a negative,
         * throws a plain Exception rather than returning null.
         */
        fun byId(id: Int): Motivation {
            return when (id) {
                1011 -> LookAtYouGo
                1012 -> YoureDoingGreat
                1013 -> KeepItUp
                1014 -> Hooray
                1015 -> HighFive
                else -> throw Exception("Invalid Motivation Id $id")
            }
        }

        /**
         * Chooses uniformly from a list of four objects built on each call. Hooray is not in that
         * list, so random never returns it.
         */
        fun random(): Motivation {
            return listOf(
                    LookAtYouGo,
                    YoureDoingGreat,
                    KeepItUp,
                    HighFive
            ).random()
        }
    }
}
