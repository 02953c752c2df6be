/*
 * Watches the content_info table and, whenever Room invalidates it, notifies the owning cache's
 * listener if one is set.
 */
package app.cache

import androidx.room.InvalidationTracker

class ContentInvalidationObserver(private val owner: ContentCache) :
    InvalidationTracker.Observer("content_info") {

    override fun onInvalidated(tables: MutableSet<String>) {
        owner.listener?.onContentChanged()
    }
}
