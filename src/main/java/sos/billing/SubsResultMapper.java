/*
 * Shared mapper that wraps a subscription details list into a SkuDetailsResult whose in-app list
 * is null.
 */
package sos.billing;

import io.reactivex.functions.Function;

import java.util.List;

public final class SubsResultMapper implements Function<List<SkuDetailsWithTrial>, SkuDetailsResult> {
    public static final SubsResultMapper INSTANCE = new SubsResultMapper();

    @Override
    public SkuDetailsResult apply(List<SkuDetailsWithTrial> list) {
        return new SkuDetailsResult(list, null);
    }
}
