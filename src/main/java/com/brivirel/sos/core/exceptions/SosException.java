package com.brivirel.sos.core.exceptions;

/**
 * Base of the errors a subscription screen shows to the user; the message is the shown text.
 */
public class SosException extends Exception {
    public SosException(String message) {
        super(message);
    }
}
