/*
 * Destination that receives registered events and stand-alone string parameters.
 */
package analytics.events;

public interface EventSink
{
    void registerEvent(AppEvent event);

    void addParameter(String key, String value);
}
