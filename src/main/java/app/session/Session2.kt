/*
 * Session2 turns spots and session events into in-app actions shown to the user. Spots go through
 * a single actor channel, so each one is handled to completion before the next. A spot that
 * arrives before the session is READY with a config id is kept as the pending spot if it is marked
 * pending, and is replayed when setStatus(READY) is called. An activation saves the spot event,
 * runs the selector chain, shows the first chosen action and puts the rest in actionQueue.
 * innerAction puts further actions at the front of that queue.
 */
package app.session

import kotlinx.coroutines.Dispatchers
import app.config.remote.ConfigLoader
import app.config2.SdkConfig
import app.session.tracker.AmSessionTracker
import app.events.SessionItem
import app.events.Spot
import app.events.SessionEvent
import app.events.SpotEvent
import app.events.SpotType
import app.inapp.processor.InAppActionProcessor
import app.map.types.LocalSessionManager
import app.selection.ActionGroupSelector
import app.selection.ActionSelector
import app.selection.ActionVariantSelector
import app.selection.CampaignSelector
import app.selection.GroupVariantSelector
import app.session.tracker2.SessionTracker
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext

class Session2(previousState: ActionActivation?) : CoroutineScope {

    val state: MutableStateFlow<SessionState> =
        MutableStateFlow(SessionState.EMPTY)
    /**
     * Must be assigned before configLoader is first read, because the lazy initializer reads it at
     * that point.
     */
    lateinit var sdkConfig: SdkConfig
    /**
     * Holds at most one spot, so a later pending spot replaces an earlier one that has not been
     * replayed yet.
     */
    var pendingSpot: Spot? = null
    val configLoader by lazy {
        ConfigLoader(sdkConfig)
    }
    /**
     * While this or its id is null, actorProcessor treats the session as not ready.
     */
    var config: Config? = null

    // Spots are processed one at a time, in the order they were sent
    private val spotChannel: SendChannel<Spot> = actor<Spot> {
        consumeEach { actorProcessor(it) }
    }
    /**
     * Builds the chain in the order ActionSelector, ActionVariantSelector, ActionGroupSelector,
     * CampaignSelector, GroupVariantSelector, and returns its head, on which select is called.
     */
    private val actionChain: ActionSelector by lazy {
        val actionSelector = ActionSelector()
        val variantSelector = ActionVariantSelector()
        actionSelector.setNext(variantSelector)
        val groupSelector = ActionGroupSelector()
        variantSelector.setNext(groupSelector)
        val campaignSelector = CampaignSelector()
        groupSelector.setNext(campaignSelector)
        campaignSelector.setNext(GroupVariantSelector())
        actionSelector
    }
    val engine by lazy { AmSessionTracker() }
    /**
     * Holds the chosen actions that still wait to be shown after the current one.
     */
    var actionQueue: LinkedBlockingDeque<Action> = LinkedBlockingDeque()
    var activationEnabled = true
        private set
    var activeAction: InAppActionProcessor? = null

    /**
     * Restores the active action and the activation flag from a previous session when one is
     * given.
     */
    init {
        if (previousState != null) {
            Log.d("Session restarting")
            previousState.action?.let {
                Log.d(
                    "Session starts with previous session active action: action=${it.action.type}"
                )
                activeAction = InAppActionProcessor(this, it)
                val activity =
                    SessionTracker.getInstance().getCurrentActivity()
                // The restored processor is kept only if the current activity can show it;
                // otherwise it is dropped, but the activation flag is still restored below.
                if (activity !is InAppActionActivity) {
                    activeAction = null
                    return@let
                }
                Log.d("Updating active action")
                activity.currentAction = activeAction
            }
            setActivationEnabled(previousState.activationsEnabled)
        }
    }

    fun setStatus(status: SessionState) {
        state.value = status
        if (status == SessionState.READY) {
            // The replay goes through activate, so the spot re-enters the channel and the
            // readiness check runs again.
            pendingSpot?.let {
                activate(it)
                pendingSpot = null
            }
        }
    }

    /**
     * Returns at once; the spot is queued to the actor from a new coroutine.
     */
    fun activate(spot: Spot) {
        launch {
            spotChannel.send(spot)
        }
    }

    private suspend fun activateInternal(spot: Spot) {
        Log.d("\n#########################################################################")
        Log.d("Activation started: $spot")
        // A disabled session drops the spot even if it is marked pending, because pending spots
        // are only stored in actorProcessor's not-ready branch.
        if (!activationEnabled) {
            Log.d("Activation disabled")

            return
        }
        // Clearing first means a new activation discards actions still queued from an earlier one.
        actionQueue.clear()
        eventInternal(SpotEvent(spot))
        val context = EventContextBuilder(this, spot)
        val requiredActions = executeOnDefault { chooseAction(context).toMutableList() }
        if (requiredActions.isEmpty()) {
            Log.i("No action found for event $spot")
            Log.d("\n#########################################################################")

            return
        }
        // For example, if [A, B, C] is chosen, A is shown and the queue becomes [B, C]. If only
        // [A] is chosen, the queue stays empty after the clear above.
        val nextAction = requiredActions.removeFirst()
        if (requiredActions.isNotEmpty()) {
            // The queue holds the chosen actions that follow the one about to be shown.
            actionQueue = LinkedBlockingDeque(requiredActions)
        }

        context.withAction(nextAction)
        activeAction = InAppActionProcessor(this, nextAction, context)
        activeAction!!.handleActions()
        activeAction!!.showAction()

        // Once ACTIVATED, later spots fail the readiness check until READY is set again.
        setStatus(SessionState.ACTIVATED)
        Log.d("InApp action called: type=${nextAction.type}, id=${nextAction.id}")
        Log.d("#########################################################################\n")
    }

    private suspend fun actorProcessor(spot: Spot) {
        // Ready means the state is READY and a config with an id is loaded.
        val isReady = state.value == SessionState.READY && config?.id != null
        if (!isReady) {
            Log.d("Session in not ready to activation - event ignored: $spot")
            if (spot.pending) {
                Log.d("Spot is pending - added into queue")
                pendingSpot = spot
            }
        } else {
            try {
                activateInternal(spot)
            } catch (e: Exception) {
                Log.e("Error during spot $spot activation", e)
            }
        }
    }

    /**
     * Any selection error is turned into an empty list, which activateInternal treats as no
     * matching action.
     */
    private suspend fun chooseAction(context: EventContextBuilder): List<Action> {
        Log.d("Beginning actions choosing")
        val chosenActions = try {
            executeOnDefault { actionChain.select(context) }
        } catch (e: Exception) {
            Log.e("Campaign triggering finished with error", e)
            emptyList()
        }
        Log.d("Finishing actions choosing")
        return chosenActions
    }

    fun event(event: SessionEvent) {
        launch {
            Log.d("Event processing started: $event")
            // An event is not allowed when saveEvent returns false or throws.
            if (!eventInternal(event)) {
                Log.d("Event $event is not allowed")
                return@launch
            }
            // An event becomes a spot when its name is listed in the config's events or when it is
            // blocking. The third Spot argument is true only for SessionItem events.
            if (config?.events?.contains(event.uniqueName) == true || event.isBlocking) {
                activate(Spot(event.uniqueName, SpotType.FROM_EVENT, event is SessionItem, event.attributes))
            }
            Log.d("Event processing succeed: $event")
        }
    }

    private suspend fun eventInternal(event: SessionEvent): Boolean {
        var result = false
        try {
            result = engine.saveEvent(event)
        } catch (e: Exception) {
            Log.e("Event processing error: $event", e)
        }
        // The event is sent even when saving it failed.
        event.send(this)
        return result

    }

    /**
     * The getter creates a new SupervisorJob on each read, so coroutines launched from this scope
     * do not share one parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    internal val campaignStore: LocalSessionManager get() = engine.storage

    /**
     * The dismissal work runs in a new coroutine and gets both the launching scope and this
     * session.
     */
    fun actionDismissed() {
        launch {
            ActionDismissedJob(this, this@Session2).run()
        }
    }

    /**
     * Handling inner action call from common action [currentAction]
     * Triggering requested inner action
     */

    fun innerAction(requiredActions: List<Action>, currentAction: InAppActionProcessor?) {
        launch {
            try {
                val context = currentAction?.context
                // Without the calling action's context, the inner actions are ignored.
                if (context == null) {
                    Log.d("No current action found to handle inner action")
                    return@launch
                }
                val nextActions = requiredActions.toMutableList()
                if (nextActions.isEmpty()) {
                    return@launch
                }

                val nextAction = nextActions.removeFirst()
                if (nextActions.isNotEmpty()) {
                    // For example, with the queue [X] and inner actions [A, B, C], A is shown, C
                    // and then B are added to the front, and the queue becomes [B, C, X].
                    nextActions.reversed().forEach { // reversed is for not to loose order of queue
                        actionQueue.addFirst(it)
                    }
                }
                context.withAction(nextAction)
                Log.d("\n#########################################################################")
                Log.d("Action processing: type=${nextAction.type}, id=${nextAction.id}")

                // This replaces activeAction directly and does not go through the spot channel or
                // the readiness and activation checks.
                activeAction = InAppActionProcessor(this@Session2, nextAction, context)
                activeAction!!.handleActions()
                activeAction!!.showAction()
                Log.d("InApp action called: type=${nextAction.type}, id=${nextAction.id}")
                Log.d("#########################################################################\n")
            } catch (e: Exception) {
                Log.e("Error during inner action triggering", e)
            }
        }
    }

    /**
     * Only activateInternal reads this flag, so turning it off does not stop innerAction or event
     * saving.
     */
    fun setActivationEnabled(value: Boolean) {
        Log.d("Activations enabling state: $value")
        this.activationEnabled = value
    }

}
