/*
 * Runs a two-page tutorial in a view pager that the Next button drives, with a progress view
 * stepping forward on each click. Each click either shows the current page's next queued item,
 * scrolls to the second page with fixed content, or closes the tutorial. Showing content goes
 * through the adapter callback, which fades the text and bubble out, shifts the background and
 * hands the data to PageTextBinder once the fade ends. Closing reads a boolean preference, pops
 * the back stack once and logs a closed event when that value is false.
 */
package com.brivirel.fasting.tracker.challenges.tutorial

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.core.sos.Analytics
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import app.ui.util.NoOpTouchInterceptor
import app.challenges.tutorial.pages.*
import app.dashboard.adapter.MillisPerInchScroller
import com.brivirel.fasting.tracker.base.BackPressFragment
import com.brivirel.fasting.tracker.databinding.FragmentTutorialChallengesBinding
import app.challenges.dpToPx
import app.challenges.setVerticalMargin
import app.challenges.setVerticalMargin as setViewInsets
import com.dailyburn.fasting.tracker.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class ChallengesTutorialFragment :
    BackPressFragment<FragmentTutorialChallengesBinding>(R.layout.fragment_tutorial_challenges) {
    val viewBinding: FragmentTutorialChallengesBinding by viewBinding(FragmentTutorialChallengesBinding::class.java, CreateMethod.BIND)

    @Inject
    lateinit var dataStore: PreferenceStore

    /**
     * Set by the first emission the close observer handles; later emissions, and observers made by
     * repeated back presses or clicks, return early, so the back stack is popped only once.
     */
    private var closed = false

    /**
     * Called by showData; the bubble fade's end action runs PageTextBinder, so new text and image
     * are bound only after all three views have faded out over 300 ms.
     */
    private val adapter = PageAdapter { data ->
        val binder = ActionRunnable(PageTextBinder(this, data))
        viewBinding.tvTitle.animate().alpha(0f).translationY(offset)
            .setStartDelay(0).setDuration(300).start()
        viewBinding.tvSubtitle.animate().alpha(0f).translationY(offset)
            .setStartDelay(0).setDuration(300).start()
        viewBinding.bubble.animate().alpha(0f).translationY(offset)
            .setStartDelay(0).setDuration(300).withEndAction(binder).start()
        // The background slides by a fraction of its own width, e.g. a 400 px wide view with
        // parallaxPercent 0.1 moves to 40 px over 600 ms.
        viewBinding.back.animate().translationX(viewBinding.back.width * data.parallaxPercent)
            .setDuration(600)
            .setStartDelay(0)
            .start()
    }

    /**
     * Read lazily because the fragment's resources are only reachable once it is attached; 20 dp
     * becomes the downward slide of the fade-out.
     */
    private val offset: Float by lazy { resources.dpToPx(20f) }

    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        viewBinding.ibtClose.setViewInsets(top = top)
        viewBinding.viewPager.setVerticalMargin(top = top, bottom = bottom)
        // The bottom inset is scaled before truncation, e.g. 48 px becomes 52 px.
        viewBinding.btnNext.setViewInsets(bottom = (bottom * 1.1f).toInt())
    }

    /**
     * The getter builds a new callback on every access, so each click or close press starts its
     * own preference read and observer.
     */
    override val backPressCallback: OnBackPressedCallback
        get() = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val key: PreferenceKey<*> = dataStore.keys.tutorialClosedLogged
                Timber.d("Reading ${dataStore.keys.tutorialClosedLogged.key.name} from DataStore")
                // Resolves the key by kind: a stored or default value, a JSON string parsed as
                // Boolean that falls back to the default when missing, parsed to null or throwing
                // IllegalStateException, or a string set entry; non-Boolean results become null.
                dataStore.dataStore.data
                    .map { preferences ->
                        val value = when (key) {
                            is PreferenceKey.GenericKey<*> -> preferences[key.key] ?: key.defaultValue
                            is PreferenceKey.StringKey<*> -> {
                                val gson = Gson()
                                try {
                                    val json = preferences[key.key2]
                                    if (json != null) {
                                        gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type)
                                            ?: key.defaultValue
                                    } else {
                                        key.defaultValue
                                    }
                                } catch (ise: IllegalStateException) {
                                    key.defaultValue
                                }
                            }
                            is PreferenceKey.StringSetKey -> preferences[key.key3] ?: key.defaultValue3
                        }
                        value as? Boolean
                    }
                    .map { it!! }
                    .flowOn(Dispatchers.IO)
                    .asLiveData()
                    .observe(this@ChallengesTutorialFragment) { advice ->
                        if (closed) return@observe
                        closed = true
                        findNavController().popBackStack()
                        // The closed event is logged only when the stored flag is false.
                        if (!advice) {
                            Analytics.logScreenClosed("Challenges Tutorial")
                        }
                    }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.viewPager.addOnItemTouchListener(NoOpTouchInterceptor())
        viewBinding.viewPager.adapter = adapter
        viewBinding.btnNext.setOnClickListener {
            // The progress advances on every click, including the one that ends the tutorial.
            viewBinding.progress.nextStep(duration = 600L)
            // Shows the next bubble of the current page, moves on to the next page,
            // or closes the tutorial once the last page has no bubbles left.
            with(adapter) {
                // The page at lastPosition must be laid out, since its holder is cast without a
                // null check.
                val holder = recyclerView.findViewHolderForAdapterPosition(lastPosition) as PageHolder<*>
                val result = if (holder.getItems().isEmpty()) {
                    // Only positions 0 and 1 are reached: running out of items on page 0 scrolls
                    // to page 1 with fixed second-step content, while running out on page 1 yields
                    // false.
                    if (lastPosition < 1) {
                        lastPosition += 1
                        recyclerView.layoutManager!!.startSmoothScroll(MillisPerInchScroller(recyclerView.context).apply { targetPosition = lastPosition })
                        showData(
                            ActionOutData(
                                parallaxPercent = .1f,
                                title = R.string.challenge_tutor_second_step_title,
                                subtitle = R.string.challenge_tutor_first_bubble,
                                bubbleImg = R.drawable.ch_tutor_self_care
                            )
                        )
                        true
                    } else {
                        false
                    }
                } else {
                    // The first queued item is shown and then removed, so the list works as a
                    // queue and each click consumes one item.
                    showData(holder.getItems().first().createData()!!)
                    holder.getItems().removeAt(0)
                    true
                }

                if (!result) {
                    // Finishing the last page closes the tutorial the same way the back button and
                    // close button do.
                    backPressCallback.handleOnBackPressed()
                }
            }
        }
        viewBinding.ibtClose.setOnClickListener {
            backPressCallback.handleOnBackPressed()
        }
        // Marks the tutorial as shown once it has been on screen briefly.
        GlobalScope.launch {
            // The write waits 600 ms and runs in GlobalScope, so it is not tied to the fragment's
            // lifecycle and still happens if the view is destroyed first.
            delay(600)
            dataStore.putValue(dataStore.keys.challengeTutorShowed, true)
        }
    }
}
