/*
 * Click listener that dismisses the given AlertDialog on any click, whatever view was tapped.
 */
package app.challenges.dialog

import android.view.View

class DismissClickListener(private val dialog: androidx.appcompat.app.AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
