/*
 * Builds the app's debug menu. Dagger fills the injected fields in onCreate. onCreatePages then
 * fills the first page of the supplied Pages with titled sections and one untitled block of rows.
 * Action rows wrap helpers built from this activity. Info rows are read once, while the page is
 * built, from BuildConfig by reflection, android.os.Build, display metrics, secure settings and
 * DeviceInfo helpers.
 */
package com.brivirel.fasting.tracker.support

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import app.core.sos.Analytics.inject
import com.dailyburn.fasting.tracker.BuildConfig
import app.debug.support.BooleanOptionSetting
import app.debug.support.ChallengeTutorialClickListener
import app.debug.support.DisableFlagClickListener
import app.debug.support.EnableNotificationsClickListener
import app.debug.support.FastingTypeOptionsSource
import app.debug.support.MotivationOptionsSource
import app.debug.support.OnboardingTypeChooser
import app.debug.support.OpenLearnClickListener
import app.debug.support.OtherSectionClickListener
import app.debug.support.PremiumToggleItem
import app.debug.support.ResetWaterClickListener
import app.debug.support.ScheduleNotificationsClickListener
import app.debug.support.ScreenVariantClickListener
import app.debug.support.SetVersionClickListener
import app.debug.support.SubsScreenOptionsSource
import app.fasting.notify.session.NotificationPoster
import app.velralio.SubsScreenVariantChooser
import app.data.preferences.PreferenceStore
import app.data.repository.WaterRepository
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.di.android.HasAndroidInjector
import debugmenu.core.ui.view.activity.DebugMenuActivity
import debugmenu.core.ui.view.list.Section
import debugmenu.core.ui.view.list.entry.ClickEntry
import debugmenu.core.ui.view.list.entry.InfoEntry
import debugmenu.core.ui.view.list.entry.OptionsEntry
import debugmenu.core.ui.view.list.entry.ToggleEntry
import debugmenu.core.ui.view.section.Pages
import debugmenu.core.ui.view.section.click.ClickItem
import debugmenu.core.ui.view.section.click.OptionsItem
import debugmenu.core.ui.view.section.click.ToggleItem
import debugmenu.core.ui.view.util.DeviceInfo
import java.lang.reflect.Modifier
import java.util.Locale
import javax.inject.Inject

class DebugActivity : DebugMenuActivity(), HasAndroidInjector {

    @Inject
    lateinit var screenVariantChooser: SubsScreenVariantChooser

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var waterRepository: WaterRepository

    @Inject
    lateinit var notificationPoster: NotificationPoster

    /**
     * Returns the injected dispatcher, so it is usable only after onCreate has run inject(this).
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields are already set during any
        // setup the base activity performs.
        inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Every section is added to the first page from pages.firstPage(), in the order written here, and the
     * same pages object is returned.
     */
    override fun onCreatePages(pages: Pages): Pages {
        val page = pages.firstPage()

        // Inside each with block, this is the Section, which is why the helpers receive
        // this@DebugActivity and addSection receives the section.
        with(Section("Premium")) {
            // Each row pairs a label with a helper built from this activity; what a row does on
            // tap or toggle is left to that helper.
            entries.add(ToggleEntry(ToggleItem("forcePremium", PremiumToggleItem(this@DebugActivity))))

            entries.add(OptionsEntry(OptionsItem("Open weight motivation", MotivationOptionsSource(this@DebugActivity))))

            entries.add(OptionsEntry(OptionsItem("Open premium screen", SubsScreenOptionsSource(this@DebugActivity))))

            entries.add(OptionsEntry(OptionsItem("Open Fasting period dialog", FastingTypeOptionsSource(this@DebugActivity))))

            page.addSection(this)
        }

        with(Section("Other")) {

            entries.add(ClickEntry(ClickItem("Show all notifications", ScheduleNotificationsClickListener(this@DebugActivity))))

            entries.add(OptionsEntry(OptionsItem("Show specified OnBoarding", OnboardingTypeChooser(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Show Cancel Survey", ScreenVariantClickListener(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Show challenge tutorial", ChallengeTutorialClickListener(this@DebugActivity))))

            entries.add(ToggleEntry(ToggleItem("forceGP", BooleanOptionSetting(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Reset water level for day", ResetWaterClickListener(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Push current challenge notification", EnableNotificationsClickListener(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Call Random Learn Article", OpenLearnClickListener(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Reset Weekly digest for today", OtherSectionClickListener(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Reset FastingTimeline tutorial", DisableFlagClickListener(this@DebugActivity))))

            entries.add(ClickEntry(ClickItem("Reset Changelog popup", SetVersionClickListener(this@DebugActivity))))
            page.addSection(this)
        }

        // Rows appear in the order getDeclaredFields returns, and Java does not guarantee any
        // particular order.
        with(Section("App Version")) {
            // Shows the known static BuildConfig fields under readable keys
            for (field in BuildConfig::class.java.declaredFields) {
                // Only static fields are read, because field.get(null) passes no instance; reading
                // an instance field that way would throw.
                if (Modifier.isStatic(field.modifiers)) {
                    try {
                        // Concatenating with an empty string turns a null value into the text
                        // "null", so such a field is not dropped by the emptiness check below.
                        val fieldValue = "" + field.get(null)
                        // Names are lowercased before matching, so VERSION_CODE becomes
                        // version_code and is shown as version-code; any name not listed maps to
                        // null and gets no row.
                        val tag = when (field.name.lowercase(Locale.getDefault())) {
                            "build_type" -> "build-type"
                            "application_id" -> "app-id"
                            "version_name" -> "version"
                            "version_code" -> "version-code"
                            "flavor" -> "flavor"
                            "debug" -> "debug"
                            else -> null
                        }
                        // The trim drops every character up to and including space, so a value
                        // made only of blanks or control characters adds no row.
                        if (tag != null && !fieldValue.trim { it <= ' ' }.isEmpty()) {
                            entries.add(InfoEntry(tag, "" + field.get(null)))
                        }
                    } catch (e: Exception) {
                        // Any failure while reading a field is only logged at verbose level, and
                        // that field is skipped; the loop goes on with the rest.
                        timber.log.Timber.v("could not get field from BuildConfig ($field)")
                    }

                }
            }

            page.addSection(this)
        }

        with(Section("Device")) {
            // Values are read straight from android.os.Build when the page is built, and nothing
            // in this code refreshes them later.
            entries.add(InfoEntry("model", Build.MODEL))
            entries.add(InfoEntry("name", Build.DEVICE))
            entries.add(InfoEntry("brand", Build.MANUFACTURER))
            entries.add(InfoEntry("version", Build.VERSION.RELEASE))
            entries.add(InfoEntry("version_minor", Build.VERSION.INCREMENTAL))
            entries.add(InfoEntry("build-id", Build.ID))
            // SDK_INT is an Int, so it is concatenated onto an empty string to give text like the
            // other rows.
            entries.add(InfoEntry("sdk-int", "" + Build.VERSION.SDK_INT))
            entries.add(InfoEntry("serial", Build.SERIAL))
            page.addSection(this)
        }

        // These rows are collected into a plain list rather than a titled section, and are handed
        // to page.addRows instead of page.addSection.
        with(ArrayList<InfoEntry>()) {
            val displaymetrics = DisplayMetrics()
            // getMetrics fills the passed DisplayMetrics in place, so the object must be created
            // first; for example, density 2.625 and densityDpi 420 give "x2.625/420dpi".
            windowManager.defaultDisplay.getMetrics(displaymetrics)
            add(InfoEntry("dpi", "x" + displaymetrics.density + "/" + displaymetrics.densityDpi + "dpi"))
            // Height comes before width, so a display 1080 wide and 2340 high shows as
            // "2340x1080".
            add(InfoEntry("resolution", "" + displaymetrics.heightPixels + "x" + displaymetrics.widthPixels))
            add(InfoEntry("locale/timezone", DeviceInfo.localeAndTimezone(this@DebugActivity)))
            add(InfoEntry("uptime", DeviceInfo.uptime()))
            // Reads the ANDROID_ID value from secure settings through this activity's content
            // resolver.
            add(InfoEntry("android-id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)))
            page.addRows(this)
        }

        with(Section("Android Debug Settings")) {
            // Unlike the other rows, these use the four-argument InfoEntry, passing the theme's
            // shared highlight colour and false.
            entries.add(InfoEntry("developer-mode", DeviceInfo.developerMode(this@DebugActivity), DeviceInfo.Theme.getInstance().highlightColor, false))
            entries.add(InfoEntry("usb-debugging", DeviceInfo.usbDebugging(this@DebugActivity), DeviceInfo.Theme.getInstance().highlightColor, false))
            entries.add(InfoEntry("don't keep activities", DeviceInfo.dontKeepActivities(this@DebugActivity), DeviceInfo.Theme.getInstance().highlightColor, false))
            page.addSection(this)
        }

        with(Section("Process Debug Info")) {
            // Each process figure is a single snapshot from DeviceInfo, taken while the page is
            // built.
            entries.add(InfoEntry("heap-native", DeviceInfo.nativeHeap()))
            entries.add(InfoEntry("memory", DeviceInfo.memory()))
            entries.add(InfoEntry("pss", DeviceInfo.pss()))
            entries.add(InfoEntry("loaded-classes", DeviceInfo.loadedClasses()))
            entries.add(InfoEntry("local/death/proxy objs", DeviceInfo.objectCounts()))
            entries.add(InfoEntry("debugger-connected", DeviceInfo.debuggerConnected()))
            page.addSection(this)
        }

        return pages
    }

    companion object
}
