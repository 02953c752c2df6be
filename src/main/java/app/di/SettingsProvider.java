/*
 * Returns a new ChallengeRegistry on each get(). The nested Holder lazily creates one shared
 * provider instance.
 */
package app.di;

import app.challenges.ChallengeRegistry;
import javax.inject.Provider;

public final class SettingsProvider implements Provider {

  public static final class Holder {
    public static final SettingsProvider INSTANCE = new SettingsProvider();
  }

  @Override
  public Object get() {
    return new ChallengeRegistry();
  }
}
