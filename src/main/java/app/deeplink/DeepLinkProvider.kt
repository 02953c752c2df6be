package app.deeplink

interface DeepLinkProvider {
    fun getTitle(): String

    fun getSubtitle(): String

    fun getButtonText(): String

    fun getDeepLink(): String
}
