/*
 * Looks up the view by id in the activity on each call, and throws when no view has that id.
 */
package app.ui.util

import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity

class ViewFinder(
    private val activity: AppCompatActivity,
    @IdRes private val viewId: Int
) : () -> View{
 override fun invoke() = activity.findViewById<View>(viewId)!!
}
