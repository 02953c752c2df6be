package app.web

import app.repository.ContentRepository

/**
 * Forwards repository callbacks to the [WebStorage] listeners.
 */
internal class CacheCleanupCallback : ContentRepository.RepositoryListener {

    /**
     * Any repository change notifies every listener, whichever content changed.
     */
    override fun onContentChanged() {
        WebStorage.notifyListeners()
    }
}
