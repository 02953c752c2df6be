/*
 * Row model for one key/value parameter of a stored event, linked to its event by the hashed event
 * id; the value may be null.
 */
package analytics.events.storage;

public class AppEventData {

    public String eventId;

    public String key;

    public String value;

    public AppEventData(String eventId, String key, String value) {
        this.eventId = eventId;
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "AppEventData{" +
                "event_id=" + eventId +
                ", key=" + key +
                ", value=" + value +
                '}';
    }
}
