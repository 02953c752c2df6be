/*
 * Makes sure the target file's parent directories exist, then returns the same pair unchanged.
 */
package app.zip

import java.io.File
import java.util.zip.ZipEntry

object ParentDirCreator : (Pair<ZipEntry, File>) -> Pair<ZipEntry, File> {
    override fun invoke(pair: Pair<ZipEntry, File>): Pair<ZipEntry, File> {
        val file = pair.second
        // create dirs if necessary
        with(file.parentFile) {
            // A file without a parent path is left alone.
            if (this != null && !exists()) mkdirs()
        }
        return pair
    }
}
