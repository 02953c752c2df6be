package sos.billing;

/**
 * Stateless shared instance that declares no members of its own.
 */
public final class EmptyAction implements io.reactivex.functions.Action {
    public static final EmptyAction INSTANCE = new EmptyAction();
}
