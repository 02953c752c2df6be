/*
 * Works out the help content's language code, plan type and theme name from the device locale,
 * night mode and a set of configured premium and theme combinations. The language falls back to
 * "EN" when the detected code is not in the supported set. Plan and theme follow the caller's flag
 * or the device's night mode only when both variants are configured; otherwise the single
 * configured variant wins.
 */
package app.web.help

import android.app.Application
import app.session.isNightMode
import java.util.Locale

internal class AppConfig(
    val application: Application,
    private val supportedLanguages: Set<String>,
    private val configurations: Set<Configuration>
) {

    data class Configuration(val premium: Boolean, val theme: Theme)

    enum class Theme {
        LIGHT, DARK
    }

    fun detectLanguage(): String {
        val locale = Locale.getDefault()
        log("system locale: $locale")
        // Dropping variant and script lets a locale such as zh_CN_#Hans compare equal to
        // SIMPLIFIED_CHINESE; the script checks below catch Chinese locales that carry a script
        // but no matching country.
        val truncatedLocale = Locale(locale.language, locale.country)
        val isZhHans = truncatedLocale == Locale.SIMPLIFIED_CHINESE ||
                locale.language == Locale.SIMPLIFIED_CHINESE.language && locale.script == "Hans"
        val isZhHant = truncatedLocale == Locale.TRADITIONAL_CHINESE ||
                locale.language == Locale.TRADITIONAL_CHINESE.language && locale.script == "Hant"
        log("truncated locale: $truncatedLocale")
        val detectedLanguage = when {
            isZhHans -> "ZH-HANS"
            isZhHant -> "ZH-HANT"
            // Only a bare "in" locale with no country equals Locale("in") and maps to "ID"; every
            // other locale becomes its upper-cased language code, e.g. "de_AT" gives "DE".
            truncatedLocale == Locale("in") -> "ID"
            else -> locale.language.toUpperCase(Locale.ROOT)
        }
        log("detected language: $detectedLanguage")
        return if (supportedLanguages.contains(detectedLanguage)) {
            detectedLanguage
        } else {
            "EN"
        }
    }

    fun getPlanType(premium: Boolean): String {
        // With both free and premium variants configured the caller decides, otherwise the configured one wins
        val useBoth = configurations.find { !it.premium } != null && configurations.find { it.premium } != null
        // Example: if only a premium configuration exists, the result is "paid" whatever the
        // argument is; if there is no premium configuration, it is "free".
        return if (if (useBoth) premium else configurations.find { it.premium } != null) "paid" else "free"
    }

    fun getThemeName(application: Application): String {
        val deviceTheme = if (application.isNightMode()) Theme.DARK else Theme.LIGHT
        // With both themes configured the device theme is used, otherwise the configured one
        val useBoth = configurations.find { it.theme == Theme.DARK } != null &&
                configurations.find { it.theme == Theme.LIGHT } != null
        val theme = when {
            useBoth -> deviceTheme
            // With only DARK configured the result is "dark"; with only LIGHT configured, or an
            // empty set, it is "light".
            configurations.find { it.theme == Theme.DARK } != null -> Theme.DARK
            else -> Theme.LIGHT
        }
        return if (theme == Theme.LIGHT) "light" else "dark"
    }

    companion object {
        private fun log(value: String) = HelpManager.log(value)
    }
}
