/*
 * Rx consumer that acts on integer startup states. State 101 builds one session-properties event,
 * attaches the location and notification permission states and the current screen orientation, and
 * logs it through BrivirelSdk. It then tracks an Adjust launch event if a token was given. State
 * 200 stores the Adjust id as a user property when Adjust returns a non-empty one. Any other state
 * does nothing.
 */
package app.core;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brivirel.android.BrivirelSdk;

import app.permission.monitor.Permissions;
import analytics.events.AppEvent;
import analytics.events.orientation.OrientationTracker;
import analytics.events.orientation.OrientationUsedEvent;
import app.permission.monitor.ForegroundSessionEvent;
import app.permission.monitor.Permission;
import app.permission.monitor.PermissionMonitor;
import app.analytics.event.session.SessionPropertiesEvent;

/**
 * Logs several startup events.
 *
 * <li>Application settings. See {@link ForegroundSessionEvent}.</li>
 * <li>Application orientation.</li>
 * <li>Adjust app launch event</li>
 * <li>Adjust id as user property</li>
 */
public final class StartupEventTracker implements io.reactivex.functions.Consumer {

    private final PermissionMonitor settings;
    private final OrientationTracker appContext;
    private final String adjustEventToken;

    public StartupEventTracker(PermissionMonitor settings, OrientationTracker appContext, String adjustEventToken) {
        this.settings = settings;
        this.appContext = appContext;
        this.adjustEventToken = adjustEventToken;
    }

    @Override
    public void accept(Object o) {
        // A non-Integer item throws a ClassCastException here, and a null item throws a
        // NullPointerException when the comparisons below unbox it.
        Integer state = (Integer) o;
        // state 101: session properties and Adjust launch event, state 200: Adjust id property
        if (state == 101) {
            AppEvent sessionPropertiesEvent = new SessionPropertiesEvent();
            Permission location = Permissions.forName("Location");
            // The result of each attach call is reassigned and used as the event from then on, so
            // the attachments accumulate on that result.
            sessionPropertiesEvent = sessionPropertiesEvent
                    .attach(new ForegroundSessionEvent(location.name, location.isGranted(settings.context)));
            Permission notifications = Permissions.forName("Notifications");
            sessionPropertiesEvent = sessionPropertiesEvent
                    .attach(new ForegroundSessionEvent(notifications.name, notifications.isGranted(settings.context)))
                    .attach(new OrientationUsedEvent(appContext.context.getResources().getConfiguration().orientation));
            BrivirelSdk.logEvent(sessionPropertiesEvent);

            // A null or empty token skips the launch event, while the session event above is still
            // logged.
            if (!TextUtils.isEmpty(adjustEventToken)) {
                AdjustEvent appLaunchEvent = new AdjustEvent(adjustEventToken);
                Adjust.trackEvent(appLaunchEvent);
            }
        } else if (state == 200) {
            // Set Analytics user property with Adjust id
            String adid = Adjust.getAdid();
            // A null or empty id leaves the Adjust_ID property unset.
            if (!TextUtils.isEmpty(adid)) {
                BrivirelSdk.setUserProperty("Adjust_ID", adid);
            }
        }
    }
}
