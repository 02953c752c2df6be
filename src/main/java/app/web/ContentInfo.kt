/*
 * Holds one cached page's details; only webUrl is required, the rest default.
 */
package app.web

import java.io.File
import java.util.Date

data class ContentInfo(
    val webUrl: String,
    val localPageFile: File? = null,
    val lastUpdateTime: Date? = null,
    val eTag: String? = null,
    val type: String = "",
    val version: String = ""
)
