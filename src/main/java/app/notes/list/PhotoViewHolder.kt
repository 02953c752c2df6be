package app.notes.list

import android.net.Uri
import android.view.LayoutInflater
import app.config.fixMediaUri
import com.bumptech.glide.Glide
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.PhotoListItemBinding

class PhotoViewHolder(
    parent: ViewGroup,
    onDelete: (position: Int) -> Unit,
    openPhoto: (position: Int) -> Unit
) : BindingViewHolder<PhotoListItemBinding>(
    PhotoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    init {
        // adapterPosition is read at click time, so it follows moves and deletions; it is
        // RecyclerView.NO_POSITION (-1) while the item is pending removal.
        binding.ivDelete.setOnClickListener { onDelete(adapterPosition) }
        binding.root.setOnClickListener { openPhoto(adapterPosition) }
    }

    fun bind(uri: Uri) {
        Glide.with(binding.ivPhoto).load(uri.fixMediaUri()).centerCrop().into(binding.ivPhoto)
    }
}
