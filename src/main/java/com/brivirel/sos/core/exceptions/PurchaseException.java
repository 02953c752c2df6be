/*
 * SosException for a purchase failure; only the message reaches the superclass.
 */
package com.brivirel.sos.core.exceptions;

public class PurchaseException extends SosException {
    public PurchaseException(String message, int responseCode) {
        super(message);
    }
}
