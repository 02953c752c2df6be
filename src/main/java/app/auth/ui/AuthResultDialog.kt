/*
 * Shows a single AuthResult in a full-screen dialog. onCreate inflates the layout and fills the
 * image, title and subtitle from the result's resources. The continue button closes the dialog and
 * then passes the same result to the callback, and inset changes pad the content above the
 * navigation bar.
 */
package app.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updatePadding
import app.debug.support.FullScreenDialog
import com.brivirel.fasting.tracker.databinding.DialogAuthResultBinding

class AuthResultDialog(
    activity: AppCompatActivity,
    private val authResultData: AuthResult,
    private val callback: (AuthResult) -> Unit
) : FullScreenDialog(activity) {
    /**
     * Assigned only in onCreate; onInsetsChanged reads it too, and being lateinit it throws if
     * that runs before creation.
     */
    lateinit var viewBinding: DialogAuthResultBinding

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        super.onInsetsChanged(statusBarSize, navigationBarSize, hasKeyboard)
        viewBinding.content.updatePadding(bottom = navigationBarSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogAuthResultBinding.inflate(LayoutInflater.from(context))
        setContentView(viewBinding.root)

        viewBinding.image.setImageResource(authResultData.iconRes)
        viewBinding.title.setText(authResultData.titleRes)
        // Only PasswordSent's description takes a format argument, the email; every other result
        // uses its string as is.
        viewBinding.subtitle.text = when (authResultData) {
            is AuthResult.PasswordSent -> context.getString(authResultData.descriptionRes, authResultData.email)
            else -> context.getString(authResultData.descriptionRes)
        }
        viewBinding.btnContinue.setOnClickListener {
            // The dialog is dismissed before the callback runs, so whatever the callback shows
            // next does not appear beneath a still-open dialog.
            dismiss()
            callback(authResultData)
        }
    }
}
