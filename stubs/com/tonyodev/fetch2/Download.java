/*
 * Stand-in for Fetch2's Download (see fetch2rx/RxFetch here): what a fetch knows of one request,
 * its status and how far it has come.
 */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

public interface Download {
    int getId();

    Request getRequest();

    String getUrl();

    String getFile();

    Status getStatus();

    Extras getExtras();

    /** Bytes written so far. */
    long getDownloaded();

    /** Bytes in all, or -1 while the server has not said. */
    long getTotal();

    /** Percent done, or -1 while the total is not known. */
    int getProgress();
}
