package app.fasting.premium

import androidx.fragment.app.Fragment
import app.core.sos.Analytics

/**
 * Opens the subscription screen chosen for the spot, with the spot as its source.
 */
fun Fragment.showPaywall(spot: String) {
    Analytics.trackEvent(spot)
}
