/*
 * Holder for the nutrients row. It only inflates the layout, and NutrientsAdapter sets its plate
 * images and texts through viewBinding.
 */
package e.b.a.a.meals.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.NutrientsListItemBinding

class NutrientsViewHolder(parent: ViewGroup) :
    BindingViewHolder<NutrientsListItemBinding>(
        NutrientsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
