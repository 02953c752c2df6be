/*
 * Base holder for meal rows. Its bind fills the shared timeline and badge views from a PhaseInfo
 * through abstract getters, so each subclass only maps those getters to its own binding's views.
 */
package e.b.a.a.meals.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.di.factory.PhaseInfo
import app.ui.util.BindingViewHolder

abstract class MealItemViewHolder<T : ViewBinding>(viewBinding: T) :
    BindingViewHolder<T>(viewBinding) {

    open fun bind(item: PhaseInfo, isLast: Boolean) {
        // The top connector is hidden only on the first row, and the bottom one is hidden when the
        // caller marks the row as last.
        getTopDashView().isVisible = adapterPosition != 0
        getBottomDashView().isVisible = !isLast

        getCheckMarkView().setImageResource(item.marker)
        getBadgeView().setBackgroundResource(item.background)
        getBadgeTypeView().setBackgroundResource(item.badge)
        getBadgeTypeView().setText(item.id)
        getNameView().setText(item.text)
    }

    abstract fun getTopDashView(): View
    abstract fun getBottomDashView(): View
    abstract fun getCheckMarkView(): ImageView
    abstract fun getBadgeView(): View
    abstract fun getBadgeTypeView(): TextView
    abstract fun getNameView(): TextView
}
