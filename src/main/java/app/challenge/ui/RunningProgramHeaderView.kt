/*
 * Header for a running program: it inflates its binding, adds white dividers between task rows and
 * acts as a ChallengeProvider whose challenge is the program itself. Its companion holds the last
 * program id and the last selected day. These are shared by every instance, and DayChangedHandler
 * writes the selected day, so a day choice persists across header instances.
 */
package app.challenge.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.challenge.model.Challenge
import app.challenges.dpToPx
import app.challenges.list.DividerItemDecoration
import app.fasting.onboarding.matchesChallenge
import app.program.preset.BaseProgram
import com.brivirel.fasting.tracker.databinding.RunningProgramHeaderBinding
import com.dailyburn.fasting.tracker.R

internal class RunningProgramHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr), ChallengeProvider {

    var program: BaseProgram? = null
    val viewBinding: RunningProgramHeaderBinding by lazy(LazyThreadSafetyMode.NONE) { RunningProgramHeaderBinding.inflate(LayoutInflater.from(context), this) }
    /**
     * Format string with two numbers, which DayChangedHandler fills with the done and planned task
     * counts.
     */
    internal val tasksNN by lazy { resources.getString(R.string.task_today_n_n_done) }

    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.rvTasks.addItemDecoration(DividerItemDecoration(Color.WHITE, resources.dpToPx(1f), resources.dpToPx(48f)))
    }

    /**
     * Reads back the program; any assignment is ignored.
     */
    override var challenge: Challenge?
        get() = program
        set(value) = Unit

    override fun isSelectable(challenge: Challenge): Boolean = matchesChallenge(challenge)

    companion object {
        var lastProgramId: Long? = null
        var lastSelectedDay: Int? = null

        // The selected day is kept only while the same program is shown.
        fun updateProgramId(newId: Long) {
            // For example, showing id 5 twice keeps the selected day, while switching from 5 to 7
            // clears it.
            if (lastProgramId == null || lastProgramId != newId) {
                lastSelectedDay = null
                lastProgramId = newId
            }
        }
    }
}
