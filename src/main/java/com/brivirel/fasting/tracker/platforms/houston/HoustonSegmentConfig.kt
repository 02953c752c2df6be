/*
 * Segment config read from JSON with Gson. Each property is bound to a snake_case key through
 * SerializedName, and each is nullable. ConfigHandler persists only the properties that are not
 * null.
 */
package com.brivirel.fasting.tracker.platforms.houston

import app.data.preferences.LtoSettings
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults such as "quiz" or false are used only when Kotlin code calls this constructor
 * and leaves those arguments out.
 */
data class HoustonSegmentConfig(
    @SerializedName("premium_spots_data")
    @Expose
    var premiumSpotsData: MutableList<PremiumSpotsDatum>?,

    @SerializedName("lto")
    @Expose
    var ltoSettings: LtoSettings?,

    @SerializedName("weight_limit")
    @Expose
    var weightLimit: Long? = 0L,

    @SerializedName("onboarding_type")
    @Expose
    var onboardingType: String? = "quiz",

    @SerializedName("return_notification_enabled")
    @Expose
    var returnBackNotificationEnabled: Boolean? = false,

    @SerializedName("after_first_start_first_screen_on")
    @Expose
    var afterFirstStartFirstScreenOn: Int?,

    @SerializedName("should_sub_before_plan")
    @Expose
    var shouldSubBeforePlan: Boolean? = false,

    @SerializedName("show_health_notice_in_quiz")
    @Expose
    var showHealthNoticeInQuiz: Boolean? = false,

    @SerializedName("web_login_enabled")
    @Expose
    var webLoginEnabled: Boolean? = false,

    @SerializedName("show_new_year_resolution")
    @Expose
    var showNYResolution: Boolean? = false
)
