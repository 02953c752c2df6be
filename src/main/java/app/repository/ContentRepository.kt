/*
 * Combines the local content cache with HTTP access: it reads cached rows and maps each one to
 * ContentInfo, and it fetches a page's ETag with a HEAD request. Change notices flow from Room's
 * invalidation tracker through ContentCache's listener to this class's optional
 * RepositoryListener. Every read goes through the lazily opened DAO, so the first read also opens
 * the database.
 */
package app.repository

import android.app.Application
import app.cache.ContentCache
import app.network2.NetworkManager
import app.web.ContentInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

class ContentRepository(
    app: Application,
    private val listener: RepositoryListener? = null
) {
    fun interface RepositoryListener {
        fun onContentChanged()
    }

    /**
     * Adapter that forwards cache change notices; when no RepositoryListener was given, they are
     * dropped.
     */
    val cache = ContentCache(app, object : ContentCache.ContentInfoListener {
        override fun onContentChanged() {
            listener?.onContentChanged()
        }
    })

    private val network = NetworkManager()

    /**
     * Returns null instead of throwing on any failure, such as a malformed URL or a network error,
     * and also when the response has no ETag header.
     */
    suspend fun getETag(webUrl: String): String? =
        kotlin.runCatching {
            // execute() blocks, so the call runs on the IO dispatcher; use closes the response
            // once the header has been read.
            withContext(Dispatchers.IO) {
                network.client.newCall(
                    Request.Builder()
                        .url(webUrl)
                        .method("HEAD", null)
                        .build()
                ).execute().use { response ->
                    response.header("ETag")
                }
            }
        }.getOrNull()

    suspend fun readAllContentInfo(): List<ContentInfo> =
        cache.dao.getAllContentInfo().map {
            ContentInfo(
                webUrl = it.webUrl,
                localPageFile = it.localPageFile,
                lastUpdateTime = it.lastUpdateTime,
                eTag = it.eTag,
                type = it.type,
                version = it.version
            )
        }

    suspend fun readAllContentInfoByType(type: String): List<ContentInfo> =
        cache.dao.getContentInfoByType(type).map {
            ContentInfo(
                webUrl = it.webUrl,
                localPageFile = it.localPageFile,
                lastUpdateTime = it.lastUpdateTime,
                eTag = it.eTag,
                type = it.type,
                version = it.version
            )
        }

    /**
     * Null when no cached row has this URL.
     */
    suspend fun readContentInfo(webUrl: String): ContentInfo? =
        cache.dao.getContentInfo(webUrl)?.let {
            ContentInfo(
                webUrl = it.webUrl,
                localPageFile = it.localPageFile,
                lastUpdateTime = it.lastUpdateTime,
                eTag = it.eTag,
                type = it.type,
                version = it.version
            )
        }
}
