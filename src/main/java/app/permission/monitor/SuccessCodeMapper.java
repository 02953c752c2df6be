package app.permission.monitor;

import io.reactivex.functions.Function;

import java.util.List;

/** Is the mapper which will help to receive the success status of activity permission request. */
public final class SuccessCodeMapper implements Function {

  public static final SuccessCodeMapper INSTANCE = new SuccessCodeMapper();

  @Override @SuppressWarnings("unchecked")
  public final Object apply(Object p1) {
    List<Integer> integers = (List<Integer>) p1;
    // Needs at least two codes; yields 1 when the second-to-last code is 200, otherwise 0.
    return integers.get(integers.size() - 2) == 200 ? 1 : 0;
  }
}
