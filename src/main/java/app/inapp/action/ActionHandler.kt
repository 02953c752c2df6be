/*
 * Contract for a handler of one action type: process resolves values from an event context before
 * attach or show displays the action.
 */
package app.inapp.action

import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import sync.builder.EventContextBuilder

interface ActionHandler<T : Action> {
    fun attach(activity: InAppActionActivity)
    fun getAction(): T
    suspend fun process(context: EventContextBuilder)
    fun track(context: EventContextBuilder, customParams: Map<String, String>)
    fun show()
}
