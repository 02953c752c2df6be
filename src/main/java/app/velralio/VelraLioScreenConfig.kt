package app.velralio

import app.deeplink.DeepLinkProvider

class VelraLioScreenConfig(
    val deepLinkProvider: DeepLinkProvider,
    val subsScreenVariantChooser: SubsScreenVariantChooser
)
