/*
 * Returns the object fixed at construction on every get call, including null.
 */
package app.di.provider;

import javax.inject.Provider;

public final class InstanceProvider implements Provider {

  public final Object instance;

  public InstanceProvider(Object instance) {
    this.instance = instance;
  }

  @Override
  public Object get() {
    return instance;
  }
}
