/*
 * Forwards activity lifecycle callbacks to the supplied callback as ActivityEvent values, but only
 * for MainActivity; callbacks for any other activity are dropped. It keeps no state, so the
 * callback receives events in the order the framework delivers them once this observer is
 * registered with an Application.
 */
package app.debug.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brivirel.fasting.tracker.MainActivity

class ActivityLifecycleObserver(private val callback: (ActivityEvent) -> Unit) : Application.ActivityLifecycleCallbacks {

    /**
     * Each of the seven values matches one overridden callback; SavedState comes from
     * onActivitySaveInstanceState.
     */
    enum class ActivityEvent {
        Created, Started, Resumed, Paused, Stopped, SavedState, Destroyed
    }

    override fun onActivityPaused(activity: Activity) {
        if(activity is MainActivity) callback(ActivityEvent.Paused)
    }

    override fun onActivityResumed(activity: Activity) {
        if(activity is MainActivity) callback(ActivityEvent.Resumed)
    }

    override fun onActivityStarted(activity: Activity) {
        if(activity is MainActivity) callback(ActivityEvent.Started)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if(activity is MainActivity) callback(ActivityEvent.Destroyed)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if(activity is MainActivity) callback(ActivityEvent.SavedState)
    }

    override fun onActivityStopped(activity: Activity) {
        if(activity is MainActivity) callback(ActivityEvent.Stopped)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if(activity is MainActivity) callback(ActivityEvent.Created)
    }

}
