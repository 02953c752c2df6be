package app.deeplink

interface ScreenTextProvider {
    fun getIconUrl(): String

    fun getDescription(): String
}
