/*
 * Removes cached content of one type whose version differs from the actual one: local files first,
 * then repository rows by URL.
 */
package app.web

suspend fun deleteNotActualVersions(storageKey: String, actualVersion: String) {
    WebStorage.log("[$storageKey] start delete content with not actual versions (actual version $actualVersion)")
    val repository = WebStorage.repository
    val contents = repository.readAllContentInfoByType(storageKey).filter { it.version != actualVersion }
    WebStorage.log("[$storageKey] not actual content count: ${contents.size}")
    contents.forEach { content ->
        content.localPageFile?.deleteRecursively()
    }
    // Uses the same filtered list, so only stale URLs are removed.
    WebStorage.repository.cache.dao.deleteByUrls(contents.map { it.webUrl })
}
