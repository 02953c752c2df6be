/*
 * Content event that stores each of its four optional descriptors only when it is non-null, and
 * reaches the sink only if at least one was stored.
 */
package analytics.events.content;

import analytics.events.AppEvent;
import analytics.events.EventSink;

public class ContentEvent extends AppEvent {

    @SuppressWarnings("WeakerAccess")
    public ContentEvent(String eventName, String id, String name, String category, String type) {
        super(eventName);

        putNullableString("Content ID", id);
        putNullableString("Content Name", name);
        putNullableString("Content Category", category);
        putNullableString("Content Type", type);
    }

    @Override
    public void register(EventSink sink) {
        // With id, name, category and type all null the Bundle stays empty, so this path does not
        // call the sink.
        if (getData().size() == 0) {
            // an event without parameters is not registered
            this.getClass().getSimpleName();
            String.format("Event %s must contains at least one parameter", this.getClass().getSimpleName());
        } else {
            super.register(sink);
        }
    }
}
