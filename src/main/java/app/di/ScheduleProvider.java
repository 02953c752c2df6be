/*
 * Hands out a new inner factory of the held FastingAppComponent on every get() call, passing null.
 */
package app.di;

import javax.inject.Provider;

public class ScheduleProvider implements Provider<Object> {
  public final FastingAppComponent module;

  public ScheduleProvider(FastingAppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ScheduleComponentFactory(null);
  }
}
