/*
 * Binds a note row with free text and a list of photos to a TextAndPhotos item, editing it in
 * place. Removing a photo through the nested PhotoAdapter drops it from data.photos and asks the
 * owner to refresh this row through updatePosition. Opening a photo is passed straight through to
 * openPhoto. Typing goes through textWatcher, which copies the text into data.text and calls
 * textChanged, and the add button calls requestPhotoPicker.
 */
package app.notes.list

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.fasting.journal.model.NoteSelection.TextAndPhotos
import com.brivirel.fasting.tracker.databinding.TextPhotoNoteItemBinding

class TextPhotoNoteViewHolder(
        parent: ViewGroup,
        updatePosition: (position: Int) -> Unit,
        requestPhotoPicker: () -> Unit,
        openPhoto: (photoUri: Uri) -> Unit,
        textChanged: () -> Unit
) : BindingItemViewHolder<TextPhotoNoteItemBinding, TextAndPhotos>(
    TextPhotoNoteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    updatePosition
) {
    private val textChangedCallback = textChanged

    val photoAdapter = PhotoAdapter({
        data.photos.remove(it)
        updatePosition(adapterPosition)
    }, openPhoto)

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            data.text = s.toString()
            textChangedCallback()
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    init {
        viewBinding.rvPhotos.setHasFixedSize(true)
        viewBinding.rvPhotos.adapter = photoAdapter

        viewBinding.btnAddPhoto.setOnClickListener { requestPhotoPicker() }
    }
}
