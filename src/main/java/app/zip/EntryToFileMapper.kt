/*
 * Maps a zip entry to its target file under destDir and rejects any entry whose canonical path
 * leaves that directory.
 */
package app.zip

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipException

class EntryToFileMapper(private val destDir: File) : (ZipEntry) -> Pair<ZipEntry, File> {
    override fun invoke(entry: ZipEntry): Pair<ZipEntry, File> {
        val file = File(destDir.absolutePath, entry.name)
        val basePath = destDir.canonicalFile.toPath()
        // For destDir /out, an entry named ../a.txt resolves to /a.txt and throws.
        if (!file.canonicalFile.toPath().startsWith(basePath)) {
            throw ZipException("Entry is outside of the target dir: ${entry.name}")
        }
        return entry to file
    }
}
