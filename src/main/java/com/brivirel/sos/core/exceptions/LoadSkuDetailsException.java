/*
 * Checked exception for a failed SKU details load, keeping its numeric error code.
 */
package com.brivirel.sos.core.exceptions;

public class LoadSkuDetailsException extends Exception {

  public final int errorCode;

  public LoadSkuDetailsException(String s, int errorCode) {
    super(s);

    this.errorCode = errorCode;
  }
}
