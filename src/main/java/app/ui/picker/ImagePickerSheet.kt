/*
 * onCreateView queries the device's images, hands their content uris to a PhotoPickerAdapter laid
 * out as a three-column grid, and wires the tile click. A click posts the tile's uri as the
 * fragment result and closes the sheet. The media query runs inside onCreateView, so it runs again
 * each time the view is created.
 */
package app.ui.picker

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenges.dpToPx
import com.brivirel.fasting.tracker.databinding.LayoutImagepickerSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The image picker (the note screen's openImagePicker): a grid of the device's images; the one
 * tapped goes back as the fragment result IMAGE_PICKER_RESULT_KEY, its uri under IMAGE_URI_KEY.
 */
class ImagePickerSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutImagepickerSheetBinding.inflate(inflater, container, false)
        val pickerAdapter = PhotoPickerAdapter()
        pickerAdapter.uris = deviceImages()
        // The cast needs each tile's tag to be the Uri it shows; a missing or different tag
        // throws.
        pickerAdapter.imageTileOnClickListener = View.OnClickListener { tile ->
            setFragmentResult("IMAGE_PICKER_RESULT_KEY", bundleOf("IMAGE_URI_KEY" to tile.tag as Uri))
            dismiss()
        }
        // The grid is taken as the first child of the layout's root view, so the layout must keep
        // the RecyclerView there.
        with(binding.rootView.getChildAt(0) as RecyclerView) {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // Gaps are 4 dp, cut to whole pixels; the decoration gets the same span count as the
            // grid.
            addItemDecoration(SpacingItemDecoration(SPAN_COUNT, resources.dpToPx(4f).toInt(), true))
            adapter = pickerAdapter
        }
        return binding.root
    }

    /**
     * The images of the device's media store, newest first.
     */
    private fun deviceImages(): List<Uri> {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // A null cursor from the resolver gives an empty list. The sequence ends at the first
        // failed moveToNext. Column 0 is _ID, the only column asked for. Appending an id such as
        // 42 to the collection uri gives that image's uri, and use closes the cursor after the
        // last row.
        return requireContext().contentResolver.query(
            images, arrayOf(MediaStore.Images.Media._ID), null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) ContentUris.withAppendedId(images, cursor.getLong(0)) else null }.toList()
        } ?: emptyList()
    }

    companion object {
        /**
         * Grid columns, shared by the layout manager and the spacing decoration.
         */
        private const val SPAN_COUNT = 3
    }
}
