package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ViewItemWdInspireBinding

/**
 * Holds only the inflated layout, and unbind keeps the default no-op.
 */
class InspireViewHolder(parent: ViewGroup) :
    UnbindableViewHolder<ViewItemWdInspireBinding>(
        ViewItemWdInspireBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
    )
