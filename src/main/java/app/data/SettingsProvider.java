/*
 * Supplies a PrefsDefaultConfig made from fixed positional literals. get() and the static factory
 * both return a new instance on every call.
 */
package app.data;

import app.data.preferences.PrefsDefaultConfig;

public final class SettingsProvider implements javax.inject.Provider {

    @Override
    public Object get() {
        return createDefaultSettings();
    }

    public static PrefsDefaultConfig createDefaultSettings() {
        return new PrefsDefaultConfig("", false, true, false, false, false, false, "", "", 0.0f, true, true, 3L, false, false, true, true, false, true, true, true, true, false, false, "quiz", true, 8, true, true);
    }
}
