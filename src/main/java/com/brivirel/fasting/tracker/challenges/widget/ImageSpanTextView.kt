/*
 * Renders inline [img src=name/] tags as images inside a text view. Each setText call wraps the
 * text in a Spannable and scans it with a regex. Each tag's characters are then covered by an
 * ImageSpan of the drawable with that resource name, sized to the line height. Old ImageSpans
 * lying wholly inside a tag are dropped before the new one is set.
 */
package com.brivirel.fasting.tracker.challenges.widget

import android.content.Context
import android.text.Spannable
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Matcher
import java.util.regex.Pattern

class ImageSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Replaces [img src=name/] tags with image spans of the named drawables
    override fun setText(text: CharSequence, type: BufferType) {
        val context = context
        var spanContainsImage: Boolean

        // Used as both width and height of every image, so images are square and as tall as a
        // line: lineHeight 48 gives bounds 0,0,48,48.
        val textSize = lineHeight
        val spannable = spannableFactory.newSpannable(text)
        // \Q…\E quotes the brackets literally, and group 1 captures letters, digits and
        // underscores only, so "[img src=ic_star/]" yields "ic_star" while a name with spaces or
        // dots is not matched.
        val p = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E")
        val imgTagMatcher: Matcher = p.matcher(spannable)
        while (imgTagMatcher.find()) {
            val imgTagRangeSpans =
                spannable.getSpans(imgTagMatcher.start(), imgTagMatcher.end(), ImageSpan::class.java)
            spanContainsImage = true
            // Spans fully inside the tag are removed so images do not stack on repeated setText
            // calls. A span reaching outside the tag stops the loop, and that tag then gets no new
            // span.
            for (imgTagRangeSpan in imgTagRangeSpans) {
                val spanRangeStart = spannable.getSpanStart(imgTagRangeSpan)
                val spanRangeEnd = spannable.getSpanEnd(imgTagRangeSpan)
                if (spanRangeStart < imgTagMatcher.start() ||
                    spanRangeEnd > imgTagMatcher.end()
                ) {
                    spanContainsImage = false
                    break
                }
                spannable.removeSpan(imgTagRangeSpan)
            }
            val resName =
                spannable.subSequence(imgTagMatcher.start(1), imgTagMatcher.end(1))
                    .toString()
                    .trim { it <= ' ' }
            // Looks the name up at runtime among drawables of the app's own package.
            val id = context.resources.getIdentifier(
                resName,
                "drawable",
                context.packageName
            )
            val drawable = context.resources.getDrawable(id)
            drawable.setBounds(0, 0, textSize, textSize)
            if (spanContainsImage) {
                val span = ImageSpan(drawable)
                spannable.setSpan(
                    span,
                    imgTagMatcher.start(),
                    imgTagMatcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Always passes SPANNABLE, whatever type was requested, so the image spans are kept.
        super.setText(spannable, BufferType.SPANNABLE)
    }

    companion object {
        /**
         * One factory is shared by all instances through the companion object.
         */
        val spannableFactory = Spannable.Factory.getInstance()
    }
}
