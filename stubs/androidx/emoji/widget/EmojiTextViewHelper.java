/*
 * Stand-in for androidx.emoji:emoji (see androidx.emoji.text.EmojiCompat): the text view helper.
 * Without an emoji font it passes the text view's filters, caps and transformation through.
 */
package androidx.emoji.widget;

import android.text.InputFilter;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    public EmojiTextViewHelper(TextView textView) {
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }

    public void setAllCaps(boolean allCaps) {
    }

    public void updateTransformationMethod() {
    }
}
