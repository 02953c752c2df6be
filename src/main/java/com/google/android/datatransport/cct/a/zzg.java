/*
 * Immutable value holding two optional parts, a zzp.zzb and a zza. It is built through the nested
 * zzg.zza builder, whose setters chain and whose no-argument zza() creates the instance. The
 * constructor's third argument is never read. equals and hashCode treat each part as nullable and
 * compare or hash them field by field.
 */
package com.google.android.datatransport.cct.a;

public final class zzg extends zzp {
    private final zzp.zzb zza;
    private final com.google.android.datatransport.cct.a.zza zzb;

    public zzg(zzp.zzb zza, com.google.android.datatransport.cct.a.zza zzb, zzf ignored) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public zzp.zzb zzc() {
        return this.zza;
    }

    @Override
    public com.google.android.datatransport.cct.a.zza zzb() {
        return this.zzb;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof zzp) {
            zzp that = (zzp) o;
            // A null field matches only a null field; otherwise the field's own equals decides.
            if (this.zza == null) {
                if (((zzg) that).zza != null) {
                    return false;
                }
            } else if (!this.zza.equals(((zzg) that).zza)) {
                return false;
            }

            if (this.zzb == null) {
                if (((zzg) that).zzb != null) {
                    return false;
                }
            } else if (!this.zzb.equals(((zzg) that).zzb)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Each field's hash is mixed as h = (h * 1000003) ^ fieldHash, with null hashing to 0.
        // With both fields null, the int product 1000003 * 1000003 overflows to -721379959.
        int h = 1;
        h *= 1000003;
        h ^= this.zza == null ? 0 : this.zza.hashCode();
        h *= 1000003;
        h ^= this.zzb == null ? 0 : this.zzb.hashCode();
        return h;
    }

    public String toString() {
        return "ClientInfo{clientType=" + this.zza + ", androidClientInfo=" + this.zzb + "}";
    }

    /**
     * Both fields start null and the build method does not check them, so any part left unset
     * stays null in the result.
     */
    public static final class zza extends zzp.zza {
        private zzp.zzb zza;
        private com.google.android.datatransport.cct.a.zza zzb;

        @Override
        public zzp.zza zza(zzp.zzb zza) {
            this.zza = zza;
            return this;
        }

        @Override
        public zzp.zza zza(com.google.android.datatransport.cct.a.zza zzb) {
            this.zzb = zzb;
            return this;
        }

        @Override
        public zzp zza() {
            return new zzg(this.zza,
                    this.zzb, null);
        }
    }
}
