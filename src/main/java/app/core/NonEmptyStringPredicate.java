/*
 * Rx predicate that passes only strings that are neither null nor empty. A non-String item fails
 * the cast with a ClassCastException.
 */
package app.core;

import android.text.TextUtils;

/**
 * Simple string non empty predicate
 *
 */
public final class NonEmptyStringPredicate implements io.reactivex.functions.Predicate {

    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public boolean test(Object string) {
        return !TextUtils.isEmpty((String) string);
    }
}
