/*
 * Sets up the web content and help subsystem at module start and rebuilds help on app restart.
 * initModule proceeds only when web/web_config.json is among the assets. It wires WebStorage with
 * a repository, two cache directories and a download client, then parses that config. If the
 * config carries a help version, it configures HelpManager, subscribes a Transformer to session
 * state events and builds a pre-sized WebView with JavaScript enabled. restart reuses the parsed
 * config, so it needs initModule to have loaded it first.
 */
package com.brivirel.android.web

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import app.config3.HelpConfigJson
import app.config3.RemoteConfig
import app.session.tracker2.SessionTracker
import app.tracking.api.AppRestarter
import app.web.CacheCleanupCallback
import app.web.WebStorage
import app.web.help.Transformer
import app.web.help.HelpManager
import app.web.help.HelpResetListener
import app.repository.ContentRepository
import com.brivirel.android.module.ModuleInitializer
import com.google.gson.Gson
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.tonyodev.fetch2rx.RxFetch
import okhttp3.OkHttpClient
import java.io.File

@androidx.annotation.Keep
class WebModule : ModuleInitializer, AppRestarter {

    private lateinit var webConfig: HelpConfigJson

    private fun isModuleSupported(app: Application): Boolean {
        val files = app.assets.list(WEB_CONFIG_DIRECTORY)
        // Only an exact file-name match counts. For example, ["web_config.json", "app.js"] returns
        // true, while a null or empty listing returns false.
        val config = files?.find { it == WEB_CONFIG_FILE }

        return config != null
    }

    override fun initModule(app: Application, config: RemoteConfig) {
        // When the asset is absent nothing is set up and webConfig stays uninitialized, which is
        // the case restart guards against.
        if (!isModuleSupported(app)) return

        // настраиваем загрузчик web контента
        WebStorage.repository = ContentRepository(app, CacheCleanupCallback())
        // mkdirs is harmless when the directories already exist. Temporary files and finished
        // content use separate directories under the app cache.
        val cacheDirectory = File(app.cacheDir, "web-content-tmp").apply {
            mkdirs()
        }
        WebStorage.tmpDirectory = cacheDirectory
        val contentDirectory = File(app.cacheDir, "web-content").apply {
            mkdirs()
        }
        WebStorage.contentDirectory = contentDirectory

        // A default OkHttp client backs the downloader, with at most three downloads running at
        // once.
        val okHttpClient = OkHttpClient.Builder().build()
        // логирование загрузчика выключено
        val fetchConfiguration = FetchConfiguration.Builder(app)
            .setDownloadConcurrentLimit(3)
            .setHttpDownloader(OkHttpDownloader(okHttpClient))
            .enableLogging(false)
            .build()

        // модули загрузчика кешируются по namespace
        val fetch = RxFetch.Impl.getInstance(fetchConfiguration)
        // The listener is attached before the instance is published to WebStorage, so downloads
        // started through WebStorage.fetch are observed from the first one.
        fetch.addListener(WebStorage.DownloadListener())
        WebStorage.fetch = fetch

        // читаем настройки справки
        webConfig = loadWebConfig(app)
        // A null helpVersion returns right after this step. WebStorage stays configured and
        // webConfig stays loaded, but HelpManager is never set up or marked initialized.
        val version = webConfig.helpVersion

        // запускаем справку
        version ?: return

        val helpWebConfig = webConfig.toWebConfig(app)
        HelpManager.app = app
        HelpManager.helpWebConfig = helpWebConfig
        // The returned Disposable is not kept, so this subscription stays active for as long as
        // the session tracker emits.
        SessionTracker.getInstance().stateEvents.subscribe(
            Transformer<Int>(app),
            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
            io.reactivex.internal.functions.Functions.EMPTY_ACTION,
            io.reactivex.internal.functions.Functions.emptyConsumer()
        )
        WebStorage.listeners.add(HelpResetListener())

        // заранее создаём WebView по размеру экрана
        HelpManager.log("start setup WebView")
        // HelpManager.app was set to app just above, so this uses the same context.
        val windowManager = HelpManager.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val webView = WebView(HelpManager.app)
        // EXACTLY specs force the measured size to the display size. For example, a 1080x2340
        // display gives layout(0, 0, 1080, 2340) even though the view is never attached to a
        // window.
        webView.measure(
            View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY)
        )
        webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
        webView.settings.javaScriptEnabled = true
        // The view is stored in HelpManager before the JavaScript interface, the WebView client
        // and onWebViewReady are applied.
        HelpManager.helpWebView_ = webView
        val javascriptInterface = HelpManager.helpConfig?.helpScriptInterface
        if (javascriptInterface != null) {
            // When a JavaScript interface is configured, check throws IllegalStateException with
            // this message if help is not yet configured. HelpManager.initialized is set only at
            // the end of this method.
            check(HelpManager.configured) {
                "Before use help module you have to configure it through call 'updateConfiguration' method"
            }
            webView.addJavascriptInterface(javascriptInterface, javascriptInterface.name)
        }
        HelpManager.installWebViewClient()
        HelpManager.log("finish setup WebView")
        HelpManager.onWebViewReady()
        HelpManager.initialized = true
        HelpManager.log("help manager initialized")
    }

    override fun restart(application: Application) {
        // Returns when initModule never got as far as loading the config, for example because the
        // asset was missing.
        if (!::webConfig.isInitialized) return
        val version = webConfig.helpVersion ?: return
        // Help is refreshed only for configs that carry a help version, matching the condition
        // initModule uses to start help.
        HelpManager.updateHelp()
    }

    private fun loadWebConfig(app: Application): HelpConfigJson {
        val gson = Gson()
        // use closes the reader and its stream after reading. The file is read whole as text and
        // parsed into HelpConfigJson.
        val inputStream = app.assets.open(WEB_CONFIG_ASSETS_PATH)
        return gson.fromJson(
            inputStream.bufferedReader().use { it.readText() },
            HelpConfigJson::class.java
        )
    }

    companion object {
        const val WEB_CONFIG_DIRECTORY = "web"
        const val WEB_CONFIG_FILE = "web_config.json"
        /**
         * Resolves to "web/web_config.json", the same file isModuleSupported looks for in the
         * directory listing.
         */
        const val WEB_CONFIG_ASSETS_PATH = "$WEB_CONFIG_DIRECTORY/$WEB_CONFIG_FILE"
    }
}
