/*
 * Cleans up a failed download: deletes its file, then its WebStorage.fetch entry by id.
 */
package app.web

import app.session.deleteQuietly
import com.tonyodev.fetch2.Download
import java.io.File

suspend fun onDownloadError(download: Download) {
    File(download.file).delete()
    WebStorage.fetch.deleteQuietly(download.id)
}
