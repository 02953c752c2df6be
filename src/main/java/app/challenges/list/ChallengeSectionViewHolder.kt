/*
 * Holds one section row. It attaches a ChainItemDecoration to the nested challenge list and
 * reports toggle taps and card clicks to the section adapter using its current adapter position.
 * The adapter sets expanded on each bind, so a tap asks for the opposite state.
 */
package app.challenges.list

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.ChallengeSectionListItemBinding
import com.dailyburn.fasting.tracker.R

class ChallengeSectionViewHolder(
    parent: ViewGroup,
    private val chainBitmap: Bitmap,
    private val _challengeClicked: (sectionPos: Int, challengePos: Int) -> Unit,
    private val onExpand: (groupPosition: Int, expanded: Boolean) -> Unit
) : BindingViewHolder<ChallengeSectionListItemBinding>(
    ChallengeSectionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    /**
     * Created lazily but first used in init, so it is built once for each holder, and rebinding
     * the row does not add it again.
     */
    private val itemDecoration by lazy {
        ChainItemDecoration(
            2,
            itemView.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            itemView.resources.getDimensionPixelSize(R.dimen.challenge_card_margin),
            chainBitmap
        )
    }

    var expanded = false

    var clickedPosition = RecyclerView.NO_POSITION

    init {
        viewBinding.rvChallenges.addItemDecoration(itemDecoration)
        viewBinding.showHideButton.setOnClickListener {
            onExpand(adapterPosition, !expanded)
        }
    }

    /**
     * Stores the card position so the next bind can pass it to the new nested adapter, then
     * forwards the section and card positions.
     */
    fun challengeClicked(challengePosition: Int) {
        clickedPosition = challengePosition
        _challengeClicked(adapterPosition, challengePosition)
    }
}
