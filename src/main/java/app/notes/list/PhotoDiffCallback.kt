/*
 * Uris count as the same item only when equal, so a changed Uri is treated as a removal plus an
 * insertion.
 */
package app.notes.list

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil

class PhotoDiffCallback : DiffUtil.ItemCallback<Uri>() {
    override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem
}
