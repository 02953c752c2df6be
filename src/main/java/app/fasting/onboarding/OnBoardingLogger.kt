package app.fasting.onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.analytics.AnalyticsLogger
import app.analytics.onboarding.OnboardingActionEvent
import app.fasting.core.tracker.common.isNegative
import com.brivirel.fasting.data.model.FastingPlan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnBoardingLogger(private val manager: FastingManager, private val plan: FastingPlan) {

    suspend fun logOnBoardingAction() {

        // the onboarding action is logged only once
        if (manager.dataStore.get(manager.dataStore.keys.onBoardingActionLogged)) return

        // Joined as "<age>:<sex>" and sent as null when isNegative() holds; activity and weight
        // follow the same rule.
        val ageSex = "${manager.dataStore.get(manager.dataStore.keys.age)}:${manager.dataStore.get(manager.dataStore.keys.sex)}"
        val actW = "${manager.dataStore.get(manager.dataStore.keys.activity)}:${manager.dataStore.get(manager.dataStore.keys.weight)}"

        val logger = AnalyticsLogger
        val onBoarding = OnboardingActionEvent(
            manager.dataStore.get(manager.dataStore.keys.firstChoice),
            manager.dataStore.get(manager.dataStore.keys.secondChoice),

            ageAndSex = if(ageSex.isNegative()) null else ageSex,
            actW = if(actW.isNegative()) null else actW,
            isFamous = manager.dataStore.get(manager.dataStore.keys.isFamous),
            wasFamous = manager.dataStore.get(manager.dataStore.keys.wasFamous),
            fastModeMin = manager.dataStore.get(manager.dataStore.keys.fastModeMin),
            fastModeMax = manager.dataStore.get(manager.dataStore.keys.fastModeMax),
            gmt = manager.dataStore.get(manager.dataStore.keys.gmt),
            defaultPlan = manager.describePlan(plan),
            // a height of zero means the step was skipped
            action = if(manager.dataStore.get(manager.dataStore.keys.height) == 0f)
                OnboardingActionEvent.Companion.HeightAction.Skip
            else
                OnboardingActionEvent.Companion.HeightAction.Set
        )
        logger.track(onBoarding)

        // The flag is set only after track returns, so if tracking throws, the event is attempted
        // again on the next call.
        manager.dataStore.putValue(manager.dataStore.keys.onBoardingActionLogged, true)
    }



    /**
     * Emits one value per Preferences emission without filtering repeats, and each collect
     * subscribes to the source flow again.
     */
    class BooleanFlow(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect(BooleanCollector(collector))
        }
        inner class BooleanCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                val rawValue = when (val k = key) {
                    is PreferenceKey.GenericKey<*> -> {
                        value.get(k.key) ?: k.default()
                    }
                    is PreferenceKey.StringKey -> {
                        val gson = Gson()
                        try {
                            val s: String? = value.get(k.jsonKey)
                            if (s != null) {
                                val o: Boolean? = gson.fromJson(s,
                                    BooleanTypeToken().type
                                )
                                // JSON "null" parses to null, which also falls back to the
                                // default.
                                o ?: k.default()
                            } else {
                                k.default()
                            }
                        } catch (e: IllegalStateException) {
                            // An IllegalStateException while reading or parsing falls back to the
                            // key's default instead of ending the flow.
                            k.default()
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        value.get(k.setKey) ?: k.defaultSet
                    }
                }
                // A value that is not a Boolean, such as a string set or another generic type, is
                // emitted as null rather than throwing.
                collector.emit(rawValue as? Boolean)
            }
        }

        class BooleanTypeToken : TypeToken<Boolean>()
    }

  }
