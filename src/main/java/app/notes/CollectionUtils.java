/*
 * Compares two collections without regard to their iteration order. It returns early when both are
 * empty or when their sizes differ. Otherwise it sorts each side with a hash-code comparator,
 * pairs the sorted lists position by position with zip, and requires every pair to be equal.
 */
package app.notes;

import java.util.ArrayList;
import java.util.Collection;

import app.fasting.journal.model.HashCodeComparator;
import app.fasting.journal.model.HashCodeOrderComparator;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionUtils {
  /**
   * Both arguments must be non-null; the Intrinsics checks throw on a null argument before any
   * comparison is made.
   */
  public static final <T> boolean contentEquals(Collection<? extends T> $this$contentEquals,
      Collection<? extends T> other) {
    Intrinsics.checkNotNullParameter($this$contentEquals, "$this$contentEquals");
    Intrinsics.checkNotNullParameter(other, "other");
    // Two empty collections count as equal, so [] against [] returns true at once.
    if ($this$contentEquals.isEmpty() && other.isEmpty()) {
      return true;
    }
    // Collections of different sizes can never match, so [a, b] against [a, b, c] returns false
    // without any sorting.
    if ($this$contentEquals.size() != other.size()) {
      return false;
    }
    // Sort both sides the same way, then compare them pair by pair
    ArrayList<? extends Pair<? extends T, ? extends T>> $this$all$iv = (ArrayList) CollectionsKt.zip(CollectionsKt.sortedWith($this$contentEquals, new HashCodeComparator<>()), CollectionsKt.sortedWith(other, new HashCodeOrderComparator<>()));
    if (((Collection)$this$all$iv).isEmpty()) {
      return true;
    }
    for (Pair<? extends T, ? extends T> pair : $this$all$iv) {
      // areEqual is a null-safe equals, so two nulls in the same position count as a match. The
      // first unequal pair ends the check with false.
      boolean bool = Intrinsics.areEqual(pair.getFirst(), pair.getSecond());
      if (!bool)
        return false; 
    } 
    return true;
  }
}
