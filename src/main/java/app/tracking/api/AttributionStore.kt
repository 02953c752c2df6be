/*
 * Republishes each attribution change to a BehaviorSubject, so each new subscriber at once
 * receives the latest attribution.
 */
package app.tracking.api

import app.houston.ConfigMarker
import app.houston.SimpleAttribution
import io.reactivex.subjects.BehaviorSubject

class AttributionStore : ConfigMarker {
    val attribution = BehaviorSubject.create<SimpleAttribution>()

    override fun onAttributionChanged(attribution: SimpleAttribution) = this.attribution.onNext(attribution)
}
