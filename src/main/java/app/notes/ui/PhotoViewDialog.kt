package app.notes.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.databinding.DialogViewPhotoBinding
import com.bumptech.glide.Glide
import app.config.fixMediaUri
import app.challenges.setVerticalMargin
import app.debug.support.FullScreenDialog

class PhotoViewDialog(
    activity: MainActivity,
    private val imageUri: Uri
) : FullScreenDialog(activity) {

    private lateinit var viewBinding: DialogViewPhotoBinding

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        super.onInsetsChanged(statusBarSize, navigationBarSize, hasKeyboard)

        // This needs onCreate to have set viewBinding first; an earlier call throws
        // UninitializedPropertyAccessException.
        viewBinding.closeButton.setVerticalMargin(top = statusBarSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = DialogViewPhotoBinding.inflate(LayoutInflater.from(context))
        setContentView(viewBinding.root)

        Glide.with(viewBinding.zoomImage).load(imageUri.fixMediaUri()).into(viewBinding.zoomImage)

        viewBinding.closeButton.setOnClickListener { dismiss() }
    }
}
