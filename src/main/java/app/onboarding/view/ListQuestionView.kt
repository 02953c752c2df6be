/*
 * Shows one onboarding question as a tappable answer list and animates from the tap to reporting
 * the answer. Attaching to a window plays start-to-expand, and when that completes the adapter is
 * filled with every answer. A tap shrinks the list to the chosen row and plays expand-to-selected.
 * When that completes, AnswerSelectAction waits 300 ms, then AnswerSelectRunnable plays
 * selected-to-end and passes the index to answerCallback. Each step sets endCallback before
 * starting its transition, because the base layout runs endCallback when a new state is reached.
 */
package app.onboarding.view

import android.annotation.SuppressLint
import android.content.Context
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.start.onboarding.Question
import app.ui.util.BindingViewHolder
import com.dailyburn.fasting.tracker.R
import com.brivirel.fasting.tracker.databinding.OnboardingListViewBinding
import com.brivirel.fasting.tracker.databinding.TutorialCheckListItemBinding

@SuppressLint("ViewConstructor")
class ListQuestionView(
    context: Context,
    val question: Question,
    val answerCallback: (Int) -> Unit,
    override val allowBack: Boolean
) : WelcomeMotionLayout<OnboardingListViewBinding>(context) {

    override val mountainsState: MountainsState
        get() = MountainsState.Normal

    override val showProgress: Boolean
        get() = true

    override val showFlower: Boolean
        get() = true

    override val allowSkip: Boolean
        get() = false

    /**
     * The binding is inflated into this layout on first access, which the init block triggers
     * during construction.
     */
    override val viewBinding : OnboardingListViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingListViewBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        viewBinding.tvTitle.setText(question.questionStringRes)

        loadLayoutDescription(R.xml.list_onboarding_scene)

        setTransition(R.id.list_start, R.id.list_expand)

        // Rows hold string resource ids, and indexOf maps the tapped id back to its position, so a
        // duplicated id reports its first index.
        viewBinding.rvList.adapter = CheckAdapter { item ->
            onAnswerSelected(question.answersStringRes.indexOf(item))
        }

        if (question.descriptionStringRes != null)
            viewBinding.tvSubtitle.setText(question.descriptionStringRes!!)
        else
            viewBinding.tvSubtitle.isGone = true
    }

    private fun onAnswerSelected(index: Int) {
        // Leave only the chosen answer in the list
        (viewBinding.rvList.adapter as CheckAdapter)
            .submitList(listOf(question.answersStringRes[index]))

        setTransition(R.id.list_expand, R.id.list_selected)

        // This is set before setProgress so that finishing expand-to-selected starts the delayed
        // closing step.
        endCallback = AnswerSelectAction(this, index)

        setProgress(1f)
    }

    override fun setOnEnd(onEnd: (() -> Unit)?) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The list is filled only once the opening transition completes, and on an attached layout
        // setProgress(1f) plays the transition.
        endCallback = {
            (viewBinding.rvList.adapter as CheckAdapter).submitList(question.answersStringRes.toList())
        }

        setProgress(1f)
    }

    class CheckAdapter(
        private val answerCallback: (Int) -> Unit
    ) : ListAdapter<Int, CheckViewHolder>(CheckDiffCallback()) {

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder =
            CheckViewHolder(parent) { position -> answerCallback(getItem(position)) }

        override fun onBindViewHolder(holder: CheckViewHolder, position: Int) {
            val item = getItem(position)
            // A single item left means it is the selected answer
            val isExpanded = itemCount == 1
            holder.viewBinding.tvTitle.setText(item)
            // Example: with three answers every row is unchecked with a stroke background, and
            // after a tap the single remaining row is checked and solid. A question with only one
            // answer therefore starts out looking selected.
            holder.viewBinding.root.setBackgroundResource(
                if (isExpanded) R.drawable.weight_light_grey_solid_corner_20dp
                else R.drawable.weight_light_grey_stroke_corner_20dp
            )
            holder.viewBinding.ivCheckMark.isChecked = isExpanded
            holder.viewBinding.tvTitle.isEnabled = isExpanded
        }


    }

    class CheckViewHolder(parent: ViewGroup, answerCallback: (Int) -> Unit) :
        BindingViewHolder<TutorialCheckListItemBinding>(
            TutorialCheckListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {

        init {
            itemView.setOnClickListener {
                // Rows without a position, such as one being removed, ignore taps.
                if (adapterPosition != RecyclerView.NO_POSITION) answerCallback(adapterPosition)
            }
        }
    }

    class CheckDiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
            // Because no items ever match, every row is replaced on each submit, so the kept
            // answer is rebound with its one-item look.
            return false
        }

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }

    }

    companion object {
        const val INITIAL_SELECTION = 0
    }

}
