/*
 * Single-method callback interface whose call takes no arguments and returns nothing.
 */
package app.inapp.processor.alert

interface ActionSheetCallback {
    fun call()
}
