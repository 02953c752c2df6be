/*
 * Base for providers that keep an unmodifiable view of the map given at construction.
 */
package app.di.provider;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public abstract class MapProviderBase implements Provider {
  public final Map map;

  public MapProviderBase(Map map) {
    this.map = Collections.unmodifiableMap(map);
  }
}
