/*
 * Reads the answers stored during onboarding from the manager's data store and sends them once as
 * a single analytics event, then sets a flag so later calls return early. The nested flow adapter
 * turns a stream of preference snapshots into a stream of nullable booleans. It reads one key per
 * snapshot according to the key's kind and falls back to that key's default.
 */
package app.fasting.onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.analytics.AnalyticsLogger
import app.analytics.onboarding.OnboardingActionEvent
import app.config.isNegative
import com.brivirel.fasting.data.model.FastingPlan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class OnBoardingLogger(private val manager: FastingManager, private val plan: FastingPlan) {

    /**
     * Each read uses first(), so it suspends until the store yields a snapshot and takes only its
     * current value.
     */
    suspend fun logOnBoardingAction() {

        // the onboarding action is logged only once
        if (manager.dataStore.get(manager.dataStore.keys.onboardingActionLogged).first()) return

        // Joined as "<hour>:<minute>" and sent as null when isNegative() holds (no time stored);
        // the last meal follows the same rule.
        val firstMeal = "${manager.dataStore.get(manager.dataStore.keys.firstMealHour).first()}:${manager.dataStore.get(manager.dataStore.keys.firstMealMinute).first()}"
        val lastMeal = "${manager.dataStore.get(manager.dataStore.keys.lastMealHour).first()}:${manager.dataStore.get(manager.dataStore.keys.lastMealMinute).first()}"

        val logger = AnalyticsLogger
        val onBoarding = OnboardingActionEvent(
            manager.dataStore.get(manager.dataStore.keys.mindOnboarding).first(),
            manager.dataStore.get(manager.dataStore.keys.fastDegree).first(),

            firstMealTime = if(firstMeal.isNegative()) null else firstMeal,
            lastMealTime = if(lastMeal.isNegative()) null else lastMeal,
            weightSet = manager.dataStore.get(manager.dataStore.keys.weightOnboardingSet).first(),
            goalSet = manager.dataStore.get(manager.dataStore.keys.goalOnboardingSet).first(),
            hungryMostIdx = manager.dataStore.get(manager.dataStore.keys.hungryMostOnboarding).first(),
            motivationIdx = manager.dataStore.get(manager.dataStore.keys.motivationOnboarding).first(),
            eatTimesIdx = manager.dataStore.get(manager.dataStore.keys.eatTimesOnboarding).first(),
            plan = manager.describePlan(plan),
            // a height of zero means the step was skipped
            heightAction = if(manager.dataStore.get(manager.dataStore.keys.userHeight).first() == 0f)
                OnboardingActionEvent.Companion.HeightAction.Skip
            else
                OnboardingActionEvent.Companion.HeightAction.Set
        )
        logger.track(onBoarding)

        // The flag is written only after track returns, so if a read or track throws, the next
        // call tries again.
        manager.dataStore.putValue(manager.dataStore.keys.onboardingActionLogged, true)
    }



    /**
     * Each collect starts a fresh upstream collection and maps every snapshot on its own, with no
     * state kept between snapshots.
     */
    class BooleanFlow(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            flow.collect(BooleanCollector(collector))
        }
        inner class BooleanCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                val rawValue = when (val k = key) {
                    is PreferenceKey.GenericKey<*> -> {
                        // A missing entry gives the key's default; the cast below turns any
                        // non-boolean into null.
                        value.get(k.key) ?: k.defaultValue
                    }
                    is PreferenceKey.StringKey -> {
                        val gson = Gson()
                        // The value is stored as JSON text; only IllegalStateException is caught,
                        // so other errors from reading or parsing reach the caller of collect.
                        try {
                            val s: String? = value.get(k.key2)
                            if (s != null) {
                                val o: Boolean? = gson.fromJson(s,
                                    BooleanTypeToken().type
                                )
                                o ?: k.defaultValue
                            } else {
                                k.defaultValue
                            }
                        } catch (e: IllegalStateException) {
                            k.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> {
                        // A stored string set never casts to Boolean, so when present it is
                        // emitted as null.
                        value.get(k.key3) ?: k.defaultValue3
                    }
                }
                // The safe cast emits null rather than throwing, for example when a GenericKey
                // holds an Int.
                collector.emit(rawValue as? Boolean)
            }
        }

        /**
         * Gives Gson the Boolean type through the generic superclass of this subclass.
         */
        class BooleanTypeToken : TypeToken<Boolean>()
    }

  }
