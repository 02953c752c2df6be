/*
 * Zero-argument function that dismisses the given AlertDialog when invoked.
 */
package app.challenges.dialog

class DismissAction(private val dialog: androidx.appcompat.app.AlertDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
