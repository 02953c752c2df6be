/*
 * A card view that inflates its own layout, moves itself under the calendar row that ends a range
 * selection, and passes its two button clicks to an optional listener; the listener can be set or
 * replaced at any time because clicks read it only when they happen.
 */
package com.brivirel.fasting.tracker.stats.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.calendar.month.SelectionState
import androidx.viewbinding.ViewBinding
import com.brivirel.fasting.tracker.databinding.GapSelectionViewBinding
import com.google.android.material.card.MaterialCardView

class GapSelectionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attributeSet, defStyleAttr) {

    /**
     * Inflated into this card on first access, which the init block below triggers during
     * construction; no locking is used, so access is expected from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        GapSelectionViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun getViewBinding(): GapSelectionViewBinding {
        return binding
    }

    /**
     * While this is null, button clicks are ignored.
     */
    var listener: GapSelectionListener? = null

    /**
     * Keeps the card just below the calendar row that ends the selected range; row is that row's
     * bottom within the calendar.
     */
    fun updatePosition(calendarView: View?, row: Int, selection: SelectionState) {
        // Any other selection state, or a missing calendar view, leaves the card where it is.
        if (calendarView != null && selection is SelectionState.RangeSelection) {
            // Adds the row offset to the calendar's top edge, so a calendar with top 100 and row
            // 240 puts the card at y 340.
            y = (calendarView.top + row).toFloat()
        }
    }

     interface GapSelectionListener {
        fun onStartSelected(view: GapSelectionView)
        fun onEndSelected(view: GapSelectionView)
    }

    init {
        binding.btnCancel.setOnClickListener {
            listener?.onEndSelected(this)
        }

        binding.btnApply.setOnClickListener {
            listener?.onStartSelected(this)
        }
    }
}
