package app.core;

import android.text.TextUtils;

/**
 * Simple string non empty predicate
 *
 */
public final class NonEmptyStringPredicate implements x.c.x.f {

    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public boolean a(Object string) {
        // Returns false for null and for the empty string. Non-String input throws
        // ClassCastException.
        return !TextUtils.isEmpty((String) string);
    }
}
