/*
 * Inflates the challenge card unattached to its parent and exposes two no-argument callbacks, for
 * the challenge list and its tutorial.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ItemChallengeBinding

class ChallengeViewHolder(
    parent: ViewGroup,
    val onOpenChallenges: () -> Unit,
    val onOpenTutorialChallenges: () -> Unit
) : BindingViewHolder<ItemChallengeBinding>(
    ItemChallengeBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ))
