/*
 * Records a completed checkout as a priced event named "Checkout Complete", passing every argument
 * unchanged to the priced base constructor.
 */
package app.analytics.event.checkout;

public class CheckoutCompleteEvent extends PricedEvent {
  public CheckoutCompleteEvent(String productId, String screenId, String source,
      String nullableProductName, String currencyCode, double value) {
    super("Checkout Complete", productId, screenId, source, nullableProductName, currencyCode,
        value);
  }
}
