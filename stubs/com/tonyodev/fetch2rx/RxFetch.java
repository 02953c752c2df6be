/*
 * Stand-in for Fetch2 with its RxJava front (com.tonyodev.fetch2 / fetch2core / fetch2rx /
 * fetch2okhttp), which the package registry does not serve: only the members that the app calls
 * (the web module's help-page downloads in app/web and com/brivirel/android/web/WebModule).
 * Each enqueued request is downloaded by the configuration's OkHttpDownloader into the file that
 * it names, at most the configuration's limit at once. The fetch keeps each download's status,
 * extras and progress in memory for the process (the library keeps them in a database) and tells
 * its listeners on the main thread: added and queued on enqueue, then started, progress, and
 * completed or error; deleted on delete, which also stops a running download and deletes its
 * file. Each call is done when it returns; its Convertible holds the result, or the error for an
 * id that the fetch does not know.
 */
package com.tonyodev.fetch2rx;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Flowable;

public class RxFetch {
    private final FetchConfiguration configuration;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Item> downloads = new LinkedHashMap<>();
    private final List<AbstractFetchListener> listeners = new CopyOnWriteArrayList<>();
    private int lastId;

    public static class Impl {
        public static RxFetch getInstance(FetchConfiguration configuration) {
            return new RxFetch(configuration);
        }
    }

    RxFetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.downloadConcurrentLimit), runnable -> {
            Thread thread = new Thread(runnable, "fetch");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void addListener(AbstractFetchListener listener) {
        listeners.add(listener);
    }

    public Convertible<Request> enqueue(Request request) {
        Item item;
        synchronized (downloads) {
            item = new Item(++lastId, request);
            downloads.put(item.id, item);
        }
        item.status = Status.ADDED;
        tell(listener -> listener.onAdded(item));
        item.status = Status.QUEUED;
        tell(listener -> listener.onQueued(item, false));
        executor.execute(() -> run(item));
        return new Convertible<>(Flowable.just(request));
    }

    public Convertible<List<Download>> getDownloads() {
        synchronized (downloads) {
            return new Convertible<>(Flowable.just(Collections.unmodifiableList(new ArrayList<Download>(downloads.values()))));
        }
    }

    public Convertible<Download> delete(int id) {
        Item item;
        synchronized (downloads) {
            item = downloads.remove(id);
        }
        if (item == null) {
            return new Convertible<>(Flowable.error(new IllegalArgumentException("no download with id " + id)));
        }
        synchronized (item) {
            item.status = Status.DELETED;
            new File(item.request.getFile()).delete();
        }
        tell(listener -> listener.onDeleted(item));
        return new Convertible<>(Flowable.just(item));
    }

    private void run(Item item) {
        synchronized (item) {
            if (item.status != Status.QUEUED) return;
            item.status = Status.DOWNLOADING;
        }
        tell(listener -> listener.onStarted(item, Collections.<DownloadBlock>emptyList(), 0));
        long start = System.currentTimeMillis();
        try {
            boolean done = configuration.httpDownloader.download(item.request.getUrl(), new File(item.request.getFile()),
                    (downloaded, total) -> {
                        synchronized (item) {
                            if (item.status != Status.DOWNLOADING) return false;
                            int before = item.getProgress();
                            item.downloaded = downloaded;
                            item.total = total;
                            if (item.getProgress() != before) {
                                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                                long perSecond = downloaded * 1000 / elapsed;
                                long eta = total > 0 && perSecond > 0 ? (total - downloaded) * 1000 / perSecond : -1;
                                tell(listener -> listener.onProgress(item, eta, perSecond));
                            }
                            return true;
                        }
                    });
            synchronized (item) {
                if (!done || item.status != Status.DOWNLOADING) return;
                item.status = Status.COMPLETED;
                item.total = item.downloaded;
            }
            tell(listener -> listener.onCompleted(item));
        } catch (IOException e) {
            synchronized (item) {
                if (item.status != Status.DOWNLOADING) return;
                item.status = Status.FAILED;
            }
            Error error = e instanceof OkHttpDownloader.HttpException ? Error.REQUEST_NOT_SUCCESSFUL : Error.IO_ERROR;
            tell(listener -> listener.onError(item, error, e));
        }
    }

    private interface Call {
        void on(AbstractFetchListener listener);
    }

    private void tell(Call call) {
        mainHandler.post(() -> {
            for (AbstractFetchListener listener : listeners) {
                call.on(listener);
            }
        });
    }

    private static class Item implements Download {
        final int id;
        final Request request;
        volatile Status status = Status.NONE;
        volatile long downloaded;
        volatile long total = -1;

        Item(int id, Request request) {
            this.id = id;
            this.request = request;
        }

        @Override public int getId() { return id; }
        @Override public Request getRequest() { return request; }
        @Override public String getUrl() { return request.getUrl(); }
        @Override public String getFile() { return request.getFile(); }
        @Override public Status getStatus() { return status; }
        @Override public Extras getExtras() { return request.getExtras(); }
        @Override public long getDownloaded() { return downloaded; }
        @Override public long getTotal() { return total; }

        @Override
        public int getProgress() {
            return total > 0 ? (int) (downloaded * 100 / total) : -1;
        }
    }
}
