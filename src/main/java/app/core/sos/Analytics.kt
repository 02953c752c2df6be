package app.core.sos

import android.app.Activity
import androidx.fragment.app.Fragment
import analytics.events.AppEvent
import com.brivirel.android.BrivirelSdk
import app.di.android.HasAndroidInjector
import com.brivirel.sos.variant.ScreenVariant

/**
 * The app's calls into its platform services: members injection of activities and fragments from
 * the application's component, and the subscription screens opened for a spot.
 */
object Analytics {

    /**
     * Injects the activity from the application's injector; the application must have one.
     */
    @JvmStatic
    fun inject(activity: Activity) {
        val application = activity.application
        if (application !is HasAndroidInjector) {
            throw RuntimeException("${application.javaClass.canonicalName} does not implement ${HasAndroidInjector::class.java.canonicalName}")
        }
        application.androidInjector().inject(activity)
    }

    /**
     * Injects the fragment from the nearest parent fragment, then the activity, then the
     * application that has an injector.
     */
    @JvmStatic
    fun attach(fragment: Fragment) {
        var parent = fragment.parentFragment
        while (parent != null && parent !is HasAndroidInjector) {
            parent = parent.parentFragment
        }
        val host: HasAndroidInjector = parent as? HasAndroidInjector
            ?: fragment.context as? HasAndroidInjector
            ?: fragment.requireContext().applicationContext as? HasAndroidInjector
            ?: throw IllegalArgumentException("No injector was found for ${fragment.javaClass.canonicalName}")
        host.androidInjector().inject(fragment)
    }

    /**
     * Opens the subscription screen that the module's chooser picks for the spot, with the spot as
     * its source. Nothing opens while the module is not initialised or when the chooser picks none.
     */
    @JvmStatic
    fun trackEvent(spot: String) {
        val module = SosModule.getInstance()
        if (!module.isInitialized()) return
        module.config.screenVariantChooser.choose(spot, null)?.let { logScreenVariant(spot, it) }
    }

    /**
     * Logs that the user closed the named screen.
     */
    @JvmStatic
    fun logScreenClosed(screen: String) {
        BrivirelSdk.logEvent(object : AppEvent("Screen Closed") {}.attach("Screen", screen))
    }

    /**
     * Opens the given screen variant with the spot as its source.
     */
    @JvmStatic
    fun logScreenVariant(spot: String, variant: ScreenVariant) {
        SosModule.getInstance().openScreen(variant, spot, null)
    }
}
