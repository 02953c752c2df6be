/*
 * On click, passes the pair's WindowEntity to navigate; when navigate is null the click does
 * nothing.
 */
package app.dashboard.adapter

import com.brivirel.fasting.data.model.entity.WindowEntity
import android.view.View

class NavigateClickListener(
    private val item: Pair<*, WindowEntity>,
    private val navigate: ((WindowEntity) -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        navigate?.invoke(item.second)
    }
}
