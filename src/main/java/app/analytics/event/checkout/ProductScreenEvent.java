/*
 * Base for checkout events that stores product ID, screen ID and source in the event data. Its
 * PermissionMarker type makes AnalyticsManager attach a Segment ID when one is configured.
 */
package app.analytics.event.checkout;

import analytics.events.AppEvent;
import app.permission.api.PermissionMarker;

public abstract class ProductScreenEvent extends AppEvent implements PermissionMarker {
  public ProductScreenEvent(String name, String productId, String screenId, String source) {
    super(name, "Source");
    mData.putString("Product ID", productId);
    mData.putString("Screen ID", screenId);
    mData.putString("Source", source);
  }
}
