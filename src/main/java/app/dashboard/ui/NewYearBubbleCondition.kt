/*
 * True only with internet, no dismissal and no existing purchase.
 */
package app.dashboard.ui

fun NewYearBubbleCondition(hasInternet: Boolean, isNewYearBubbleDismissed: Boolean, purchaseExists: Boolean) = hasInternet
                && !isNewYearBubbleDismissed && !purchaseExists
