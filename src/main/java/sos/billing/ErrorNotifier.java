/*
 * Posted by BillingManager after a failed purchase update; it hands the response code and the
 * throwable, which may be null, to each listener's onPurchaseError.
 */
package sos.billing;

public final class ErrorNotifier implements Runnable {

    public final BillingManager manager;
    public final int code;
    public final Throwable error;

    public ErrorNotifier(BillingManager manager, int code, Throwable error) {
        this.manager = manager;
        this.code = code;
        this.error = error;
    }

    @Override
    public void run() {
        for (BillingManager.BillingListener billingListener : manager.listeners) {
            billingListener.onPurchaseError(code, error);
        }
    }
}
