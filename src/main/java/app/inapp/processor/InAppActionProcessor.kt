/*
 * Turns an action into its typed handler and decides how it reaches the screen. handleActions has
 * to run before showAction, since it sets actionHandler from the action type, falling back to an
 * unknown-action handler, and lets it resolve its values. showAction then routes by the activity
 * in the foreground. The second constructor moves a processor into another session, copying its
 * context and reusing its handler.
 */
package app.inapp.processor

import android.content.Intent
import app.inapp.action.ActionHandler
import app.inapp.action.AlertActionHandler
import app.inapp.action.GroupVariantActionHandler
import app.inapp.action.InterstitialActionHandler
import app.inapp.action.LogEventHandler
import app.inapp.action.MarkerHandler
import app.inapp.action.OpenUrlHandler
import app.inapp.action.RateReviewHandler
import app.inapp.action.SpotHandler
import app.inapp.action.SubScreenHandler
import app.inapp.action.TargetingVariantHandler
import app.inapp.action.UnknownActionHandler
import app.inapp.action.UserPropertyHandler
import app.inapp.action.VariantActionHandler
import app.session.ActionDismissedJob
import app.session.Session2
import app.session.tracker2.SessionTracker
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.ActionType
import com.brivirel.am4.core.model.AlertAction
import com.brivirel.am4.core.model.GroupVariantAction
import com.brivirel.am4.core.model.InterstitialAction
import com.brivirel.am4.core.model.LogEventAction
import com.brivirel.am4.core.model.MarkerAction
import com.brivirel.am4.core.model.OpenUrlAction
import com.brivirel.am4.core.model.RateReviewAction
import com.brivirel.am4.core.model.SpotAction
import com.brivirel.am4.core.model.SubScreenAction
import com.brivirel.am4.core.model.TargetingVariantAction
import com.brivirel.am4.core.model.UserPropertyAction
import com.brivirel.am4.core.model.VariantAction
import kotlinx.coroutines.launch
import sync.builder.EventContextBuilder

/**
 * Pairs one action with the session and event context it runs in. handleActions picks and runs the
 * handler, and showAction decides where the action is displayed.
 */
class InAppActionProcessor(
    val session: Session2,
    val action: Action,
    var context: EventContextBuilder
) {
    /**
     * Null until handleActions runs or the copying constructor takes one over; the show and
     * getAction calls in showAction are skipped while it is null.
     */
    var actionHandler: ActionHandler<out Action>? = null

    constructor(session: Session2, processor: InAppActionProcessor) : this(
        session,
        processor.action,
        copyContext(session, processor.context)
    ) {
        // The handler is shared, not rebuilt, so it keeps the values process already resolved and
        // stays bound to the processor it was created with.
        actionHandler = processor.actionHandler
    }

    suspend fun handleActions() {
        // Each case casts action to the model class of its type; an action whose type and class
        // disagree throws ClassCastException here.
        actionHandler = when (action.type) {
            ActionType.ACTION_VARIANT -> {
                VariantActionHandler(action as VariantAction, this)
            }
            ActionType.OPEN_URL -> {
                OpenUrlHandler(action as OpenUrlAction, this)
            }
            ActionType.ALERT -> {
                AlertActionHandler(action as AlertAction, this)
            }
            ActionType.RATE_REVIEW -> {
                RateReviewHandler(action as RateReviewAction, this)
            }
            ActionType.INTERSTITIAL -> {
                InterstitialActionHandler(action as InterstitialAction, this)
            }
            ActionType.SPOT -> {
                SpotHandler(action as SpotAction, this)
            }
            ActionType.TARGETING_VARIANT -> {
                TargetingVariantHandler(action as TargetingVariantAction, this)
            }
            ActionType.MARKER -> {
                MarkerHandler(action as MarkerAction, this)
            }
            ActionType.GROUP_VARIANT -> {
                GroupVariantActionHandler(action as GroupVariantAction, this)
            }
            ActionType.USER_PROPERTY -> {
                UserPropertyHandler(action as UserPropertyAction, this)
            }
            ActionType.LOG_EVENT -> {
                LogEventHandler(action as LogEventAction, this)
            }
            ActionType.SUB_SCREEN -> {
                SubScreenHandler(action as SubScreenAction, this)
            }
            else -> {
                UnknownActionHandler(action, this)
            }
        }
        // Values are resolved against the context as it is when handleActions runs.
        actionHandler?.process(context)
    }

    fun showAction() {
        val resumedActivity = SessionTracker.getInstance().resumedActivity?.get()
        val resumedImActivity = (resumedActivity as? InAppActionActivity)
        // An in-app activity already in front reloads the current action; no activity at all shows
        // the action silently; any other activity launches InAppActionActivity.
        if (resumedImActivity != null) {
            resumedImActivity.loadCurrentAction()
        } else if (resumedActivity == null) {
            // No activity in the foreground: show the action without UI
            try {
                actionHandler?.show()
            } catch (e: Exception) {
                val log = "AppMessages4G"
                val msg =
                    "Error occurred during silent action showing: type = ${actionHandler?.getAction()?.type ?: ""}"
                timber.log.Timber.tag(log).e(msg)
            }
            // Launched in the session's coroutine scope, so showAction returns without waiting for
            // the job.
            session.launch {
                ActionDismissedJob(this, session).run()
            }
        } else {
            resumedActivity.apply {
                // Starts a new InAppActionActivity, using the resumed activity as the Context.
                startActivity(Intent(this, InAppActionActivity::class.java))
            }
        }
    }

    companion object {
        /**
         * Builds a fresh context bound to the new session and the same spot, copying each non-null
         * field, while null fields keep the new builder's defaults. Campaign and action go through
         * withCampaign and withAction rather than direct assignment.
         */
        private fun copyContext(session: Session2, source: EventContextBuilder): EventContextBuilder {
            return with(EventContextBuilder(session, source.spot)) {
                source.groupVariant?.let { groupVariant = it }
                source.targeting?.let { targeting = it }
                source.campaign?.let { campaign -> withCampaign(campaign) }
                source.actionGroup?.let { actionGroup = it }
                source.actionVariant?.let { actionVariant = it }
                source.action?.let { action -> withAction(action) }
                this
            }
        }
    }
}
