/*
 * Callback contract for receiving one AppEvent at a time.
 */
package analytics.events;

public interface EventCallback
{
    void onEvent(AppEvent event);
}
