/*
 * Turns a list of DashboardItem variants into dashboard cards in a RecyclerView. getItemViewType
 * maps each variant to a view-type constant, onCreateViewHolder builds the matching holder and
 * hands it the constructor callbacks it needs, and onBindViewHolder casts the holder back and
 * fills it from the item. ListAdapter diffs each submitted list with DashboardDiffCallback, so
 * rebinding follows that diff. Several holders keep state from their last bind (the previous
 * challenge or program, tipShown, the shown tip title), and the bind code compares it with the new
 * item to decide whether to play a completion overlay or refresh text. The casts in
 * onBindViewHolder hold only while getItemViewType and onCreateViewHolder agree for every variant.
 */
package app.dashboard.adapter

import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.dashboard.widget.ProgressPeriodView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dailyburn.fasting.tracker.R
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Job
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import app.challenge.model.Challenge
import app.challenge.ui.DailyChallengeCompleteView
import app.challenge.ui.ChallengeCalendarAdapter
import app.challenge.ui.RunningProgramHeaderView
import app.challenge.ui.ProgramDaysAdapter
import app.fasting.onboarding.throttleClicks
import app.fasting.onboarding.getFormattedLeftTime
import app.fasting.onboarding.getSpannableDescription
import app.water.ui.formatIntAmount
import app.challenges.dpToPx
import app.dashboard.bubble.ProgressAnimatorListener
import app.dashboard.bubble.FastingPeriods
import app.program.preset.BaseProgram
import app.dashboard.adapter.DashboardItem.ChallengeDetails
import app.dashboard.adapter.DashboardItem.ChallengeInfo
import app.dashboard.adapter.DashboardItem.Dashboard
import app.dashboard.adapter.DashboardItem.Fasting
import app.dashboard.adapter.DashboardItem.FirstChallenge
import app.dashboard.adapter.DashboardItem.Note
import app.dashboard.adapter.DashboardItem.Placeholder
import app.dashboard.adapter.DashboardItem.RecentFasts
import app.dashboard.adapter.DashboardItem.Water
import kotlin.math.roundToInt
import kotlin.random.Random
import unnamed.ViewClickListener

/**
 * The nullable listeners are optional and go straight to the plan card or the recent-fast rows.
 * The non-null callbacks are required and are passed into holders when onCreateViewHolder builds
 * them.
 */
class DashboardAdapter(
    private val onChangePlanListener: (() -> Unit)? = null,
    private val onManualSwitchListener: (() -> Unit)? = null,
    private val onWindowStartEdit: (() -> Unit)? = null,
    private val onRecentFastClickListener: ((WindowEntity) -> Unit)? = null,
    private val onStartEarlier: (eatingNow: Boolean) -> Unit,
    private val onIncrementWater: (cups: Int) -> Unit,
    private val onBannerClickListener: (() -> Unit)? = null,
    private val callWaterSettings: (DashboardItem.Water) -> Unit,
    private val onBadgeClickListener: ProgressPeriodView.Listener? = null,
    private val onOpenChallenges: () -> Unit,
    private val onOpenTutorialChallenges: () -> Unit,
    private val onChallengeCompleteAction: (Challenge, LocalDate?) -> Unit,
    private val onProgramCompleteAction: (program: Challenge, complete: Boolean, day: Int) -> Unit,
    private val onStartChallenge: (Challenge) -> Unit,
    private val challengeSwipeAnimShowed: () -> Unit,
    private val navigateToStats: () -> Unit,
    private val navigateNotes: (noteId: Long) -> Unit
) : ListAdapter<DashboardItem, RecyclerView.ViewHolder>(DashboardDiffCallback()) {

    /**
     * The when is used as an expression and has no else branch, so a new DashboardItem variant
     * will not compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is Water -> VIEW_TYPE_WATER
            is Dashboard -> VIEW_TYPE_DASHBOARD
            is Fasting -> VIEW_TYPE_START_EARLIER
            is ChallengeInfo -> {
                // One item type maps to two layouts. When a challenge's isLocked flips, its view
                // type changes, so RecyclerView replaces the holder instead of rebinding the old
                // one.
                if (item.challenge.isLocked) VIEW_TYPE_CHALLENGE_PROGRAM else VIEW_TYPE_CHALLENGE_RUNNING
            }
            is FirstChallenge -> VIEW_TYPE_FIRST_CHALLENGE
            is ChallengeDetails -> VIEW_TYPE_FIRST_CHALLENGE_NO_DAYS
            is RecentFasts -> VIEW_TYPE_RECENT_FASTS
            is Placeholder -> VIEW_TYPE_NOTE_INPUT
            is Note -> VIEW_TYPE_NOTE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Dashboard -> {
                (holder as PlanViewHolder).apply {
                    // A fresh Job and the badge listener are set before render(item), so both are
                    // in place when rendering runs.
                    planDashboard.apply {
                        job = Job()
                        badgeListener = onBadgeClickListener
                        render(item)
                    }.run {
                        // run receives the plan view returned by apply, so these assignments set
                        // the view's own listener properties. The qualified names on the right
                        // read the adapter's constructor values.
                        onChangePlanListener = this@DashboardAdapter.onChangePlanListener
                        onManualSwitchListener = this@DashboardAdapter.onManualSwitchListener
                        onWindowStartEdit = this@DashboardAdapter.onWindowStartEdit
                        onBannerClick = onBannerClickListener
                    }
                }
            }
            is RecentFasts -> {
                (holder as RecentFastsViewHolder).apply {
                    // Seeds the fallback date with the first fast; each later slot overwrites it,
                    // so a missing day is always derived from the slot just before it.
                    var firstWithData = item.recentFasts[0]
                    holder.layouts?.let { layouts ->
                        // missing days are filled with copies shifted one day back
                        layouts.forEachIndexed { index, layout ->
                            layout.viewBinding.animView.visibility = View.INVISIBLE
                            var realRecent = item.recentFasts.getOrNull(index)
                            if (realRecent != null) {
                                layout.setUpDate(realRecent)
                                firstWithData = realRecent
                            } else {
                                // Example: with three fasts and five layouts, slot 3 gets the date
                                // one day before fast 2's start, and slot 4 gets the date one day
                                // before that.
                                val recent = firstWithData.startTime.minusDays(1)
                                layout.setUpDate(recent)
                                // The shifted copy becomes the base for the next empty slot, which
                                // keeps moving the date back day by day.
                                realRecent = firstWithData.copy(startTime = recent)
                                firstWithData = realRecent
                            }
                        }
                        // zip stops at the shorter list, so hours, progress, animation and click
                        // handling are set up only for slots that have a real fast. Padded slots
                        // show just a date.
                        layouts.zip(item.recentFasts).forEach { pair ->
                            val (layout, recentWindow) = pair
                            layout.visibility = View.VISIBLE
                            layout.viewBinding.animView.visibility = View.VISIBLE

                            val fromTime = recentWindow.startTime
                            val endTime = recentWindow.endTime
                            // A window still in progress is measured up to now, not to its planned
                            // end.
                            val toTime =
                                if (endTime.isAfter(LocalDateTime.now())) LocalDateTime.now() else endTime
                            // Minutes are divided by 60 and rounded. For example, 470 minutes
                            // gives 7.83, which shows as 8 h.
                            val hours = fromTime.until(toTime, ChronoUnit.MINUTES) / 60f
                            layout.viewBinding.hours.text = layout.resources.getString(
                                R.string.d_h,
                                hours.roundToInt()
                            )

                            // animationEnabled is read from RecentFastsViewHolder's companion, not
                            // from this holder. goalPercent is scaled to a 0–100 integer and
                            // truncated, so 0.756 becomes 75.
                            if (RecentFastsViewHolder.animationEnabled) {
                                ValueAnimator.ofInt(0, (recentWindow.goalPercent * 100).toInt())
                                    .apply {
                                        interpolator = AccelerateDecelerateInterpolator()
                                        duration = 1000
                                        // Each animator frame goes to a ProgressAnimatorListener
                                        // built for this row's layout.
                                        addUpdateListener(ProgressAnimatorListener(layout))
                                    }.start()
                            } else {
                                // With animation off, the row jumps straight to the final value.
                                layout.viewBinding.progress.progress =
                                    (recentWindow.goalPercent * 100).toInt()
                            }

                            // The animation resource depends on the window's period, and the view
                            // is set to a fixed frame, 10.
                            val animation = FastingPeriods.periodForWindow(recentWindow)
                            layout.viewBinding.animView.setAnimation(animation.animationResId)
                            layout.viewBinding.animView.setFrame(10)

                            // The listener carries this row's layout and window pair, plus the
                            // click callback, which may be null.
                            layout.setOnClickListener(NavigateClickListener(pair, onRecentFastClickListener))
                        }
                    }
                }
            }
            is Water -> {
                (holder as WaterTrackerViewHolder).apply {
                    viewBinding.apply {
                        waterTrackerBar.useCups = item.useCups
                        // Taps closer than 300 ms apart are dropped. Each tap adds to the day's
                        // level through ThumbMoveListener.
                        waterTrackerBar.viewBinding.thumb.throttleClicks(delay = 300L) {
                            // A new ThumbMoveListener is built for each accepted tap and called
                            // directly with the thumb view.
                            ThumbMoveListener(holder, item)(waterTrackerBar.viewBinding.thumb)
                        }
                        moreButton.setOnClickListener(SettingsClickListener(holder, item))
                        // Shows "current / goal", with both amounts formatted by formatIntAmount
                        // in the unit that unitMl selects.
                        dailyWaterGoalValue.text = itemView.resources.getString(
                            R.string.slash_placeholder,
                            formatIntAmount(
                                itemView.resources,
                                item.cups,
                                item.unitMl
                            ),
                            formatIntAmount(
                                itemView.resources,
                                item.goal,
                                item.unitMl
                            )
                        )
                        // Step count and current step are set before animateProgress, so the
                        // animation runs toward the new value. tipShown is handed in as it stood
                        // before this bind.
                        waterTrackerBar.stepCount = item.goal
                        waterTrackerBar.currentStep = item.cups
                        waterTrackerBar.animateProgress(holder.tipShown)

                        // tips for water tracking
                        val resources = itemView.resources
                        // Fraction of the daily goal. For example, 3 cups of an 8-cup goal gives
                        // 0.375.
                        val progress = item.cups.toFloat() / item.goal
                        // The tip pool depends on whether the user is fasting or eating.
                        val tips = if (item.fastingNow) {
                            resources.getStringArray(R.array.fasting_tips)
                        } else {
                            resources.getStringArray(R.array.eating_tips)
                        }
                        // A random tip is drawn on every bind. The title check below decides
                        // whether it is actually shown.
                        val tip = tips[Random.nextInt(tips.size)]
                        // Branches are tested in order, so 0.7 lands in the second band. Examples
                        // with a goal of 8: 2 cups gives 0.25, the first band; 3 gives 0.375, the
                        // second; 7 gives 0.875, the third; 8 gives 1.0, the last.
                        val waterTip = when {
                            progress < 0.31f -> WaterTip(
                                resources.getString(R.string.drink_eight_feel_great),
                                tip,
                                R.drawable.ic_pic_achive_1
                            )
                            progress >= 0.31f && progress <= 0.7f -> WaterTip(
                                resources.getString(R.string.great_start_to_a_hydrated_body),
                                tip,
                                R.drawable.ic_pic_achive_2
                            )
                            progress >= 0.7f && progress <= 0.99f -> WaterTip(
                                resources.getString(R.string.youre_doing_great_keep_it_out),
                                tip,
                                R.drawable.ic_pic_achive_2
                            )
                            else -> WaterTip(
                                resources.getString(R.string.you_did_it_your_body_says_thank_you),
                                tip,
                                2131231174
                            )
                        }
                        // only refresh when the tip title changes
                        if (tipTitle.text != waterTip.title) {
                            // While progress stays inside one band, the title is unchanged. The
                            // tip text and image then stay as they are, and the new random pick is
                            // discarded.
                            tipTitle.text = waterTip.title
                            tipText.text = waterTip.tip
                            tipImage.setImageResource(waterTip.iconResId)
                        }
                        // tipShown has already been read by animateProgress above. Clearing it
                        // here means it affects a single bind unless something sets it again.
                        holder.tipShown = false
                    }
                }
            }

            is FirstChallenge -> {
                (holder as ChallengeViewHolder).apply {
                    viewBinding.apply {
                        // Both views use the same listener class on the same holder. The first
                        // argument, 0 or 1, is what tells the two clicks apart.
                        startButton.setOnClickListener(ViewClickListener(0, holder))
                        watImage.setOnClickListener(ViewClickListener(1, holder))
                    }
                }
            }
            is ChallengeDetails -> {
                (holder as ChallengeRandomViewHolder).apply {
                    // challenge is a mutable holder property, so it cannot be smart-cast. The !!
                    // below relies on this assignment from a non-null item.
                    challenge = item.challenge
                    viewBinding.apply {
                        challengeTitle.setText(challenge!!.nameResId)
                        challengeDescr.text = challenge!!.getSpannableDescription(
                            itemView.context
                        )
                    }
                }
            }
            is ChallengeInfo -> {
                // Mirrors getItemViewType: a locked challenge was given a
                // ProgramRunningViewHolder.
                if (item.challenge.isLocked) {
                    (holder as ProgramRunningViewHolder).apply {
                        val binding = viewBinding
                        // program still holds the program from this holder's previous bind.
                        val previousProgram = program
                        // When the previously shown program is the level before the new one, a
                        // full-size completion overlay is added to the card. It shows the new
                        // program's mark count against its duration.
                        if (previousProgram?.isPreviousLevelOf(item.challenge) == true) {
                            val challengeComplete = DailyChallengeCompleteView(holder.itemView.context)
                            challengeComplete.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            (holder.itemView as MaterialCardView).addView(challengeComplete)
                            challengeComplete.showProgress(
                                item.challenge.markCount,
                                item.challenge.duration.duration
                            )
                        }
                        // A locked challenge must be a BaseProgram; otherwise this cast throws.
                        program = item.challenge as BaseProgram
                        program!!.run {

                            val duration = getRemainingTime()
                            // A negative remaining time leaves the time text as the previous bind
                            // set it.
                            if (duration.getMillis() >= 0) {
                                binding.timeLeft.text =
                                    duration.getFormattedLeftTime(holder.itemView.resources)
                            }
                            // Passes the program entity's id to RunningProgramHeaderView, or -1
                            // when no entity is found.
                            RunningProgramHeaderView.updateProgramId(
                                program!!.findEntity()?.id ?: -1L)

                            // A day previously selected in the header wins. Otherwise the calendar
                            // opens on the number of days already elapsed.
                            val initialIndex = RunningProgramHeaderView
                                .lastSelectedDay ?: daysElapsed
                            // Each bind gets a new days adapter, which builds task rows through a
                            // ProgramTasksBinder tied to this holder.
                            binding.calendar.adapter = ProgramDaysAdapter(
                                program!!,
                                initialIndex,
                                ProgramTasksBinder(holder)
                            )
                        }
                    }
                } else {
                    (holder as ChallengeRunningViewHolder).apply {
                        with(viewBinding) {
                            // The swipe hint is posted 600 ms after binding, and only when the
                            // item asks for the tutorial animation.
                            swipeLayout.setLeftSwipeEnabled(true)
                            if (item.showTutorAnim) {
                                holder.itemView.postDelayed(
                                    SwipeHintRunnable(holder),
                                    600
                                )
                            }
                            // Requires the challenge to have a stored entity; !! throws otherwise.
                            val newCount = item.challenge.findEntity()!!.marks.size
                            holder.challenge?.apply {
                                val oldCount = findEntity()!!.marks.size
                                // The overlay plays when the entity of the challenge from the last
                                // bind has fewer marks than the new one. For example, 2 marks
                                // before and 3 now shows progress 3 out of the duration.
                                if (oldCount < newCount) {
                                    val challengeComplete = DailyChallengeCompleteView(holder.itemView.context)
                                    challengeComplete.layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                    (holder.itemView as MaterialCardView).addView(challengeComplete)
                                    challengeComplete.showProgress(
                                        newCount,
                                        item.challenge.duration.duration
                                    )
                                }
                            }
                            // Stored after the comparison, so the next bind compares against this
                            // challenge.
                            holder.challenge = item.challenge
                            val duration = item.challenge.getRemainingTime()
                            // Icon, time and title are set only while time remains. Otherwise
                            // these views keep what a previous bind put there.
                            if (duration.getMillis() >= 0) {
                                challengeIcon.setImageResource(item.challenge.challengeData.iconRes)
                                timeLeft.text = duration.getFormattedLeftTime(
                                    holder.itemView.resources
                                )
                                title.setText(item.challenge.nameResId)
                                // Only a challenge that is neither done nor one-time gets a day
                                // calendar. Any other challenge clears the adapter and hides the
                                // row.
                                if (!item.challenge.isDone && !item.challenge.duration.oneTime) {
                                    calendar.adapter = ChallengeCalendarAdapter(
                                        challenge = item.challenge,
                                        changeDayCallback = SwipeLabelUpdater(holder)
                                    )
                                    calendar.visibility = View.VISIBLE
                                } else {
                                    calendar.adapter = null
                                    calendar.visibility = View.GONE
                                }
                            }
                            // The label is challenge_done while the challenge is not done and the
                            // calendar adapter, if present, is not finished. In every other case
                            // it is complete.
                            swipeLeft.setText(
                                when {
                                    !holder.challenge!!.isDone
                                            && (calendar.adapter as? ChallengeCalendarAdapter)
                                        ?.isFinished != true -> R.string.challenge_done
                                    else -> R.string.complete
                                }
                            )
                        }
                    }
                }
            }
            is Fasting -> {
                with((holder as StartEarlierViewHolder).viewBinding) {
                    // Exactly one button is visible: eating while fasting, fasting otherwise. The
                    // eating button reports true to onStartEarlier.
                    eatingButton.isGone = item.fastingCurrent
                    fastingButton.isVisible = item.fastingCurrent
                    eatingButton.setOnClickListener { onStartEarlier(true) }
                    fastingButton.setOnClickListener { onStartEarlier(false) }
                }
            }
            is Note -> {
                with((holder as NoteViewHolder).viewBinding) {
                    // The note id is kept on the holder for its own click handling.
                    holder.selectedNoteId = item.noteId
                    // A note without a time shows no date text.
                    date.text = item.note.time?.format(NoteViewHolder.dateFormatter)
                    note.text = item.note.text
                    if (item.note.photos.isNotEmpty()) {
                        // The extra-photos indicator appears only with two or more photos. Only
                        // the first photo is loaded, at 20% size, centre-cropped and with 16 dp
                        // rounded corners.
                        photos.isGone = item.note.photos.size <= 1
                        photo.isVisible = true
                        val url = item.note.photos.first()
                        Glide.with(photo)
                            .load(url)
                            .sizeMultiplier(0.2f)
                            .transform(CenterCrop(), RoundedCorners(photo.resources.dpToPx(16f).toInt()))
                            .into(photo)
                        // With a photo, the note text stays visible even when blank. Without
                        // photos, blank text is hidden.
                        note.isVisible = true
                    } else {
                        photos.isGone = true
                        photo.isGone = true
                        note.isGone = item.note.text.isBlank()
                    }
                    // Moods, meals and status previews get new child adapters on every bind.
                    moodsMeals.adapter = DrawableNoteAdapter(item.note.moodResIds)
                    statuses.adapter = NoteStatusAdapter(item.note.previewItems)
                }
            }
            is Placeholder -> {
                // nothing to bind
            }
        }
    }

    /**
     * Each branch must build the holder type that onBindViewHolder casts to for that view type. An
     * unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DASHBOARD -> PlanViewHolder(parent)
            VIEW_TYPE_WATER -> WaterTrackerViewHolder(
                parent,
                onIncrementWater,
                callWaterSettings,
                navigateToStats
            )
            VIEW_TYPE_START_EARLIER -> StartEarlierViewHolder(parent)
            VIEW_TYPE_CHALLENGE_RUNNING -> ChallengeRunningViewHolder(
                parent,
                onOpenChallenges,
                onChallengeCompleteAction,
                challengeSwipeAnimShowed
            )
            VIEW_TYPE_CHALLENGE_PROGRAM -> ProgramRunningViewHolder(
                parent,
                onOpenChallenges,
                onProgramCompleteAction
            )
            VIEW_TYPE_FIRST_CHALLENGE -> {
                ChallengeViewHolder(
                    parent,
                    onOpenChallenges,
                    onOpenTutorialChallenges
                )
            }
            VIEW_TYPE_FIRST_CHALLENGE_NO_DAYS -> {
                ChallengeRandomViewHolder(
                    parent,
                    onOpenChallenges,
                    onStartChallenge
                )
            }
            VIEW_TYPE_RECENT_FASTS -> RecentFastsViewHolder(parent)
            VIEW_TYPE_NOTE_INPUT -> NoteInputViewHolder(parent, navigateNotes)
            VIEW_TYPE_NOTE -> NoteViewHolder(parent, navigateNotes)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BindingViewHolder<*>)?.onViewRecycled()
        super.onViewRecycled(holder)
    }

    var emptyUri: Uri = Uri.parse("")

    /**
     * RecyclerView pools holders by view type, so each constant must stay distinct.
     */
    companion object {
        const val VIEW_TYPE_DASHBOARD = 0
        const val VIEW_TYPE_START_EARLIER = 1
        const val VIEW_TYPE_WATER = 2
        const val VIEW_TYPE_FIRST_CHALLENGE = 3
        const val VIEW_TYPE_CHALLENGE_RUNNING = 4
        const val VIEW_TYPE_CHALLENGE_PROGRAM = 5
        const val VIEW_TYPE_FIRST_CHALLENGE_NO_DAYS = 6
        const val VIEW_TYPE_RECENT_FASTS = 7
        const val VIEW_TYPE_NOTE_INPUT = 8
        const val VIEW_TYPE_NOTE = 9
    }
}
