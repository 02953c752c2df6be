/*
 * Screen state for the initial offer, adding a mutable feature list that starts empty, never null.
 */
package app.offer.initial;

import app.core.sos.SosScreenState;
import app.offer.initial.model.InitialFeature;

import java.util.ArrayList;
import java.util.List;

public class InitialOfferContent extends SosScreenState {
    public List<InitialFeature> features = new ArrayList<>();
}
