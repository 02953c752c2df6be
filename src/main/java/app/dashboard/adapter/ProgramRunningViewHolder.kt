/*
 * View holder for a running program card. The start button opens the challenges list. The tasks
 * list gets white dividers 1dp high with a 48dp margin, both converted to pixels. onComplete takes
 * a challenge, a completed flag and a day index, matching what ChallengeCompletionHandler
 * forwards.
 */
package app.dashboard.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.challenge.model.Challenge
import app.challenges.dpToPx
import app.challenges.list.DividerItemDecoration
import app.program.preset.BaseProgram
import com.brivirel.fasting.tracker.databinding.ItemProgramRunningBinding
import com.dailyburn.fasting.tracker.R

class ProgramRunningViewHolder(
    parent: ViewGroup,
    onOpenChallenges: () -> Unit,
    val onComplete: (Challenge, Boolean, Int) -> Unit
) : BindingViewHolder<ItemProgramRunningBinding>(
    ItemProgramRunningBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    /**
     * The string is resolved on first access and then reused for the life of this holder.
     */
    val todayLabel by lazy {
        itemView.resources.getString(R.string.task_today_n_n_done)
    }
    /**
     * This is lateinit, so the binder must assign it before anything reads it.
     */
    lateinit var program: BaseProgram

    init {
        viewBinding.startButton.setOnClickListener(ProgramOpenClickListener(onOpenChallenges))

        val dividerHeight = itemView.resources.dpToPx(1f)
        val dMargin = itemView.resources.dpToPx(48f)
        val decoration = DividerItemDecoration(Color.WHITE, dividerHeight, dMargin)
        viewBinding.tasks.addItemDecoration(decoration)
    }

    class ProgramOpenClickListener(
        private val onOpenChallenges: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            onOpenChallenges()
        }

    }
}
