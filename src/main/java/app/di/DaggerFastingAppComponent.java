package app.di;

/**
 * Entry point of the app's component: FastingApp builds it through builder().
 */
public final class DaggerFastingAppComponent {
  private DaggerFastingAppComponent() {
  }

  public static FastingAppComponent.Builder builder() {
    return new FastingAppComponent.Builder();
  }
}
