package app.di.provider;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Scoped provider: calls the delegate at most once and caches the result under double-checked
 * locking.
 */
public final class DoubleCheck implements Provider {

  /**
   * Sentinel that no provided value can equal, so a null result is cached too.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider provider;
  public volatile Object instance = UNINITIALIZED;

  public DoubleCheck(Provider delegate) {
    this.provider = delegate;
  }

  public static <P extends Provider<T>, T> Provider<T> provider(P provider) {
    Objects.requireNonNull(provider);
    // Already scoped; wrapping again would only add a second lock.
    if (provider instanceof DoubleCheck) {
      return provider;
    }
    return new DoubleCheck(provider);
  }

  public static Object checkRecursion(Object alreadyAssignedValue, Object newlyCreatedValue) {
    // A recursive call may already have stored a value; a different new value is an error.
    boolean instancePresent = alreadyAssignedValue != UNINITIALIZED &&
        !(alreadyAssignedValue instanceof Absent);
    if (instancePresent && alreadyAssignedValue != newlyCreatedValue) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + alreadyAssignedValue + " & " + newlyCreatedValue + ". "
          + "This is likely due to a circular dependency.");
    }
    return newlyCreatedValue;
  }

  @Override
  public Object get() {
    Object result = instance;
    // The fast path reads the volatile field once, without locking.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // provider.get() may re-enter get() through a circular dependency and store a value
          // first; that value must match.
          checkRecursion(instance, result);
          instance = result;
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          provider = null;
        }
      }
    }
    return result;
  }
}
