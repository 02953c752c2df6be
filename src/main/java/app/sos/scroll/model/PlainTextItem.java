/*
 * List model holding the string that a plain text row displays.
 */
package app.sos.scroll.model;

import app.ui.items.ListItem;

public class PlainTextItem implements ListItem {

    public final String text;

    public PlainTextItem(String text) {
        this.text = text;
    }

}
