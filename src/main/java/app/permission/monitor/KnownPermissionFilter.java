package app.permission.monitor;

import io.reactivex.functions.Predicate;

/** Is the filter which helps to exclude unknown permission groups. */
public final class KnownPermissionFilter implements Predicate {

    public static final KnownPermissionFilter INSTANCE = new KnownPermissionFilter();

    @Override
    public final boolean test(Object p1) {
        // Drops the fallback group name that PermissionGroupMapper returns for permissions it does
        // not recognise.
        return !"Unknown".equals(((String) p1));
    }
}
