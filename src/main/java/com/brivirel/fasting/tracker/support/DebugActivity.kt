package com.brivirel.fasting.tracker.support

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import app.fasting.common.inject
import app.fasting.tracker.core.BuildConfig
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
import app.fasting.tracker.data.repository.WaterRepository
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.di.android.HasAndroidInjector
import s.a.a.a.f.e_2
import s.a.a.a.g.f.g
import s.a.a.a.h.b.f
import s.a.a.a.h.b.j
import java.lang.reflect.Modifier
import java.util.Locale
import javax.inject.Inject

class DebugActivity : s.a.a.a.e.a(), HasAndroidInjector {

    @Inject
    lateinit var appSettings: SubsScreenVariantChooser

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var waterRepository: WaterRepository

    @Inject
    lateinit var notificationPoster: NotificationPoster

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are already set when the
        // base class's onCreate runs; reading one earlier would throw.
        inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Every section is added to the first page from pages.d(), in the order written here, and the
     * same pages object is returned.
     */
    override fun A(pages: e_2): e_2 {
        val page = pages.d()

        with(s.a.a.a.g.c("Premium")) {
            b.add(g(s.a.a.a.f.h.a("forcePremium", PremiumToggleItem(this@DebugActivity))))

            b.add(s.a.a.a.g.f.h(s.a.a.a.f.h.d("Open weight motivation", MotivationOptionsSource(this@DebugActivity))))

            b.add(s.a.a.a.g.f.h(s.a.a.a.f.h.d("Open premium screen", SubsScreenOptionsSource(this@DebugActivity))))

            b.add(s.a.a.a.g.f.h(s.a.a.a.f.h.d("Open Fasting period dialog", FastingTypeOptionsSource(this@DebugActivity))))

            page.a(this)
        }

        with(s.a.a.a.g.c("Other")) {

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Show all notifications", ScheduleNotificationsClickListener(this@DebugActivity))))

            b.add(s.a.a.a.g.f.h(s.a.a.a.f.h.d("Show specified OnBoarding", OnboardingTypeChooser(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Show Cancel Survey", ScreenVariantClickListener(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Show challenge tutorial", ChallengeTutorialClickListener(this@DebugActivity))))

            b.add(g(s.a.a.a.f.h.a("forceGP", BooleanOptionSetting(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Reset water level for day", ResetWaterClickListener(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Push current challenge notification", EnableNotificationsClickListener(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Call Random Learn Article", OpenLearnClickListener(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Reset Weekly digest for today", OtherSectionClickListener(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Reset FastingTimeline tutorial", DisableFlagClickListener(this@DebugActivity))))

            b.add(s.a.a.a.g.f.d(s.a.a.a.f.h.b("Reset Changelog popup", SetVersionClickListener(this@DebugActivity))))
            page.a(this)
        }

        with(s.a.a.a.g.c("App Version")) {
            // Shows the known static BuildConfig fields under readable keys
            for (field in BuildConfig::class.java.declaredFields) {
                // Instance fields are skipped because field.get(null) can only read static ones.
                if (Modifier.isStatic(field.modifiers)) {
                    try {
                        // Concatenating with "" turns a null value into the text "null", so null
                        // fields still get a row.
                        val fieldValue = "" + field.get(null)
                        // Lower-casing makes the match case-insensitive, e.g. VERSION_NAME becomes
                        // "version"; any field not listed here maps to null and is left out.
                        val tag = when (field.name.lowercase(Locale.getDefault())) {
                            "build_type" -> "build-type"
                            "application_id" -> "app-id"
                            "version_name" -> "version"
                            "version_code" -> "version-code"
                            "flavor" -> "flavor"
                            "debug" -> "debug"
                            else -> null
                        }
                        // Trimming everything up to the space character drops values that are only
                        // whitespace or control characters.
                        if (tag != null && !fieldValue.trim { it <= ' ' }.isEmpty()) {
                            b.add(s.a.a.a.g.f.k(tag, "" + field.get(null)))
                        }
                    } catch (e: Exception) {
                        // A field that cannot be read is logged and skipped, so the other fields
                        // are still listed.
                        timber.log.Timber.v("could not get field from BuildConfig ($field)")
                    }

                }
            }

            page.a(this)
        }

        with(s.a.a.a.g.c("Device")) {
            b.add(s.a.a.a.g.f.k("model", Build.MODEL))
            b.add(s.a.a.a.g.f.k("name", Build.DEVICE))
            b.add(s.a.a.a.g.f.k("brand", Build.MANUFACTURER))
            b.add(s.a.a.a.g.f.k("version", Build.VERSION.RELEASE))
            b.add(s.a.a.a.g.f.k("version_minor", Build.VERSION.INCREMENTAL))
            b.add(s.a.a.a.g.f.k("build-id", Build.ID))
            b.add(s.a.a.a.g.f.k("sdk-int", "" + Build.VERSION.SDK_INT))
            b.add(s.a.a.a.g.f.k("serial", Build.SERIAL))
            page.a(this)
        }

        // These rows are collected into a plain list rather than a titled section, and are handed
        // to page.b instead of page.a.
        with(ArrayList<s.a.a.a.g.f.k>()) {
            val displaymetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displaymetrics)
            // For example, density 2.75 at 440 dpi shows as "x2.75/440dpi".
            add(s.a.a.a.g.f.k("dpi", "x" + displaymetrics.density + "/" + displaymetrics.densityDpi + "dpi"))
            // Height comes before width, e.g. "2340x1080" on a portrait phone.
            add(s.a.a.a.g.f.k("resolution", "" + displaymetrics.heightPixels + "x" + displaymetrics.widthPixels))
            add(s.a.a.a.g.f.k("locale/timezone", s.a.a.a.h.b.e_2(this@DebugActivity)))
            add(s.a.a.a.g.f.k("uptime", s.a.a.a.h.b.i()))
            add(s.a.a.a.g.f.k("android-id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)))
            page.b(this)
        }

        with(s.a.a.a.g.c("Android Debug Settings")) {
            b.add(s.a.a.a.g.f.k("developer-mode", f(this@DebugActivity), s.a.a.a.h.b.b.a().b, false))
            b.add(s.a.a.a.g.f.k("usb-debugging", s.a.a.a.h.b.g(this@DebugActivity), s.a.a.a.h.b.b.a().b, false))
            b.add(s.a.a.a.g.f.k("don't keep activities", s.a.a.a.h.b.h(this@DebugActivity), s.a.a.a.h.b.b.a().b, false))
            page.a(this)
        }

        with(s.a.a.a.g.c("Process Debug Info")) {
            b.add(s.a.a.a.g.f.k("heap-native", j()))
            b.add(s.a.a.a.g.f.k("memory", s.a.a.a.h.b.k()))
            b.add(s.a.a.a.g.f.k("pss", s.a.a.a.h.b.l()))
            b.add(s.a.a.a.g.f.k("loaded-classes", s.a.a.a.h.b.m()))
            b.add(s.a.a.a.g.f.k("local/death/proxy objs", s.a.a.a.h.b.n()))
            b.add(s.a.a.a.g.f.k("debugger-connected", s.a.a.a.h.b.o()))
            page.a(this)
        }

        return pages
    }

    companion object
}
