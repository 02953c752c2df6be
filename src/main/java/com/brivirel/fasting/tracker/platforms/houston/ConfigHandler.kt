/*
 * Keeps the latest segment config in memory and copies each of its non-null settings into the
 * preference store. onConfigReady sets config and passes it to applyConfig, which sets it again
 * and calls saveConfig. saveConfig writes on a GlobalScope coroutine, so the call returns before
 * any value is stored. The premium spot list is first converted into PremiumSpotsData entries.
 */
package com.brivirel.fasting.tracker.platforms.houston

import kotlinx.coroutines.GlobalScope
import app.data.preferences.PreferenceStore
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import kotlinx.coroutines.launch

class ConfigHandler(private val dataStore: PreferenceStore) {

    /**
     * Null until the first onConfigReady call, then the most recent config; it is set before the
     * background writes finish.
     */
    var config: HoustonSegmentConfig? = null

    fun onConfigReady(config: HoustonSegmentConfig) {
        this.config = config
        applyConfig(config)
    }

    private fun applyConfig(config: HoustonSegmentConfig) {
        this.config = config
        saveConfig(config)
    }

    private fun saveConfig(config: HoustonSegmentConfig) {
        // The coroutine is not tied to any caller's lifetime; each null field is skipped, so the
        // value already stored for that key stays unchanged.
        GlobalScope.launch {
            config.weightLimit?.let {
                dataStore.putValue(dataStore.keys.weightLogLimit, it)
            }
            config.onboardingType?.let {
                dataStore.putValue(dataStore.keys.onboardingType, it)
            }
            config.afterFirstStartFirstScreenOn?.let {
                // Stored as a boolean: 1 becomes true, and any other number, such as 0 or 2,
                // becomes false.
                dataStore.putValue(dataStore.keys.afterFirstStartFirstScreenOn, it == 1)
            }
            config.returnBackNotificationEnabled?.let {
                dataStore.putValue(dataStore.keys.returnBackNotificationEnabled, it)
            }
            config.ltoSettings?.let {
                dataStore.putValue(dataStore.keys.ltoSettings, it)
            }
            config.shouldSubBeforePlan?.let {
                dataStore.putValue(dataStore.keys.shouldSubBeforePlan, it)
            }
            config.showHealthNoticeInQuiz?.let {
                dataStore.putValue(dataStore.keys.showHnInQuiz, it)
            }
            config.webLoginEnabled?.let {
                dataStore.putValue(dataStore.keys.webLoginEnabled, it)
            }
            config.showNYResolution?.let {
                dataStore.putValue(dataStore.keys.showNyResolution, it)
            }
            timber.log.Timber.d("Save premiumSpotsData")
            // A null field in a datum becomes an empty string, so a datum with only spotName "a"
            // is stored as PremiumSpotsData("a", "", "", ""); an empty list is stored as an empty
            // list.
            config.premiumSpotsData?.let { premiumSpotsDatumList: List<PremiumSpotsDatum> ->
                val modifiedList: MutableList<PremiumSpotsData> = ArrayList(premiumSpotsDatumList.size)
                for (datum in premiumSpotsDatumList) {
                    modifiedList.add(PremiumSpotsData(
                        datum.spotName ?: "",
                        datum.screenId ?: "",
                        datum.trialProductId ?: "",
                        datum.notTrialProductId ?: "",
                    ))
                }
                dataStore.putValue(
                    dataStore.keys.spotData, modifiedList)
            }
        }
    }
}
