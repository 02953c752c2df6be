/*
 * Screen state for the full offer, adding a mutable feature list that starts empty, never null.
 */
package app.offer.full;

import app.core.sos.SosScreenState;
import app.offer.full.model.Feature;

import java.util.ArrayList;
import java.util.List;

public class FullOfferContent extends SosScreenState {
    public List<Feature> features = new ArrayList<>();
}
