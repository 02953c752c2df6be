/*
 * Rx consumer that stores each emitted value as the Subscription Status user property. A
 * non-String value fails the cast with a ClassCastException.
 */
package app.core;

import com.brivirel.android.BrivirelSdk;

/**
 * User property setter for subscription state
 */
public final class SubscriptionStatusSetter implements io.reactivex.functions.Consumer {

    public static final SubscriptionStatusSetter INSTANCE = new SubscriptionStatusSetter();

    @Override
    public void accept(Object status) {
        BrivirelSdk.setUserProperty("Subscription Status", (String) status);
    }
}
