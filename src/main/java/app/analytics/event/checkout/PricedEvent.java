/*
 * Shared base for checkout events that carry a price, adding currency, value and an optional
 * product name on top of the product and screen fields.
 */
package app.analytics.event.checkout;

public abstract class PricedEvent extends ProductScreenEvent {
  public PricedEvent(String name, String productId, String screenId, String source,
      String nullableProductName, String currencyCode, double value) {
    super(name, productId, screenId, source);
    mData.putString("Currency", currencyCode);
    // The value is stored as text, e.g. 4.99 becomes "4.99".
    mData.putString("Value", String.valueOf(value));
    putNullableString("Product Name", nullableProductName);
  }
}
