package com.brivirel.sos.core.exceptions;

/**
 * When billing not initialized on start call
 */
public class BillingNotInitializedOnStartException extends SosException {
    /**
     * Carries only a message; as a SosException it is caught with other SOS errors.
     */
    public BillingNotInitializedOnStartException(String message) {
        super(message);
    }
}
