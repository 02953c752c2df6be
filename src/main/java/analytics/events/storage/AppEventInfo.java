/*
 * Row model for a stored event: hashed id, creation and update times in epoch seconds, a repeat
 * count and the parameter rows written with it.
 */
package analytics.events.storage;

import java.util.List;

public class AppEventInfo
{
    public String eventId;

    public long created;

    public long updated;

    public long count;

    public List<AppEventData> eventData;

    public AppEventInfo(String eventId) {
        long now = (System.currentTimeMillis() / 1000L);
        this.eventId = eventId;
        created = now;
        updated = 0;
        count = 1;
        // A new entity has created equal to updated and a count of 1, which saveEvent merges with
        // any stored row.
        updated = now;
    }

    @Override
    public String toString() {
        return "AppEventInfo{" +
            "event_id=" + eventId +
            ", created=" + created +
            ", updated=" + updated +
            ", count=" + count +
            ", eventData=" + eventData +
            '}';
    }
}
