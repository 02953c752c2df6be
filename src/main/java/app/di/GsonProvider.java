/*
 * Builds a Gson with default GsonBuilder settings on every get() call. The nested Holder keeps one
 * shared provider instance.
 */
package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Provider;

public final class GsonProvider implements Provider {

  public static final class Holder {
    public static final GsonProvider INSTANCE = new GsonProvider();
  }

  @Override
  public Object get() {
    final Gson gson = new GsonBuilder().create();
    return gson;
  }
}
