package app.di;

import app.di.factory.Transformer;
import y.a.a;

public final class ClockDisplayProvider implements a {

  public static final class Holder {
    public static final ClockDisplayProvider INSTANCE = new ClockDisplayProvider();
  }

  @Override
  public Object get() {
    // The provider is shared, but each get() returns a new Transformer.
    return new Transformer();
  }
}
