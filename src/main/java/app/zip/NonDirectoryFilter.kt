/*
 * Keeps only entry-to-file pairs whose zip entry is not a directory.
 */
package app.zip

import java.io.File
import java.util.zip.ZipEntry

object NonDirectoryFilter : (Pair<ZipEntry, File>) -> Boolean {
    override fun invoke(pair: Pair<ZipEntry, File>): Boolean = !pair.first.isDirectory
}
