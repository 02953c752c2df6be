/*
 * First tutorial page holder. It only inflates its layout without attaching it and keeps the
 * inherited empty step list.
 */
package app.challenges.tutorial.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.TutorialPageStartBinding

class StartPageHolder(parent: ViewGroup) :
    PageHolder<TutorialPageStartBinding>(
        TutorialPageStartBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
