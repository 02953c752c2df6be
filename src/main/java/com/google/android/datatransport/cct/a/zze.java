/*
 * Immutable holder for a non-null list of log request items. zza() exposes the list under the
 * encoded field name logRequest, and equality is based on that list alone.
 */
package com.google.android.datatransport.cct.a;

import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

public final class zze extends zzo {

    private final List<zzr> zza;

    public zze(List<zzr> zza) {
        // Rejecting null here lets equals, hashCode and toString use the list without null checks.
        if (zza == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.zza = zza;
    }

    @Encodable.Field(
            name = "logRequest"
    )
    @Override
    public List<zzr> zza() {
        return this.zza;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof zzo) {
            zzo that = (zzo) o;
            return this.zza.equals(that.zza());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return 1000003 ^ this.zza.hashCode();
    }

    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.zza + "}";
    }
}
