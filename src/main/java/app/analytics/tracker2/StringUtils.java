package app.analytics.tracker2;

public final class StringUtils {
  private StringUtils() {
  }

  /**
   * Firebase names hold no spaces: they become underscores, as AdjustTracker does for event names.
   * A null value stays null.
   */
  public static String normalize(String value) {
    return value == null ? null : value.replace(" ", "_");
  }
}
