/*
 * Stand-in for Fetch2's download Error (see fetch2rx/RxFetch here): why a download failed, an
 * answer other than 2xx from the server or a failure to read or write.
 */
package com.tonyodev.fetch2;

public enum Error {
    REQUEST_NOT_SUCCESSFUL, IO_ERROR
}
