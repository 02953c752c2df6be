/*
 * Scroll-offer screen state holding entries, labels, a placement anchor and a list mode, which
 * start as empty lists, TOP_LEFT and SHORT_LIST.
 */
package app.offer.scroll;

import com.brivirel.sos.variant.scroll.VariantScrollOfferActivity;

import app.core.sos.SosScreenState;

import java.util.ArrayList;
import java.util.List;

public class ScrollOfferContent extends SosScreenState {
    public enum Anchor {TOP_LEFT, TOP_RIGHT, BOTTOM_CENTER}

    public List<ScrollEntry> entries = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public Anchor anchor = Anchor.TOP_LEFT;
    public ListMode listMode = ListMode.SHORT_LIST;

    public enum ListMode {SHORT_LIST, COMPARE_LIST}

    public ScrollOfferContent(VariantScrollOfferActivity activity) {
    }
}
