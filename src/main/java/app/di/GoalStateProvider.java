/*
 * Returns a new DefaultStateProvider on each get(). The nested Holder lazily creates one shared
 * provider instance.
 */
package app.di;

import app.config.DefaultStateProvider;
import javax.inject.Provider;

public final class GoalStateProvider implements Provider {

  public static final class Holder {
    public static final GoalStateProvider INSTANCE = new GoalStateProvider();
  }

  @Override
  public Object get() {
    return new DefaultStateProvider();
  }
}
