/*
 * Posted by BillingManager after a successful setup; it calls onConnected on each registered
 * listener in list order.
 */
package sos.billing;

public final class ConnectedNotifier implements Runnable {

    public final BillingManager manager;

    public ConnectedNotifier(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (BillingManager.BillingListener billingListener : manager.listeners) {
            billingListener.onConnected();
        }
    }
}
