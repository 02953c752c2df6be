package app.ui.util

import android.app.Dialog
import android.view.View

/**
 * A view of the dialog's content, looked up on first use; the content must be set by then.
 */
fun <T : View> Dialog.lazyBind(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }
