/*
 * Stand-in for Fetch2's AbstractFetchListener (see fetch2rx/RxFetch here): a listener whose
 * calls do nothing until overridden. The stand-in calls them on the main thread; it never waits
 * for a network, pauses or cancels, so those three calls come only from a real Fetch.
 */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public abstract class AbstractFetchListener {
    public void onAdded(Download download) {
    }

    public void onQueued(Download download, boolean waitingOnNetwork) {
    }

    public void onWaitingNetwork(Download download) {
    }

    public void onStarted(Download download, List<DownloadBlock> downloadBlocks, int totalBlocks) {
    }

    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    public void onCompleted(Download download) {
    }

    public void onError(Download download, Error error, Throwable throwable) {
    }

    public void onPaused(Download download) {
    }

    public void onCancelled(Download download) {
    }

    public void onRemoved(Download download) {
    }

    public void onDeleted(Download download) {
    }
}
