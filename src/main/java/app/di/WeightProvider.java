/*
 * Returns a new ProgramsFactory on each get(). The nested Holder lazily creates one shared
 * provider instance.
 */
package app.di;

import app.challenges.ProgramsFactory;
import javax.inject.Provider;

public final class WeightProvider implements Provider {

  public static final class Holder {
    public static final WeightProvider INSTANCE = new WeightProvider();
  }

  @Override
  public Object get() {
    return new ProgramsFactory();
  }
}
