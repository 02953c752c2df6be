/*
 * Stand-in for the debug menu's DeviceInfo (see DebugMenuActivity here): the device and process
 * facts that the debug screen lists, read from the platform, each as text.
 */
package debugmenu.core.ui.view.util;

import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static final class Theme {
        private static final Theme INSTANCE = new Theme();

        /** The colour of values that need the reader's eye. */
        public final int highlightColor = 0xFFD32F2F;

        public static Theme getInstance() {
            return INSTANCE;
        }
    }

    public static String localeAndTimezone(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0) + "/" + TimeZone.getDefault().getID();
    }

    private static String globalSetting(Context context, String name) {
        return String.valueOf(Settings.Global.getInt(context.getContentResolver(), name, 0) != 0);
    }

    public static String developerMode(Context context) {
        return globalSetting(context, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    public static String usbDebugging(Context context) {
        return globalSetting(context, Settings.Global.ADB_ENABLED);
    }

    public static String dontKeepActivities(Context context) {
        return globalSetting(context, Settings.Global.ALWAYS_FINISH_ACTIVITIES);
    }

    public static String uptime() {
        long seconds = SystemClock.elapsedRealtime() / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String nativeHeap() {
        return Debug.getNativeHeapAllocatedSize() / 1024 + "/" + Debug.getNativeHeapSize() / 1024 + " KB";
    }

    public static String memory() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "/" + runtime.maxMemory() / 1024 + " KB";
    }

    public static String pss() {
        return Debug.getPss() + " KB";
    }

    public static String loadedClasses() {
        return String.valueOf(Debug.getLoadedClassCount());
    }

    public static String objectCounts() {
        return Debug.getBinderLocalObjectCount() + "/" + Debug.getBinderDeathObjectCount() + "/"
                + Debug.getBinderProxyObjectCount();
    }

    public static String debuggerConnected() {
        return String.valueOf(Debug.isDebuggerConnected());
    }
}
