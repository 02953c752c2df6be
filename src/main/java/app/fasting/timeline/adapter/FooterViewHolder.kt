/*
 * Wraps an already inflated footer row view, with no binding logic.
 */
package app.fasting.timeline.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
