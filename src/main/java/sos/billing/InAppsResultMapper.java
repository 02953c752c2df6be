/*
 * Shared mapper that wraps an in-app details list into a SkuDetailsResult whose subscription list
 * is null.
 */
package sos.billing;

import billing.client.SkuDetails2;
import io.reactivex.functions.Function;

import java.util.List;

public final class InAppsResultMapper implements Function<List<SkuDetails2>, SkuDetailsResult> {
    public static final InAppsResultMapper INSTANCE = new InAppsResultMapper();

    @Override
    public SkuDetailsResult apply(List<SkuDetails2> list) {
        return new SkuDetailsResult(null, list);
    }
}
