package app.permission.monitor;

import io.reactivex.functions.Predicate;

import java.util.List;

/** Is the predicate which says that permissions monitoring for activity is finished. */
public final class FinishedCheckFilter implements Predicate {

  public static final FinishedCheckFilter INSTANCE = new FinishedCheckFilter();

  @Override @SuppressWarnings("unchecked")
  public final boolean test(Object p1) {
    List<Integer> integers = (List<Integer>) p1;
    // Throws on an empty list; passes only when the most recent code is 102.
    return integers.get(integers.size() - 1) == 102;
  }
}
