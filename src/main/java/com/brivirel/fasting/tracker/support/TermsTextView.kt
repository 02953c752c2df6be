/*
 * Turns marked text into tappable links. After a 100 ms delay, the view rereads its own text,
 * blanks every '#' and '@' to a space, and spans the range from the first to the last '#' with the
 * privacy policy link and the range from the first to the last '@' with the EULA link, both in the
 * accent color. The delay lets the rewrite see text assigned after construction.
 */
package com.brivirel.fasting.tracker.support

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dailyburn.fasting.tracker.R

class TermsTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    /**
     * Resolved once at construction and used for both link ranges.
     */
    private val accentColor = ContextCompat.getColor(context, R.color.colorFastingAccent)

    init {
        // Text between the '#' markers links to the privacy policy, text between the '@' markers to the EULA
        postDelayed({
            val text = this.text.toString()
            // Example: in "Read #Privacy# and @EULA@" the '#' indices are 5 and 13, so the span
            // [5, 13) covers " Privacy", including the blanked opening marker and excluding the
            // closing one.
            val start = text.indexOfFirst { it == '#' }
            val end = text.indexOfLast { it == '#' }
            val start2 = text.indexOfFirst { it == '@' }
            val end2 = text.indexOfLast { it == '@' }
            // Swapping markers for spaces keeps the length, so indices taken from the original
            // text still fit text1.
            val text1 = text.replace('#', ' ').replace('@', ' ')
            val spanned = SpannableString(text1)
            // A missing marker gives index -1, which makes setSpan throw, and the catch below
            // handles that.
            this.text = try {
                spanned.setSpan(URLSpan("http://legal.example/privacypolicy/"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanned.setSpan(ForegroundColorSpan(accentColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanned.setSpan(URLSpan("http://legal.example/eula/"), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanned.setSpan(ForegroundColorSpan(accentColor), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanned
            } catch (e: Exception) {
                timber.log.Timber.v(e)
                //fallback
                spanned.getSpans(0, spanned.length, Any::class.java).forEach { spanned.removeSpan(it) }
                this.text = text1
                spanned
            }
            // Runs on both paths so that any URLSpan left in the text responds to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }, 100)
    }
}
