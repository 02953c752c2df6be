/*
 * Stand-in for Fetch2's download Status (see fetch2rx/RxFetch here). The stand-in moves a
 * download through ADDED, QUEUED, DOWNLOADING to COMPLETED or FAILED, and to DELETED when it is
 * deleted; it never pauses, and NONE and REMOVED are only named by the app.
 */
package com.tonyodev.fetch2;

public enum Status {
    NONE, ADDED, QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED, REMOVED, DELETED
}
