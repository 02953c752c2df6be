/*
 * Orientation event keyed by its "Orientation" value, so unique names become "Orientation Used
 * Landscape" or "Orientation Used Portrait"; any non-landscape value counts as portrait.
 */
package analytics.events.orientation;

import android.content.res.Configuration;

import analytics.events.AppEvent;

public class OrientationUsedEvent extends AppEvent
{
    public OrientationUsedEvent(int orientation)
    {
        super("Orientation Used", "Orientation");
        mData.putString("Orientation",  orientation == Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : "Portrait");
    }
}
