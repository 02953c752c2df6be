package app.web.help

/**
 * Class which contains configuration info for interacting with Help View
 */
data class HelpConfig(
    val mailSubject: String = "",

    val mailText: String = "",

    val helpScriptInterface: ScriptInterface? = null
)
