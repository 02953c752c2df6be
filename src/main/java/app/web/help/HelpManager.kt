/*
 * Manages the help web content: it works out which help bundle fits the user (language, free or
 * paid plan, theme), picks a cached page or the bundled asset, and loads it into a shared WebView.
 * Help becomes usable once app, helpWebConfig and the view are set, the WebView client is
 * installed, and updateConfiguration has run. Transformer toggles sessionStarted, which gates
 * updateHelp. reset rebuilds lastHelpContentInfo off the main thread and then loads the chosen
 * path on the main thread. LoadCallback reports page results back, updating loadedUrl and the
 * observable loadState.
 */
package app.web.help

import android.app.Application
import android.webkit.WebView
import androidx.lifecycle.LiveData
import app.core.AppConfig
import app.web.help.AppConfig as HelpInfo
import app.web.deleteNotActualVersions
import app.config3.HelpWebConfig
import app.config3.PremiumTier
import app.web.WebStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData

/**
 * Class help to interact with support web contents
 */

object HelpManager {
    /**
     * Raw backing view with no guard; outside code should read helpWebView, which runs
     * checkInitialized first.
     */
    lateinit var helpWebView_: WebView

    //scope for internal usage
    private val job = Job()
    /**
     * Every reset coroutine is a child of job, so cancelChildren can stop them while the scope
     * stays usable for new launches.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)


    lateinit var app: Application
    var helpConfig: HelpConfig? = null

    lateinit var helpWebConfig: HelpWebConfig

    lateinit var lastHelpContentInfo: HelpContentInfo

    /**
     * Built once, on first access, from the asset names, so app must already be assigned. A name
     * such as help_en_paid_dark.html splits into help, en, paid, dark, giving language en, premium
     * true and theme DARK. Any theme other than dark maps to LIGHT. The sets keep insertion order
     * and drop duplicates.
     */
    private val helpInfo: HelpInfo by lazy {
        val configs = LinkedHashSet<HelpInfo.Configuration>()
        val languages = LinkedHashSet<String>()

        app.assets.list("web/help")?.forEach { name ->
            if (name.startsWith("help_")) {
                val parts = name.split(".")[0].split("_")
                val premium = parts[2] == "paid"
                val theme = if (parts[3] == "dark") HelpInfo.Theme.DARK else HelpInfo.Theme.LIGHT
                languages += parts[1]
                configs += HelpInfo.Configuration(premium, theme)
            }
        }

        val premium = StringBuilder()
        configs.forEach { premium.append(", {premium:${it.premium}, theme=${it.theme}}") }

        val lang = StringBuilder()
        languages.forEach { lang.append(", $it") }

        log("supported configurations: " + premium.toString().replace(", ", ""))
        log("supported languages: " + lang.toString().replace(", ", ""))

        HelpInfo(app, languages, configs)
    }

    //check is module initialized throw using web_config.json file
    var initialized = false

    // help manager is ready to use or not
    var configured = false

    //true if session was started
    var sessionStarted = false


    /**
     * Passed to PageWebViewClient in installWebViewClient so page results reach LoadCallback.
     */
    internal val loadCallback: PageWebViewClient.PageListener = LoadCallback()
    private val loadStateData = MutableLiveData<LoadState>(LoadState.NOT_LOADED)
    val loadState: LiveData<LoadState> = loadStateData

    /**
     * Last URL reported by onPageLoaded; reset compares against it to avoid reloading a page that
     * is already showing.
     */
    private var loadedUrl : String? = null


    /**
     * Return remote url of the help content archive
     */
    fun getHelpUrl(): String {
        // The language, plan and theme here are resolved the same way as in reset, so the remote
        // zip and the asset fallback name the same variant.
        return with(helpInfo) {
            helpWebConfig.run {
                val payment = isPaidUser()
                val lang = detectLanguage()
                val plan = getPlanType(payment)
                val theme = getThemeName(application)

                "https://$webContentHost/containers/$appId/$version/optimized/android/src/separate/help_${lang}_${plan}_${theme}.zip"
            }
        }
    }

    /**
     * Throws IllegalStateException unless both flags are set; helpWebView relies on this before
     * touching the lateinit view.
     */
    fun checkInitialized() {
        check(initialized) { "Help module not initialized. Check your web/web_config.json" }
        check(configured) { "Before use help module you have to configure it through call 'updateConfiguration' method" }
    }

    /**
     * Throws if either flag is unset, including when it is read inside the reset coroutine.
     */
    val helpWebView: WebView
        get() {
        checkInitialized()
        return helpWebView_
    }

    /**
     * Hands help its configuration (mail subject and text, the pages' script interface); help is
     * ready to use from then on.
     */
    fun updateConfiguration(config: HelpConfig) {
        helpConfig = config
        configured = true
    }

    fun isPaidUser(): Boolean {
        // Any tier other than FREE counts as paid.
        return AppConfig.instance.infrastructureConfigProvider.distributionConfig != PremiumTier.FREE
    }


    internal fun log(message: String) {
        timber.log.Timber.tag("WebHelp").d(message)
    }


    /**
     * Told by WebModule once the help WebView is built and its client installed.
     */
    fun onWebViewReady() = log("help web view ready")

    fun installWebViewClient() {
        // Needs helpWebView_ to be assigned first; it accesses the lateinit field directly,
        // without the checkInitialized guard.
        helpWebView_.webViewClient = PageWebViewClient(app, loadCallback, emptyList())
    }

    /** Update cached help content. Notice: Only for internal usage.**/
    internal fun updateHelp() {

        // Before the first session start, and after a session ends, no cache refresh is requested.
        if (!sessionStarted) {
            log("skip update help, session not started")
            return
        }

        val url = getHelpUrl()
        WebStorage.updateCache(url, "help", helpWebConfig.version)
    }


    fun reset(){
        // Cancels any earlier reset still running, so only the latest one writes
        // lastHelpContentInfo and loads a page.
        job.cancelChildren()

        scope.launch {
            withContext(Dispatchers.IO) {
                deleteNotActualVersions("help", helpWebConfig.version)
            }

            log("start update help content info")

            //check cached data from network
            val url = getHelpUrl()
            val repository = WebStorage.repository
            val remoteVersion = repository.readContentInfo(url)
            val indexFile = remoteVersion?.localPageFile?.listFiles()
                ?.firstOrNull { it.isFile && it.name == "index.html" }
                ?.run { if (exists()) "file:///" + path.removePrefix("/") else null }


            //check that file from local resource present
            //if not show help from assets
            with(helpInfo) {
                val isPaid = isPaidUser()
                val lang = detectLanguage()
                val plan = getPlanType(isPaid)
                val theme = getThemeName(application)
                val assets = "help_${lang}_${plan}_${theme}.html"

                // The asset name follows the same help_lang_plan_theme pattern that helpInfo
                // parses from the asset folder.
                lastHelpContentInfo = HelpContentInfo(
                    assetsPath = "file:///android_asset/web/help/$assets",
                    cachePath = indexFile
                )
            }


            log("finish update help content info")

            // WebView calls must run on the main thread. A cached page is preferred, with the
            // bundled asset as the fallback.
            withContext(Dispatchers.Main) {
                val path = lastHelpContentInfo.run { cachePath ?: assetsPath }
                if(path != loadedUrl) {
                    helpWebView.loadUrl(path)
                } else {
                    log("skip reload page. Reason: successfully loaded: $path")
                }
            }
        }
    }

    internal class LoadCallback : PageWebViewClient.PageListener {

        /**
         * Falls back from the cached page to the bundled asset. This relies on reset having set
         * lastHelpContentInfo. LiveData.value must be set on the main thread.
         */
        override fun onFileError(url: String) {
            log("fail to load cached resource: $url")
            helpWebView.loadUrl(lastHelpContentInfo.assetsPath)
            loadStateData.value = LoadState.NOT_LOADED

        }

        override fun onAssetError(url: String) {
            log("fail to load assets: $url")
            loadStateData.value = LoadState.NOT_LOADED
        }

        override fun onPageLoaded(url: String) {
            log("help load successfully: $url")
            // Recording the URL lets a later reset skip reloading this same page.
            loadedUrl = url
            loadStateData.value = LoadState.LOADED
        }
    }

    /**
     * cachePath is null when no cached index.html was found.
     */
    data class HelpContentInfo(
        val assetsPath: String,
        val cachePath: String?
    )

    enum class LoadState {
        LOADED,
        NOT_LOADED
    }

}
