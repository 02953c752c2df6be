/*
 * Keeps a local cache of web pages that arrive as zip archives. scheduleDownloadPage queues each
 * download into tmpDirectory through Fetch, DownloadListener reacts to Fetch events, and
 * onDownloadCompleted unzips the finished archive into contentDirectory and records it in the
 * repository. Every tenth scheduled page, starting with the first, first prunes finished download
 * records, temp files no download owns and content folders no record references. One Mutex
 * serializes scheduling, pruning and completion handling, so a folder being unzipped cannot be
 * pruned before its record exists. repository, fetch, tmpDirectory and contentDirectory are
 * lateinit and must be assigned before any of this runs.
 */
package app.web

import app.session.deleteQuietly
import app.session.unzip
import app.cache.model.ContentInfoData
import app.repository.ContentRepository
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Extras
import com.tonyodev.fetch2rx.RxFetch
import java.io.File
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object WebStorage {

    /**
     * Read and incremented only while mutex is held, so concurrent callers cannot both see the
     * same count.
     */
    private var downloadCounter = 0

    /**
     * With a SupervisorJob, one failed launched coroutine does not cancel the scope or the other
     * coroutines in it.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    private val mutex = Mutex()
    /**
     * Notified after a failed download's record is removed in onError, or on demand through
     * notifyListeners.
     */
    val listeners = mutableListOf<CleanupListener>()

    lateinit var repository: ContentRepository
    lateinit var fetch: RxFetch
    lateinit var tmpDirectory: File
    lateinit var contentDirectory: File

    /**
     * Runs only inside scheduleDownloadPage while mutex is held, so no completion can be unzipping
     * at the same time.
     */
    private suspend fun cleanUnusedData() {
        cleanUnusedTempData()
        cleanupUnusedWebData()
    }

    private suspend fun cleanUnusedTempData() {
        val allDownloads = getAllDownloads()
        // Holds the file path of every download in any status, and any entry in tmpDirectory
        // missing from it is treated as orphaned.
        val notFailedDownloadHashCodes = allDownloads.map { it.file }.toSet()

        log("start cleanup unused temp data")

        // Downloads in these end states lose both their Fetch record and their file, while pending
        // ones keep both.
        val completedDownloads = allDownloads.filter { it.status == Status.COMPLETED || it.status == Status.DELETED || it.status == Status.FAILED || it.status == Status.REMOVED }
        log("completed/removed/failed temp data count: ${completedDownloads.size}")

        completedDownloads.forEach {
            withContext(Dispatchers.IO) {
                fetch.deleteQuietly(it.id)
                File(it.file).delete()
            }
        }

        var notAttachedTempData = 0
        withContext(Dispatchers.IO) {
            // listFiles returns null for a missing or unreadable directory, in which case nothing
            // is deleted. Matching is on absolutePath, so a download's file must be stored in that
            // same form to be kept.
            tmpDirectory.listFiles()?.forEach {
                if (!notFailedDownloadHashCodes.contains(it.absolutePath)) {
                    it.deleteRecursively()
                    notAttachedTempData += 1
                }
            }
        }
        log("not attached to download temp data count: $notAttachedTempData")
    }

    private suspend fun cleanupUnusedWebData() {
        log("start cleanup unused web data")
        val allContentInfo = repository.readAllContentInfo()
        // Records without a local page file add nothing, so they protect no folder.
        val allLocalContentFiles = allContentInfo.mapNotNull { it.localPageFile?.absolutePath }.toSet()
        var unusedLocalContentCount = 0
        withContext(Dispatchers.IO) {
            // Any folder not referenced by a record is deleted, including partial output left by a
            // failed unzip.
            contentDirectory.listFiles()?.forEach {
                if (!allLocalContentFiles.contains(it.absolutePath)) {
                    unusedLocalContentCount += 1
                    it.deleteRecursively()
                }
            }
        }
        log("unused web data count: $unusedLocalContentCount")
    }

    private suspend fun getAllDownloads(): List<Download> {
        // blockingFirst blocks the thread until Fetch emits the list, which is why this runs on
        // the IO dispatcher.
        return withContext(Dispatchers.IO) { fetch.getDownloads().observable.blockingFirst() }
    }

    fun log(message: String) {
        timber.log.Timber.tag("WebStorage").d(message)
    }

    suspend fun scheduleDownloadPage(url: String, type: String, version: String, eTag: String) {
        mutex.withLock {
            // every tenth scheduled page triggers a cleanup of stale data
            if (downloadCounter++ % 10 == 0) {
                cleanUnusedData()
            }
            // Used only to label log lines for this url.
            val tag = url.hashCode()
            var skipStart = false
            val existingDownload = withContext(Dispatchers.IO) { findDownload(url) }
            if (existingDownload != null) {
                val status = existingDownload.status
                // A download without an ETag extra compares as an empty string.
                val theSameETag = (existingDownload.extras.map["ETag"] ?: "") == eTag
                val workingDownload = when (status) {
                    Status.PAUSED,
                    Status.QUEUED,
                    Status.NONE,
                    Status.DOWNLOADING,
                    Status.ADDED,
                    -> true
                    else -> false
                }
                timber.log.Timber.tag("WebStorage").d("[$tag] page download task in [$status] state, same ETag=$theSameETag")
                // An existing download that has already ended, or one fetched for another ETag, is
                // deleted with its file and a new one is started. For example, DOWNLOADING with
                // the same ETag is skipped, while COMPLETED with the same ETag is downloaded
                // again.
                if (!workingDownload || !theSameETag) {
                    log("[$tag] cancel download task")
                    withContext(Dispatchers.IO) {
                        val local = File(existingDownload.file)
                        val isDelete = local.delete()
                        log("[$tag] delete (success=$isDelete) local file [${existingDownload.file}]")
                        fetch.deleteQuietly(existingDownload.id)
                        log("[$tag] cleanup local download info")
                    }
                } else if (theSameETag) {
                    timber.log.Timber.tag("WebStorage").d("[$tag] skip call [downloadPage]")
                    skipStart = true
                }
            }
            if (!skipStart) {
                // A random UUID name gives every download its own temp file, and
                // onDownloadCompleted reuses that name for the content folder.
                val path = File(tmpDirectory, UUID.randomUUID().toString()).path
                val request = Request(url, path)
                // These extras are the only way ETag, type and version reach onDownloadCompleted.
                request.extras = Extras(mapOf("ETag" to eTag, "type" to type, "version" to version))
                // The enqueue is started without waiting, so the lock is released once the request
                // is submitted, not when the download ends.
                fetch.enqueue(request).flowable.subscribe()
            }
        }
    }

    /**
     * Callers must hold mutex, as onCompleted does, so a cleanup cannot delete the unzip folder
     * before its record is inserted.
     */
    suspend fun onDownloadCompleted(download: Download) {
        val tag = download.url.hashCode()
        val downloadedFile = File(download.file)
        // With no file to unzip, only the Fetch record is dropped and nothing is stored.
        if (!downloadedFile.exists()) {
            log("[$tag] downloaded file not found after finish load")
            fetch.deleteQuietly(download.id)
            return
        }
        // The temp name is a UUID with no extension, so a download at tmp/uuid is unzipped to
        // content/uuid.
        val unzipTo = File(contentDirectory, downloadedFile.nameWithoutExtension)
        log("[$tag] unzip downloaded file to $unzipTo")
        val isSuccess = withContext(Dispatchers.IO) {
            @Suppress("TooGenericExceptionCaught")
            try {
                downloadedFile.unzip(unzipTo)
                true
            } catch (e: Throwable) {
                timber.log.Timber.tag("WebStorage").e(e)
                false
            }
        }
        // On failure the zip and its Fetch record stay, and a later cleanup removes both along
        // with the unreferenced folder.
        if (!isSuccess) {
            log("[$tag] fail unzip downloaded file ${downloadedFile.path}")
            return
        }

        log("[$tag] remove zip file")
        withContext(Dispatchers.IO) {
            downloadedFile.delete()
            fetch.deleteQuietly(download.id)
        }

        log("[$tag] update content info")
        // Extras that are missing are stored as empty strings.
        val info = ContentInfo(
            download.url,
            unzipTo,
            Date(),
            download.extras.map["ETag"] ?: "",
            download.extras.map["type"] ?: "",
            download.extras.map["version"] ?: "",
        )
        // Once this record exists, cleanupUnusedWebData keeps unzipTo, because localPageFile now
        // references it.
        repository.cache.dao.insertContentInfo(
            ContentInfoData(
                info.webUrl,
                info.localPageFile,
                info.lastUpdateTime,
                info.eTag,
                info.type,
                info.version,
            )
        )
    }

    /**
     * Runs on the caller's thread, unlike the notification from onError.
     */
    fun notifyListeners() = listeners.forEach { it.onCleanup() }

    /**
     * Checks the page's ETag and downloads it when it changed, off the caller's thread.
     */
    fun updateCache(webUrl: String, type: String, version: String) {
        // The fully qualified name calls the package-level function rather than this member, so
        // the call does not recurse.
        scope.launch { app.web.updateCache(webUrl, type, version) }
    }

    interface CleanupListener {
        fun onCleanup()
    }

    /**
     * Only onError and onCompleted do work; every other callback just logs.
     */
    class DownloadListener : AbstractFetchListener() {
        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            log("[${download.request.url.hashCode()}] download started")
        }

        override fun onError(download: Download, error: com.tonyodev.fetch2.Error, throwable: Throwable?) {
            log("[${download.request.url.hashCode()}] download error: $error")
            // Runs without taking mutex, and listeners are notified on an IO thread after the
            // record is deleted.
            scope.launch {
                withContext(Dispatchers.IO) {
                    fetch.deleteQuietly(download.id)
                    listeners.forEach { it.onCleanup() }
                }
            }
        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            log("[${download.request.url.hashCode()}] download progress ${download.progress}% ${download.downloaded}/${download.total}")
        }

        override fun onAdded(download: Download) {
            log("[${download.request.url.hashCode()}] download added")
        }

        override fun onWaitingNetwork(download: Download) {
            log("[${download.request.url.hashCode()}] download wait network")
        }

        override fun onCancelled(download: Download) {
            log("[${download.request.url.hashCode()}] download cancelled")
        }

        override fun onRemoved(download: Download) {
            log("[${download.request.url.hashCode()}] download removed")
        }

        override fun onDeleted(download: Download) {
            log("[${download.request.url.hashCode()}] download deleted")
        }

        override fun onPaused(download: Download) {
            log("[${download.request.url.hashCode()}] download paused")
        }

        override fun onCompleted(download: Download) {
            log("[${download.request.url.hashCode()}] download completed")
            // Completion handling takes mutex so it cannot overlap a scheduling pass or its
            // cleanup.
            scope.launch { mutex.withLock { onDownloadCompleted(download) } }
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            log("[${download.request.url.hashCode()}] download queued, wait network=$waitingOnNetwork")
        }
    }
}
