/*
 * Stand-in for Fetch2's DownloadBlock (fetch2core; see fetch2rx/RxFetch here): the stand-in
 * downloads each file whole, so it reports no blocks.
 */
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
