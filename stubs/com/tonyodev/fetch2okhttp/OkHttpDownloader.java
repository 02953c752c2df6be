/*
 * Stand-in for Fetch2's OkHttpDownloader (fetch2okhttp; see fetch2rx/RxFetch here): fetches a URL
 * with a GET over the OkHttp client that it is given and writes the body to a file, telling the
 * bytes written as it goes.
 */
package com.tonyodev.fetch2okhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloader {
    private final OkHttpClient client;

    public interface Progress {
        /** Returns false to stop the download. */
        boolean onProgress(long downloaded, long total);
    }

    /** An answer other than 2xx. */
    public static class HttpException extends IOException {
        public HttpException(int code) {
            super("HTTP " + code);
        }
    }

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    /** Returns true when the whole body is written, false when progress stopped it. */
    public boolean download(String url, File file, Progress progress) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException(response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long downloaded = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    if (!progress.onProgress(downloaded, total)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
