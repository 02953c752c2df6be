/*
 * Holder for one mood cell; StatsMoodAdapter creates it for every view type other than
 * TYPE_WEEK_DAY.
 */
package app.stats.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.StatsMoodListItemBinding

class MoodViewHolder(parent: ViewGroup) :
    BindingViewHolder<StatsMoodListItemBinding>(
        StatsMoodListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
