package app.analytics.events.survey

import analytics.events.AppEvent

/**
 * Triggered when Cancel Survey is shown.
 * Event has no data.
 */
object CancelSurveyShown : AppEvent("Cancel Survey Shown")
