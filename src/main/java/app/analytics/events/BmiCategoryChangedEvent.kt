package app.analytics.events

import analytics.events.AppEvent

/*
* Event: "BMI Category Changed"
* */

class BmiCategoryChangedEvent: AppEvent("BMI Category Changed")
