/*
 * Provider whose get returns the same unmodifiable map on every call.
 */
package app.di.provider;

import java.util.Map;

public final class SingletonMapProvider extends MapProviderBase {

  public SingletonMapProvider(Map map, MapFactory factory) {
    super(map);
  }

  @Override
  public Object get() {
    return map;
  }
}
