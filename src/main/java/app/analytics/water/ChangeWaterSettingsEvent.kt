/*
 * Builds the "Change Water Settings" event from three fields, Goal, Portion and Reminders, each
 * written into the event data by its setter. The init block marks all three "Didn't Change", so
 * callers overwrite only the settings that changed, and a repeated setter call replaces the
 * earlier text under the same key.
 */
package app.analytics.water

import analytics.events.AppEvent

class ChangeWaterSettingsEvent(private val useCups: Boolean) : AppEvent(NAME) {

    init {
        // Every parameter starts as "Didn't Change"
        setGoal(null)
        setPortion(null)
        setReminders(null)
    }

    /**
     * This initializer runs after the init block, but it only resets the field to null, the value
     * the block already stored.
     */
    private var goal: Int? = null

    fun setGoal(value: Int?) {
        goal = value

        // In cups the number is shown as is; otherwise it is halved with integer division, so 8
        // gives "4 bottles" and 5 gives "2 bottles".
        val text = value?.let {
            if (useCups) {
                "$it cups"
            } else {
                "${it / 2} bottles"
            }
        } ?: "Didn't Change"

        mData.putString("Goal",text)
    }

    private var portion: PortionType? = null
    fun setPortion(value: PortionType?) {
        portion = value
        // Stores the constant name, e.g. "Glasses".
        mData.putString("Portion", value?.name ?: "Didn't Change")
    }

    private var reminders: Boolean? = null
    fun setReminders(value: Boolean?) {
        reminders = value

        val text = value?.let {
            if (it) {
                "On"
            } else {
                "Off"
            }
        } ?: "Didn't Change"

        mData.putString("Reminders", text)
    }

    enum class PortionType {
        Glasses,
        Bottles
    }

    companion object {
        /** Common **/
        const val NAME = "Change Water Settings"
    }

}
