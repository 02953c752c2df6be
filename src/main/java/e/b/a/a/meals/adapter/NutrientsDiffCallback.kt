/*
 * Diffs lists of fasting stages. Two stages count as the same row when their kind matches, and
 * that row is redrawn unless the two stages are equal.
 */
package e.b.a.a.meals.adapter

import androidx.recyclerview.widget.DiffUtil
import app.di.factory.FastingStage

class NutrientsDiffCallback : DiffUtil.ItemCallback<FastingStage>() {

    override fun areItemsTheSame(oldItem: FastingStage, newItem: FastingStage): Boolean {
        return oldItem.kind == newItem.kind
    }

    override fun areContentsTheSame(oldItem: FastingStage, newItem: FastingStage): Boolean {
        return oldItem == newItem
    }
}
