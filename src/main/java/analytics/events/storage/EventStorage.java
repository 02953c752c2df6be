/*
 * Marker base type for the storage object that EventStateManager holds; it declares no members.
 */
package analytics.events.storage;

public abstract class EventStorage {
}
