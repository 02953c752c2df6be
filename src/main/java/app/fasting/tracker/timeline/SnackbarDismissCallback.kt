/*
 * Chooses which callback runs when the snackbar is dismissed, based on a boolean holder shared
 * with the click listener that sets it.
 */
package app.fasting.tracker.timeline

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

/**
 * Snackbar dismiss callback.
 */
internal class SnackbarDismissCallback(
    private val confirmed: Ref.BooleanRef,
    private val onConfirm: () -> Unit,
    private val onDismiss: (() -> Unit)?
) : BaseTransientBottomBar.BaseCallback<Snackbar>() {

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // A confirmation takes precedence whatever the dismiss event code is; if there was no
        // confirmation and onDismiss is null, nothing runs.
        if (confirmed.element) {
            onConfirm()
        } else {
            onDismiss?.invoke()
        }
    }
}
