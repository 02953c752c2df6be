/*
 * Callback receiving an SdkConfig; the implementers shown either flush cached analytics or
 * register event filters.
 */
package app.core;

public interface ConfigurationListener {
    void configure(SdkConfig config);
}
