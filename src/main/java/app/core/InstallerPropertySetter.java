/*
 * Rx consumer that stores each emitted value as the Installer user property. A non-String value
 * fails the cast with a ClassCastException.
 */
package app.core;

import com.brivirel.android.BrivirelSdk;

/**
 * User property setter for installer information
 */
public final class InstallerPropertySetter implements io.reactivex.functions.Consumer {

    public static final InstallerPropertySetter INSTANCE = new InstallerPropertySetter();

    @Override
    public void accept(Object info) {
        BrivirelSdk.setUserProperty("Installer", (String) info);
    }
}
