package app.inapp.processor.alert

/**
 * A single no-argument hook for action sheet events.
 */
internal interface ActionSheetCallback {
    fun call()
}
