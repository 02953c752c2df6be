package app.analytics.events.article

import analytics.events.AppEvent

/**
 * Triggers when user open one article page.
 */
class ArticleRead(numberOfArticle: Int) : AppEvent("Article Read") {
    init {
        // The article number is sent as text under Content ID.
        mData.putString("Content ID", numberOfArticle.toString())
    }
}
