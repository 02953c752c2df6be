package sos.billing;

/**
 * Stateless shared instance; running it does nothing.
 */
public final class EmptyAction implements io.reactivex.functions.Action {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public void run() {
    }
}
