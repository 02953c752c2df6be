/*
 * Combined result for one kind of detail query; each mapper fills one list and leaves the other
 * null.
 */
package sos.billing;

import billing.client.SkuDetails2;

import java.util.List;

public class SkuDetailsResult {

    public final List<SkuDetailsWithTrial> subsDetails;
    public final List<SkuDetails2> inAppsDetails;

    public SkuDetailsResult(List<SkuDetailsWithTrial> subsDetails, List<SkuDetails2> inAppsDetails) {
        this.inAppsDetails = inAppsDetails;
        this.subsDetails = subsDetails;
    }
}
