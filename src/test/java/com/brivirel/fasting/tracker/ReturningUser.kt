package com.brivirel.fasting.tracker

import app.fasting.plans.LeangainsFastingPlan
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalTime

/** What a returning user has stored: today's timeline day, the 16 h plan whose fast starts at [fastStart], onboarding done. */
fun FastingApp.startReturningUser(fastStart: LocalTime = LocalTime.of(20, 0)) = runBlocking {
    val plans = fastingManager.planRepository
    plans.timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
    fastingManager.startPlanAsync(LeangainsFastingPlan(FastingSpec(16f, true, fastStart), plans, false), WindowCommand.Invalidate, "Test").await()
    val store = firstLaunchSupport.dataStore
    store.putValue(store.keys.onboardingFinished, true)
}
