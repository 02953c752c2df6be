/*
 * Returns a new Transformer on each get(). The nested Holder lazily creates one shared provider
 * instance.
 */
package app.di;

import app.di.factory.Transformer;
import javax.inject.Provider;

public final class ClockDisplayProvider implements Provider {

  public static final class Holder {
    public static final ClockDisplayProvider INSTANCE = new ClockDisplayProvider();
  }

  @Override
  public Object get() {
    return new Transformer();
  }
}
