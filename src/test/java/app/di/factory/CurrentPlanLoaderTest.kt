/*
 * Checks that the current-plan loader stores a chosen plan and restores it with its edited fasting
 * spec. The test builds a database component and a preference store on its own file, then builds
 * the plan repository, spec factory and plan provider on top. The loader and the spec factory
 * share that one store. The test first confirms that nothing is stored, then edits a preset
 * warrior spec, saves a plan built from it and loads it back.
 */
package app.di.factory

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.DatabaseComponent
import app.data.SettingsProvider
import app.data.preferences.PreferenceStore
import app.data.repository.PlanRepository
import app.data.repository.TimelineRepository
import app.fasting.plans.WarriorPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurrentPlanLoaderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val c = DatabaseComponent.builder().context(app).build()
    /**
     * The separate preferences file keeps this test's saved plan apart from the stores other tests
     * create under different file names.
     */
    private val store = PreferenceStore(PreferenceDataStoreFactory.create { File(app.filesDir, "cpl.preferences_pb") }, SettingsProvider.createDefaultSettings())
    private val plans = PlanRepository(c.getWindowDao(), c.getTimelineDayDao(), TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao()), store)
    private val specs = PresetFastingSpecFactory(store)
    private val loader = CurrentPlanLoader(store, Gson(), PlanProvider(plans, specs, store))

    @Test
    fun savedPlanLoadsBackWithItsEditedSpec() = runBlocking {
        // An empty store yields null, so a later successful load can only come from the save
        // below.
        assertNull(loader.load())
        // With no last meal stored, the warrior fast starts at its default 20:00.
        val spec = specs.getFastingSpec(FastingPlanType.WARRIOR)
        assertEquals(LocalTime.of(20, 0), spec.startTime)
        // The spec object is edited in place before the plan wraps it, so the saved plan carries
        // 18:30.
        spec.startTime = LocalTime.of(18, 30)
        loader.save(WarriorPlan(spec, plans))
        // The cast fails if the plan comes back as another plan class.
        val plan = loader.load() as WarriorPlan
        assertEquals(LocalTime.of(18, 30), plan.fastingSpec.startTime)
        // The goal is left unedited, so it keeps the preset's value of 20 while the start time
        // carries the edit.
        assertEquals(20f, plan.fastingSpec.fastingGoal)
    }
}
