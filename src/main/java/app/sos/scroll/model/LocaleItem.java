/*
 * List model holding a Locale; LocaleViewHolder binds it without reading this value.
 */
package app.sos.scroll.model;

import java.util.Locale;

import app.ui.items.ListItem;

public class LocaleItem implements ListItem {

    public final Locale locale;

    public LocaleItem(Locale locale) {
        this.locale = locale;
    }

}
