/*
 * Refreshes one page: with no fetchable ETag, or a matching ETag and existing local file, it only
 * notifies listeners; otherwise it schedules a download.
 */
package app.web

suspend fun updateCache(webUrl: String, type: String, version: String) {
    // The URL's hash tags log lines; different URLs can share a tag.
    val id = webUrl.hashCode()
    WebStorage.log("[$id] start update cache for $webUrl")

    val contentInfoForCheck = WebStorage.repository.readContentInfo(webUrl) ?: ContentInfo(webUrl)
    //check local content
    val localExists = contentInfoForCheck.localPageFile?.exists() == true
    WebStorage.log("[$id] local content exists=$localExists")

    //check if etag is actual
    val actualETag = WebStorage.repository.getETag(webUrl)
    if (actualETag != null) {
        WebStorage.log("[$id] actual ETag=$actualETag")
    } else {
        WebStorage.log("[$id] can't fetch ETag")
        WebStorage.notifyListeners()
        return
    }
    // A matching ETag counts only if the local file still exists.
    if (localExists && actualETag == contentInfoForCheck.eTag) {
        //content not modified
        WebStorage.log("[$id] content not modified")
        WebStorage.notifyListeners()
        return
    }

    WebStorage.scheduleDownloadPage(webUrl, type, version, actualETag)
}
