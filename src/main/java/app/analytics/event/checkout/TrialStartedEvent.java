/*
 * Records the start of a trial as a priced event named "Trial Started", forwarding every argument
 * unchanged.
 */
package app.analytics.event.checkout;

public class TrialStartedEvent extends PricedEvent {
  public TrialStartedEvent(String productId, String screenId, String source,
      String nullableProductName, String currencyCode, double value) {
    super("Trial Started", productId, screenId, source, nullableProductName, currencyCode, value);
  }
}
