/*
 * Records a failed checkout: the base adds product, screen and source fields, then this adds an
 * optional product name and a reason.
 */
package app.analytics.event.checkout;

public class CheckoutFailedEvent extends ProductScreenEvent {
  public CheckoutFailedEvent(String productId, String screenId, String source,
      String nullableProductName, String reason) {
    super("Checkout Failed", productId, screenId, source);
    // A null product name leaves the "Product Name" key out of the data entirely.
    if (nullableProductName != null) mData.putString("Product Name", nullableProductName);
    mData.putString("Reason", reason);
  }
}
