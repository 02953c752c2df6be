/*
 * View holder for the second tutorial page. It inflates the flag layout without attaching it to
 * the parent, and gives the same binding to two steps, which it exposes as its ordered item list.
 */
package app.challenges.tutorial.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.TutorialPageFlagBinding

class FlagPageHolder(parent: ViewGroup) :
    PageHolder<TutorialPageFlagBinding>(
        TutorialPageFlagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    private val items2 = arrayListOf<PageItem<*>>(
        ThirdStepItem(viewBinding),
        FourthStepItem(viewBinding)
    )

    override fun getItems(): ArrayList<PageItem<*>> {
        return items2
    }
}
