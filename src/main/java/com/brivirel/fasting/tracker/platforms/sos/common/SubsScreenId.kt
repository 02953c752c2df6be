/*
 * Enumerates the subscription screens, each pairing a display name (screenId) with a snake_case
 * parameter id (paramId). ChallengeScreenVariant uses LTO_CHALLENGE_GIFT's screenId as its
 * default. @Keep stops code shrinking from removing or renaming the enum and its members.
 */
package com.brivirel.fasting.tracker.platforms.sos.common

import androidx.annotation.Keep

@Keep
enum class SubsScreenId constructor(val screenId: String, val paramId: String) {
    LTO_LIGHT("LTO Snacks Light", "lto_light"),
    LTO_DARK("LTO Pizza Dark", "lto_dark"),
    TWO_BUTTONS("Food Photo", "food_photo"),
    TWO_BUTTONS_PRICE("Food Photo Price", "food_photo_price"),
    TRY_FREE_FISH("Try Free Fish", "try_free_fish"),
    TRY_FREE_BREAKFAST("Try Free Breakfast", "try_free_breakfast"),
    DIGEST("Digest", "digest"),
    WEIGHT_LOSS("Weight Loss", "weight_loss"),
    WL_FEATURES("Moving Features Tiles", "weight_loss_features"),
    LTO_CHALLENGE_GIFT("LTO Challenge Gift", "lto_challenge_gift"),
    LTO_NEW_YEAR("NY Discount", "lto_new_year"),
    LTO_CANCEL_SURVEY("Cancel Survey", "lto_cancel_survey"),
    DIALOG_CANCEL_SURVEY("Dialog Cancel Survey", "dialog_cancel_survey"),
    GIRL_PHOTO("Girl Photo", "girl_photo"),
    SCROLL("Second Screen Reasons", "second_screen_reasons");

    companion object
}
