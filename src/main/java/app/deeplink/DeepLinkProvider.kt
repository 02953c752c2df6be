package app.deeplink

interface DeepLinkProvider {
    val title: String

    val subtitle: String

    val buttonText: String

    val deepLink: String
}
