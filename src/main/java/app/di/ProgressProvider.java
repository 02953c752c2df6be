package app.di;

import y.a.a;

public class ProgressProvider implements a<Object> {
  public final FastingAppComponent module;

  public ProgressProvider(FastingAppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each call returns a new factory tied to this module.
    return module.new ProgressComponentFactory(null);
  }
}
