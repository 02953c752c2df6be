package app.permission.monitor;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/** Is the consumer which helps to log errors of monitor manipulation. */
public final class ErrorLogger implements Consumer {

  public static final ErrorLogger INSTANCE = new ErrorLogger();

  @Override
  public final void accept(Object p1) {
    Throwable throwable = (Throwable) p1;
    // Errors are only logged through Timber, never rethrown.
    Timber.e(throwable);
  }
}
