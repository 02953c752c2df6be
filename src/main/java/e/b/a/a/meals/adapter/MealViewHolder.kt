/*
 * Meal row holder for phases without a time window. It inflates the plain meal item layout and
 * maps the base class's view getters to its binding, adding nothing to bind.
 */
package e.b.a.a.meals.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivirel.fasting.tracker.databinding.MealListItemBinding

class MealViewHolder(
    parent: ViewGroup
) : MealItemViewHolder<MealListItemBinding>(
    MealListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    /**
     * Views are looked up once at construction and returned by the getters on every bind.
     */
    val topDash: View = viewBinding.topDash
    val bottomDash: View = viewBinding.bottomDash
    val checkMark: ImageView = viewBinding.checkMark
    val badge: View = viewBinding.badge
    val badgeType: TextView = viewBinding.tvBadgeType
    val name: TextView = viewBinding.tvName

    override fun getTopDashView() = topDash

    override fun getBottomDashView() = bottomDash

    override fun getCheckMarkView() = checkMark

    override fun getBadgeView() = badge

    override fun getBadgeTypeView() = badgeType

    override fun getNameView() = name
}
