package app.config

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.widget.TextView
import kotlinx.coroutines.rx2.asFlow
import app.auth.model.User
import app.auth.ui.ProgressDrawableSpan
import app.duration.format.DurationLabel
import com.brivirel.fasting.tracker.platforms.sos.common.SubscriptionType
import com.brivirel.platforms.auth.data.JwtPayload
import com.brivirel.platforms.auth.model.exception.AuthException
import com.brivirel.platforms.auth.model.exception.ErrorResponse
import com.brivirel.platforms.auth.model.exception.ResponseException
import com.brivirel.sos.core.data.Period
import com.google.gson.Gson
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import timber.log.Timber

/**
 * Add progress-icon instead text
 */
fun TextView.addProgress() {
    val progressSpan = ProgressDrawableSpan(this)

    // Three padding spaces; the span covers only the last one, leaving two spaces before the icon.
    val ssbCurrent = SpannableString("$text   ")
    ssbCurrent.setSpan(
        progressSpan,
        ssbCurrent.length.dec(),
        ssbCurrent.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    text = ssbCurrent
}

/**
 * Remove progress-icon from text (if exist)
 */
fun TextView.removeProgress() {
    val currentSpan = SpannableString.valueOf(text)

    val spans = currentSpan.getSpans(
        0,
        currentSpan.length,
        DynamicDrawableSpan::class.java
    )
    // Removes every DynamicDrawableSpan, not only ones added by addProgress.
    spans.forEach { span -> currentSpan.removeSpan(span) }

    // trimEnd drops the padding spaces that addProgress appended.
    text = currentSpan.trimEnd()
}

@Suppress("UNCHECKED_CAST")
internal fun <C, T> getPrivateField(obj: C, clazz: Class<C>, name: String): T {
    val field = clazz.getDeclaredField(name)
    // Throws NoSuchFieldException for an unknown name; a wrong T fails only where the result is
    // used.
    field.isAccessible = true
    return field[obj] as T
}

val Uri.removeUnwantedString: Uri
    get() {
        // A null path throws; paths without ORIGINAL come back unchanged.
        if (path!!.contains("ORIGINAL")) {
            val brokenPaths = this.path!!.split("content://")
            var goodPath = this.path!!

            for (brokenPath in brokenPaths) {
                if (brokenPath.contains("media/")) {
                    val splPhoto = brokenPath.split("/ORIGINAL/")
                    for (photoNode in splPhoto) {
                        if (photoNode.contains("media/")) {
                            goodPath = "content://$photoNode"
                            break
                        }
                    }
                    break
                }
            }

            return Uri.parse(goodPath)
        } else {
            return this
        }
    }

fun Double.trimDoubleZeros(): String {
    return toString().removeZero()
}

fun Float.trimFloatZeros(): String {
    return toString().removeZero()
}

fun String.removeZero(): String {
    // Strips a dot plus trailing zeros at the end: "2.0" becomes "2", but "2.50" stays.
    return replace(Regex("\\.0*$"), "")
}

fun <T : Any> Single<T>.toFlow(): Flow<T> = this.toObservable().asFlow()

/**
 * Inverse of toIsoPeriod; unknown ISO text gives null.
 */
fun DurationLabel.toInt() = when (this.isoText) {
    "P1W" -> 0
    "P1M" -> 1
    "P3M" -> 2
    "P6M" -> 3
    "P1Y" -> 4
    else -> null
}

@Suppress("MagicNumber")
fun toIsoPeriod(period: Int) = when (period) {
    0 -> DurationLabel("P1W")
    1 -> DurationLabel("P1M")
    2 -> DurationLabel("P3M")
    3 -> DurationLabel("P6M")
    4 -> DurationLabel("P1Y")
    else -> throw IllegalArgumentException("Unknown period {$period}")
}

internal fun JwtPayload.toModel() = User(
    user.id,
    user.payment?.toString(),
    username
)

@Suppress("UNCHECKED_CAST")
fun <T> Response<T>.dematerialize(): T {
    if (isSuccessful) return body() as T
    // Non-2xx responses throw with the HTTP code and raw error body text.
    throw ResponseException(code(), errorBody()!!.string())
}

internal suspend fun <T> handleAuthError(
    uiTrackActionType: AuthException.ExceptionType,
    block: suspend () -> T
): T {
    try {
        return block()
    } catch (exception: ResponseException) {
        val errorResponse = try {
            // The message holds the error body; unparsable text falls back to a generic message.
            Gson().fromJson(exception.message, ErrorResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val message = errorResponse?.message
            ?: "Error occurred during action type $uiTrackActionType"

        logError(exception, message)
        throw AuthException(
            uiTrackActionType,
            errorResponse,
            exception
        )
    } catch (exception: AuthException) {
        // Already an AuthException, so it is rethrown unwrapped to keep its details.
        logError(exception)
        throw exception
    } catch (exception: Exception) {
        // Any other failure is wrapped, tagged with the given action type.
        logError(exception)
        throw AuthException(uiTrackActionType, cause = exception)
    }
}

fun String.addSign(): String =
    if (this != "0" && !this.isNegative()) {
        "+ $this"
    } else {
        this
    }

fun String.isNegative(): Boolean = this.startsWith('-')

fun logError(error: Throwable, message: String? = null) {
    Timber.tag("MosaicAuth").e(error, message)
}

fun SubscriptionType.toPeriodPair(): Pair<Period, Int> =
    when (this) {
        // Pairs are (unit, count), e.g. THREE_MONTH is three MONTH units.
        SubscriptionType.WEEKLY -> Period.WEEK to 1
        SubscriptionType.MONTHLY -> Period.MONTH to 1
        SubscriptionType.THREE_MONTH -> Period.MONTH to 3
        SubscriptionType.SIX_MONTH -> Period.MONTH to 6
        SubscriptionType.ANNUAL -> Period.YEAR to 1
    }

/**
 * A stored photo is a content or file uri; one saved as a bare path (no scheme) is read as a file.
 */
fun Uri.fixMediaUri(): Uri = if (scheme == null) Uri.fromFile(java.io.File(toString())) else this
