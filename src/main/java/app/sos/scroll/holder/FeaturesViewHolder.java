/*
 * Shows the feature strings as one text block, with a checkbox drawable span at line starts, and
 * wires the premium button. The last fully bound item and the default locale are cached. When an
 * equal item is bound again under the same locale, only the click listener is refreshed and the
 * spanned text is not rebuilt.
 */
package app.sos.scroll.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DrawableMarginSpan;
import android.view.View;
import android.widget.TextView;

import app.sos.scroll.model.FeaturesItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;
import app.util.text.StringBuilders;

import com.dailyburn.fasting.tracker.R;

import java.util.List;
import java.util.Locale;

public class FeaturesViewHolder extends ItemViewHolder {

    public TextView featuresText;
    public TextView premiumButton;
    /**
     * Locale and item from the last full rebuild, which bind compares against to skip repeat work.
     */
    public Locale locale;
    public FeaturesItem item;

    public FeaturesViewHolder(View view) {
        super(view);
        featuresText = itemView.findViewById(R.id.tvFeatures);
        premiumButton = itemView.findViewById(R.id.btnPremium);
    }

    @Override
    public void bind(ListItem listItem) {
        FeaturesItem item = (FeaturesItem) listItem;
        // Set before the early return, so the button always acts for the item just bound.
        premiumButton.setOnClickListener(new FeaturesClickListener(item));

        // FeaturesItem does not override equals, so only the very same instance counts as a match
        // here.
        if (Locale.getDefault().equals(locale) && this.item != null && this.item.equals(item)) {
            return;
        }
        locale = Locale.getDefault();
        this.item = item;

        TextView textView = featuresText;
        List<String> features = item.features;

        Context context = itemView.getContext();

        Drawable checkbox = context.getDrawable(2131231069);
        int drawablePadding = context.getResources().getDimensionPixelSize(R.dimen.sos_scroll_checkbox_margin);

        StringBuilder builder = new StringBuilder();
        for (String feature : features) {
            StringBuilders.append(builder, "\n", "\n", feature);
        }

        // replaceFirst drops just the first newline in the built text; a newline has no special
        // meaning in the regex.
        final String stringFeatures = builder.toString().replaceFirst("\n", "");

        SpannableString ss = new SpannableString(stringFeatures);

        // mark the first character of each line that starts a feature
        int index = -1;
        while ((index = stringFeatures.indexOf("\n", index + 1)) != -1) {
            // A newline followed by another newline marks a blank line, which gets no checkbox.
            if (stringFeatures.charAt(index + 1) == '\n') {
                continue;
            }
            // The span covers one character, the one right after the newline.
            ss.setSpan(new DrawableMarginSpan(checkbox, drawablePadding), index + 1, index + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        textView.setText(ss);
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (FeaturesItem)listItem;
    }

}
