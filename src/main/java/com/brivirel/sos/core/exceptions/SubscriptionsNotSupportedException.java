/*
 * SosException for when subscriptions are unsupported; it carries only the message.
 */
package com.brivirel.sos.core.exceptions;

public class SubscriptionsNotSupportedException extends SosException {
    public SubscriptionsNotSupportedException(String message) {
        super(message);
    }
}
