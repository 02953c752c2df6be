package app.di;

import y.a.a;

public class FastingStateProvider implements a<Object> {
  public final FastingAppComponent module;

  public FastingStateProvider(FastingAppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each call returns a new factory tied to this module.
    return module.new FastingStateComponentFactory(null);
  }
}
