/*
 * Runs a marker in-app action through its processor with no screen to show and checks the events
 * it queues. A session with a config, a campaign, an action group and a spot are combined into the
 * event context, so the impression can carry each of their ids. The processor is called twice,
 * once to handle the actions and once to show them. The test then reads the session manager's
 * pending queue.
 */
package app.inapp.processor

import android.app.Application
import app.core.AppContext
import app.events.ActionEvent
import app.events.MarkerEvent
import app.events.Spot
import app.events.SpotType
import app.session.Session2
import app.session.SessionManager
import com.brivirel.am4.core.model.ActionGroup
import com.brivirel.am4.core.model.ActionType
import com.brivirel.am4.core.model.Campaign
import com.brivirel.am4.core.model.MarkerAction
import com.brivirel.am4.core.model.rule.AnyRule
import com.brivirel.am4.core.model.rule.RuleType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sync.builder.EventContextBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppActionProcessorTest {

    @Test
    fun markerActionWithoutScreenRecordsTheMarkerAndItsImpression() = runBlocking {
        // The global application is set first, as nothing in this test starts the app that would
        // set it.
        AppContext.app = RuntimeEnvironment.getApplication()
        // Clearing the pending queues means only this test's events are counted; they exist again
        // by the time of the check, so queuing recreates them.
        SessionManager.pending.queues = null
        val rule = AnyRule(RuleType.ANY)
        val action = MarkerAction("a1", ActionType.MARKER, rule, "first_fast")
        // The config's first argument, g1, is what the impression reports as group_id.
        val session = Session2(null).apply { config = com.brivirel.am4.core.model.Config("g1", emptyList(), null, emptyList()) }
        val context = EventContextBuilder(session, Spot("app_open", SpotType.DIRECT)).withCampaign(Campaign("c1", emptyList(), emptyList(), emptyList()))
        // The action group is attached after the context is built; its id appears as
        // actions_group_id.
        context.actionGroup = ActionGroup("ag1", rule, emptyList())
        val processor = InAppActionProcessor(session, action, context)

        processor.handleActions()
        // No activity is resumed, so the marker handler runs without UI.
        processor.showAction()

        // The queue is copied to a list so both filters work on the same snapshot.
        val events = SessionManager.pending.queues!!.pending.toList()
        // Exactly one marker event is expected, named after the action's last argument.
        assertEquals("first_fast", events.filterIsInstance<MarkerEvent>().single().attributes["name"])
        val impression = events.filterIsInstance<ActionEvent>().single().attributes
        // Each impression attribute is traced to its source: action a1, config g1, campaign c1,
        // action group ag1 and spot app_open.
        assertEquals(listOf("a1", "g1", "c1", "ag1", "app_open"), listOf("action_id", "group_id", "campaign_id", "actions_group_id", "spot").map { impression[it] })
    }
}
