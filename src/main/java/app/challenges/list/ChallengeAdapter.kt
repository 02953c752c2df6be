/*
 * Feeds one challenge group's cards into a nested RecyclerView, making a ChallengeViewHolder for
 * each card and binding it without level titles. The text colour is read from resources when the
 * adapter is attached, before RecyclerView creates any holder, and is passed to each holder.
 * Subclasses change how cards bind or how holders are made through the open members.
 */
package app.challenges.list

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.challenges.ChallengeGroup
import com.dailyburn.fasting.tracker.R

open class ChallengeAdapter(
    private val group: ChallengeGroup,
    private val challengeClicked: (position: Int) -> Unit,
    var clickedPos: Int = RecyclerView.NO_POSITION,
    expanded: Boolean
) : RecyclerView.Adapter<ChallengeViewHolder>() {
    private var defaultTextColor: Int = Color.BLACK

    // A collapsed group shows only its first six challenges
    val challenges = if (expanded || group.challenges.size < 6) {
        group.challenges
    } else {
        group.challenges.subList(0, 6)
    }

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        holder.bind(challenges[position], false)
    }

    open fun createHolder(parent: ViewGroup): ChallengeViewHolder {
        return ChallengeViewHolder(parent, defaultTextColor, challengeClicked)
    }

    override fun getItemCount(): Int {
        return challenges.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        defaultTextColor = recyclerView.context.getColor(R.color.defaultText)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder {
        return createHolder(parent)
    }
}
