/*
 * Calls the delegate once, stores its result, then drops the delegate. UNINITIALIZED marks the
 * empty state, so a null result is still cached.
 */
package app.di.provider;

import javax.inject.Provider;

/**
 * A {@link Provider} that memoizes the value returned from a delegate {@link Provider}.
 */
public final class LazyProvider<T> implements Provider<T> {
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> provider;
  public volatile Object instance = UNINITIALIZED;

  public LazyProvider(Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      Provider<T> providerReference = provider;
      // The delegate is cleared only after a result has been stored, so the stored value is read
      // again.
      if (providerReference == null) {
        result = instance;
      } else {
        instance = result = providerReference.get();
        provider = null;
      }
    }
    return (T) result;
  }
}
