/*
 * Formats challenge times and texts and opens the challenge dialogs from any BackPressFragment.
 * The top-level extension functions do the work, and the ChallengeUi object only forwards to them
 * so screens can call them without the receiver syntax. In the fail dialog, all three buttons go
 * through one CloseEventHandler that is built after the dialog is shown. The congratulations path
 * either logs a screen variant or shows a dialog, never both.
 */
package app.fasting.onboarding

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import app.core.sos.Analytics
import app.challenges.ChallengeDisplay
import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.ChallengeScreen
import app.challenges.dialog.CancelDialogClickListener
import app.challenges.dialog.ChallengeCongratsDialog
import app.challenges.dialog.CloseEventHandler
import app.challenges.dialog.GiveUpClickListener
import app.challenge.ui.ChallengeProvider
import app.challenge.ui.FailDialogView
import app.tracker.dashboard.recent.throttle.ThrottleClickListener
import com.brivirel.fasting.data.model.FastingPlanCategoryType
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.base.BackPressFragment
import com.brivirel.fasting.tracker.platforms.sos.challenge.ChallengeScreenVariant
import com.dailyburn.fasting.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.threeten.bp.Duration
import java.util.concurrent.TimeUnit

/**
 * Builds "h:mm:ss" by taking whole hours off a copy of the duration, then whole minutes, leaving
 * seconds. Hours are neither padded nor wrapped at 24. For example, 3725 s gives 1 hour, 2 minutes
 * padded to "02" and 5 seconds padded to "05", so "1:02:05". The padded minute string is parsed
 * back with toLong before it is subtracted.
 */
fun Duration.formatElapsed(): String =
    toHours().let { hours ->
        Duration.from(this)
            .minusHours(hours)
            .toMinutes()
            .let { minute -> if (minute > 9) minute.toString() else "0$minute" }
            .let { formattedMinute ->
                Duration.from(this)
                    .minusHours(hours)
                    .minusMinutes(formattedMinute.toLong())
                    .seconds
                    .let { second -> if (second > 9) second.toString() else "0$second" }
                    .let { "$hours:$formattedMinute:$it" }
            }
    }


/**
 * Days always show a count, even zero. Hours show a count only when positive. Zero hours and any
 * other unit fall through to the "ends soon" text, so 0 HOURS gives ends_soon rather than "0
 * hours".
 */
fun ChallengeDuration.getFormattedLeftTime(resources: Resources): String =
    when {
        // getQuantityString only picks the plural form for the count; format then puts the number
        // into that pattern.
        unit == TimeUnit.DAYS -> resources.getQuantityString(R.plurals.n_days, duration)
            .format(duration)

        unit == TimeUnit.HOURS && duration > 0 -> resources.getQuantityString(
            R.plurals.n_hours,
            duration
        )
            .format(duration)

        else -> resources.getString(R.string.ends_soon)
    }

/**
 * Puts the description into the why_s template, then colors and bolds the text from the start
 * through the first colon. For example, a colon at index 5 gives spans over 0 to 6, because the
 * end is exclusive.
 */
fun Challenge.getSpannableDescription(context: Context): CharSequence {
    val text = context.resources.getString(descriptionResId)
    val whyYouChallenge = context.resources.getString(R.string.why_s, text)
    return SpannableString(whyYouChallenge)
        .apply {
            // Highlight the leading label up to and including the colon
            val colonPos = indexOf(":")
            setSpan(
                ForegroundColorSpan(context.getColor(R.color.colorFastingAccent)),
                0, colonPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.BOLD),
                0, colonPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

}

/**
 * The challenge texts as the challenge screens call them.
 */
object ChallengeUi {
    /**
     * Each member forwards unchanged to the extension function of the same purpose below.
     */
    fun toSpannableDescription(challenge: Challenge, context: Context): CharSequence = challenge.getSpannableDescription(context)

    fun formatLeftTime(left: ChallengeDuration, resources: Resources): String = left.getFormattedLeftTime(resources)

    fun showGiveUpAttentionDialog(context: BackPressFragment<*>, challenge: Challenge, action: () -> Unit) =
        context.showGiveUpAttentionDialog(challenge, action)

    fun showCongratulations(context: BackPressFragment<*>, challenge: ChallengeDisplay, screen: ChallengeScreen, action: (Challenge?) -> Unit) =
        context.showChallengeCongratulations(challenge, screen, action)

    fun showFailDialog(context: BackPressFragment<*>, challenge: Challenge, source: ChallengeEvent.ChallengeSource, selectedAction: (Challenge) -> Unit, dismissAction: () -> Unit) =
        context.showFailDialog(challenge, source, selectedAction, dismissAction)
}

/**
 * True only when the provider holds a challenge that is the previous level of the given one. A
 * null provider challenge yields null, which is not equal to true, so the result is false.
 */
internal fun ChallengeProvider.matchesChallenge(challenge: Challenge) =
    this.challenge?.isPreviousLevelOf(challenge) == true


internal fun BackPressFragment<*>.showChallengeCongratulations(
    challengeDoneWrapper: ChallengeDisplay,
    source: ChallengeScreen,
    callback: (Challenge?) -> Unit,
) {
    // The showSub branch only logs the variant, tagged with the challenge's name resource, and
    // shows no dialog.
    if (challengeDoneWrapper.showSub) {
        Analytics.logScreenVariant(
            "1st Challenge Completed",
            ChallengeScreenVariant(
                "1st Challenge Completed",
                "LTO Challenge Gift",
                challengeDoneWrapper.challenge.nameResId
            )
        )
    } else {
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        ChallengeCongratsDialog(
            activity as MainActivity,
            challengeDoneWrapper.challenge,
            callback,
            source
        ).show()
    }
}

internal fun BackPressFragment<*>.showFailDialog(
    challenge: Challenge,
    source: ChallengeEvent.ChallengeSource,
    restartCallback: (Challenge) -> Unit,
    callback: (() -> Unit)?
) {
    val view = FailDialogView(requireContext())
    // The dialog is shown before the handler is built, so the handler receives the live dialog it
    // has to close.
    val dialog = MaterialAlertDialogBuilder(requireContext())
        .setView(view)
        .setBackground(requireContext().getDrawable(R.drawable.md_transparent))
        .show()
    // The handler holds both callbacks and the source; the FailAction passed in decides which one
    // applies.
    val closeHandler = CloseEventHandler(dialog, view, challenge, callback, restartCallback, source)

    // The challenge name is resolved and inserted into the failure title template.
    view.viewBinding.tvTitle.text =
        view.resources.getString(
            R.string.oops_challenge_failed,
            view.resources.getString(challenge.nameResId)
        )

    // The action tells the handler which of the three buttons closed the dialog.
    view.viewBinding.btnAccept.setOnClickListener { closeHandler(FailDialogView.FailAction.OPEN_CHALLENGES) }
    view.viewBinding.btnRestart.setOnClickListener { closeHandler(FailDialogView.FailAction.RESTART) }
    view.viewBinding.ibtClose.setOnClickListener { closeHandler(FailDialogView.FailAction.CLOSE) }
}

/**
 * Asks for the day the challenge starts, from today on, and hands the picked day to callback.
 */
internal fun BackPressFragment<*>.showStartDatePicker(
    challenge: Challenge,
    callback: (org.threeten.bp.LocalDate) -> Unit
) {
    val today = org.threeten.bp.LocalDate.now()
    // DatePickerDialog months are zero-based, while LocalDate months are one-based. For March,
    // monthValue 3 is passed as 2, and a picked 2 comes back as 3.
    android.app.DatePickerDialog(requireContext(), { _, year, month, day ->
        callback(org.threeten.bp.LocalDate.of(year, month + 1, day))
    }, today.year, today.monthValue - 1, today.dayOfMonth).apply {
        setTitle(challenge.nameResId)
        // The minimum is set a second before now, so today stays selectable and earlier days are
        // disabled.
        datePicker.minDate = System.currentTimeMillis() - 1000
    }.show()
}

internal fun BackPressFragment<*>.showGiveUpAttentionDialog(
    challenge: Challenge,
    finishCallback: () -> Unit
) {
    // "Yes" hands finishCallback and the challenge to GiveUpClickListener, and "No" uses the
    // shared CancelDialogClickListener object.
    MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.challenge_giveup_alert)
        .setPositiveButton(
            R.string.yes,
            GiveUpClickListener(
                finishCallback,
                challenge
            )
        )
        .setNegativeButton(
            R.string.no,
            CancelDialogClickListener
        )
        .show()
}

/**
 * Returns a listener built from this view, the action and a 300 ms window unless the caller passes
 * other values.
 */
fun View.throttleClicks(
    delay: Long = 300,
    units: TimeUnit = TimeUnit.MILLISECONDS,
    action: (View) -> Unit,
): ThrottleClickListener<View> {
    return ThrottleClickListener(this, action, delay, units)
}

fun FastingPlanCategoryType.getCategoryTitle(context: Context): String {
    // The when has no else branch, so it must cover every category; a new category type needs its
    // own title string here.
    return when (this) {
        FastingPlanCategoryType.RECOMMENDED -> context.resources.getString(R.string.plan_category_recommended)
        FastingPlanCategoryType.FIXED -> context.resources.getString(R.string.plan_category_fixed)
        FastingPlanCategoryType.CUSTOM -> context.resources.getString(R.string.plan_category_custom)
        FastingPlanCategoryType.CURRENT -> context.resources.getString(R.string.plan_category_current)
    }
}
