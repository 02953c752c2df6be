/*
 * SosException thrown when product data fails to load; carries only its message.
 */
package com.brivirel.sos.core.exceptions;

public class LoadProductsDataException extends SosException {
    public LoadProductsDataException(String message) {
        super(message);
    }
}
