/*
 * Shared predicate that passes only values equal to 101; a null Integer throws when it is unboxed.
 */
package sos.billing;

import io.reactivex.functions.Predicate;

public final class ErrorCodePredicate implements Predicate<Integer> {

    public static final ErrorCodePredicate INSTANCE = new ErrorCodePredicate();

    @Override
    public boolean test(Integer errorCode) {
        return errorCode == 101;
    }
}
