/*
 * Defines the mood options as singletons, each with a code, an icon resource and a label resource.
 */
package app.fasting.journal.model

import com.dailyburn.fasting.tracker.R

sealed class Mood(code: Int, val iconRes: Int, val labelRes: Int) : CodedItem(code) {

    companion object {
        /**
         * This order differs from the declaration and code order, and Note lists mood icons in
         * this order. For example, mood codes [101, 106] yield NormalMood's icon before
         * AngryMood's.
         */
        val ALL = listOf(
            NormalMood,
            EnergeticMood,
            HappyMood,
            TiredMood,
            AngryMood,
            AnxiousMood,
            MoodyMood
        )
    }

    object AngryMood : Mood(101, R.drawable.ic_mood_angry, R.string.mood_angry)
    object AnxiousMood : Mood(102, R.drawable.ic_mood_anxious, R.string.mood_anxious)
    object EnergeticMood : Mood(103, R.drawable.ic_mood_energetic, R.string.mood_energetic)
    object HappyMood : Mood(104, R.drawable.ic_mood_happy, R.string.mood_happy)
    object MoodyMood : Mood(105, R.drawable.ic_mood_moody, R.string.mood_moody)
    object NormalMood : Mood(106, R.drawable.ic_mood_normal, R.string.mood_normal)
    object TiredMood : Mood(107, R.drawable.ic_mood_tired, R.string.mood_tired)
}
