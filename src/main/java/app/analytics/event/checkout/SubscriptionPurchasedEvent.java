/*
 * Records a subscription purchase as a priced event named "Subscription Purchased", forwarding
 * every argument unchanged to the priced base.
 */
package app.analytics.event.checkout;

public class SubscriptionPurchasedEvent extends PricedEvent {
  public SubscriptionPurchasedEvent(String productId, String screenId, String source,
      String nullableProductName, String currencyCode, double value) {
    super("Subscription Purchased", productId, screenId, source, nullableProductName, currencyCode,
        value);
  }
}
