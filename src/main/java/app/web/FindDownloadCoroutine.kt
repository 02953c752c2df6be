/*
 * Returns the first Fetch download whose request URL equals downloadUrl, else null.
 */
package app.web

import com.tonyodev.fetch2.Download

suspend fun findDownload(downloadUrl: String): Download? =
    WebStorage.fetch.getDownloads().observable.blockingFirst().find {
        it.request.url == downloadUrl
    }
