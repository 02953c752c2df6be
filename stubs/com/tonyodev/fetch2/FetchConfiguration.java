/*
 * Stand-in for Fetch2's FetchConfiguration (see fetch2rx/RxFetch here): how many downloads run at
 * once and the downloader that fetches them.
 */
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

/**
 * Holds RxFetch's download limit, downloader and logging flag; the Builder drops its Context,
 * which Fetch2's real builder keeps as the application context.
 */
public class FetchConfiguration {
    public final int downloadConcurrentLimit;
    public final OkHttpDownloader httpDownloader;
    public final boolean loggingEnabled;

    FetchConfiguration(Builder builder) {
        downloadConcurrentLimit = builder.downloadConcurrentLimit;
        httpDownloader = builder.httpDownloader;
        loggingEnabled = builder.loggingEnabled;
    }

    public static class Builder {
        private int downloadConcurrentLimit = 1;
        private OkHttpDownloader httpDownloader;
        private boolean loggingEnabled;

        public Builder(Context context) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            downloadConcurrentLimit = limit;
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader downloader) {
            httpDownloader = downloader;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
