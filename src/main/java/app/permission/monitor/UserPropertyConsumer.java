package app.permission.monitor;

import android.util.Pair;

import com.brivirel.android.BrivirelSdk;

import io.reactivex.functions.Consumer;

/**
 * Is the consumer which helps to set a value of some user property.
 */
public final class UserPropertyConsumer implements Consumer {

  public static final UserPropertyConsumer INSTANCE = new UserPropertyConsumer();

  @Override
  public final void accept(Object p1) {
    Pair pair = (Pair) p1;
    // Expects a Pair of two Strings, as built by ForegroundSessionEvent; any other element type
    // fails the cast.
    BrivirelSdk.setUserProperty((String) pair.first, (String) pair.second);
  }
}
