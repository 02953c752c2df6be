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
import app.web.help.AppConfigurationConsumer
import app.web.help.HelpManager
import app.web.help.HelpResetListener
import app.repository.ContentRepository
import com.brivirel.android.module.ModuleInitializer
import com.google.gson.Gson
import com.tonyodev.fetch2.database.DownloadDatabase
import com.tonyodev.fetch2.database.DownloadInfo
import okhttp3.OkHttpClient
import java.io.File

@androidx.annotation.Keep
class WebModule : ModuleInitializer, AppRestarter {

    private lateinit var webConfig: HelpConfigJson

    /**
     * True only when web/web_config.json is bundled in assets. A null listing counts as absent.
     */
    private fun isModuleSupported(app: Application): Boolean {
        val files = app.assets.list(WEB_CONFIG_DIRECTORY)
        val config = files?.find { it == WEB_CONFIG_FILE }

        return config != null
    }

    override fun initModule(app: Application, config: RemoteConfig) {
        // Without the bundled config nothing below runs, including the downloader setup.
        if (!isModuleSupported(app)) return

        // настраиваем загрузчик web контента
        WebStorage.repository = ContentRepository(app, CacheCleanupCallback())
        // Temporary and final content live in separate cache folders. mkdirs does nothing when a
        // folder already exists.
        val cacheDirectory = File(app.cacheDir, "web-content-tmp").apply {
            mkdirs()
        }
        WebStorage.tmpDirectory = cacheDirectory
        val contentDirectory = File(app.cacheDir, "web-content").apply {
            mkdirs()
        }
        WebStorage.contentDirectory = contentDirectory

        val okHttpClient = OkHttpClient.Builder().build()
        val configurationBuilder = e.c.a.e_2.a(app)
        configurationBuilder.c = 3
        configurationBuilder.e_4 = e.c.c.a(okHttpClient)
        // логирование загрузчика выключено, тег по умолчанию заменяется на namespace
        val logger = configurationBuilder.g
        if (logger is e.c.b.e_2) {
            logger.setEnabled(false)
            if (logger.b == "fetch2") {
                logger.b = configurationBuilder.b_4
            }
        } else {
            logger.setEnabled(false)
        }
        val fetchConfiguration = e.c.a.e_2(
            configurationBuilder.a, configurationBuilder.b_4, configurationBuilder.c, configurationBuilder.d,
            false, configurationBuilder.e_4, configurationBuilder.f, logger, configurationBuilder.h,
            configurationBuilder.i, configurationBuilder.j, false, configurationBuilder.k_2, configurationBuilder.l,
            null, null, null, configurationBuilder.m, null, configurationBuilder.n, configurationBuilder.o,
            configurationBuilder.p, configurationBuilder.q, null, null
        )

        // модули загрузчика кешируются по namespace
        val modules = synchronized(e.c.a.a.d.a_4) {
            val holders = e.c.a.a.d.b
            val cachedModules = holders[fetchConfiguration.b_4]
            val builtModules = if (cachedModules != null) {
                e.c.a.a.d.b(
                    fetchConfiguration, cachedModules.a_4, cachedModules.b, cachedModules.c,
                    cachedModules.d, cachedModules.e_4, cachedModules.f, cachedModules.g
                )
            } else {
                val handlerWrapper = e.c.b.j(fetchConfiguration.b_4, fetchConfiguration.q)
                val namespaceSettings = e.c.a.a.f(fetchConfiguration.b_4)
                // A database manager is built here only when the configuration does not already
                // provide one.
                var databaseManager: e.c.a.r.d<DownloadInfo>? = fetchConfiguration.p
                if (databaseManager == null) {
                    val storageResolver = e.c.b.b(
                        fetchConfiguration.a_4,
                        e.b.e.e_2.y(fetchConfiguration.a_4)
                    )
                    databaseManager = e.c.a.r.e_2(
                        fetchConfiguration.a_4, fetchConfiguration.b_4, fetchConfiguration.h,
                        DownloadDatabase.a_4.a(), namespaceSettings, fetchConfiguration.m, storageResolver
                    )
                }
                val databaseWrapper = e.c.a.r.f(databaseManager)
                val downloadProvider = e.c.a.v.a(databaseWrapper)
                val listenerProvider = e.c.a.s.b(fetchConfiguration.b_4)
                val groupInfoProvider = e.c.a.v.b(fetchConfiguration.b_4, downloadProvider)
                val uiHandler = e.c.a.a.d.c
                val listenerCoordinator = e.c.a.a.a(fetchConfiguration.b_4, groupInfoProvider, downloadProvider, uiHandler)
                val newModules = e.c.a.a.d.b(
                    fetchConfiguration, handlerWrapper, databaseWrapper, downloadProvider,
                    groupInfoProvider, uiHandler, listenerProvider, listenerCoordinator
                )
                // Cached under the namespace so that a later initialisation with the same
                // namespace reuses these parts instead of rebuilding them.
                holders[fetchConfiguration.b_4] = e.c.a.a.d.a(
                    handlerWrapper, databaseWrapper, downloadProvider, groupInfoProvider,
                    uiHandler, listenerProvider, listenerCoordinator, newModules.d
                )
                newModules
            }
            val handlerWrapper = builtModules.g
            synchronized(handlerWrapper.a) {
                if (!handlerWrapper.b) {
                    handlerWrapper.c++
                }
            }
            builtModules
        }
        val moduleConfiguration = modules.f
        val fetch = e.c.d.c(
            moduleConfiguration.b_4, moduleConfiguration, modules.g, modules.k, modules.e_4,
            moduleConfiguration.h, modules.l, modules.h
        )
        val listener = WebStorage.DownloadListener()
        synchronized(fetch.c_3) {
            fetch.g.b(e.c.d.d(fetch, listener, false, false))
        }
        // Published only after the download listener is attached, so readers of WebStorage.fetch
        // never see it without one.
        WebStorage.fetch = fetch

        // читаем настройки справки
        webConfig = loadWebConfig(app)
        val version = webConfig.helpVersion

        // запускаем справку
        version ?: return

        val helpWebConfig = webConfig.toWebConfig(app)
        HelpManager.app = app
        HelpManager.helpWebConfig = helpWebConfig
        SessionTracker.getInstance().stateEvents.subscribe(
            AppConfigurationConsumer(app),
            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
            io.reactivex.internal.functions.Functions.EMPTY_ACTION,
            io.reactivex.internal.functions.Functions.emptyConsumer()
        )
        WebStorage.contentInfoDataListeners.add(HelpResetListener())

        // заранее создаём WebView по размеру экрана
        HelpManager.log("start setup WebView")
        val windowManager = HelpManager.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val webView = WebView(HelpManager.app)
        // The view is measured and laid out at the full display size before it is attached, so
        // pages get real dimensions. On a 1080x1920 display it spans (0,0) to (1080,1920).
        webView.measure(
            View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY)
        )
        webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
        webView.settings.javaScriptEnabled = true
        HelpManager.webView = webView
        val javascriptInterface = HelpManager.helpConfig?.javascriptInterface
        if (javascriptInterface != null) {
            // When a JavaScript interface is configured, check throws IllegalStateException with
            // these messages if help is not yet initialised or configured.
            check(HelpManager.initialized) { "Help module not initialized. Check your web/web_config.json" }
            check(HelpManager.configured) {
                "Before use help module you have to configure it through call 'updateConfiguration' method"
            }
            webView.addJavascriptInterface(javascriptInterface, javascriptInterface.interfaceName)
        }
        HelpManager.configureWebView()
        HelpManager.log("finish setup WebView")
        HelpManager.onWebViewReady()
        // Set only after the WebView has been configured and reported ready.
        HelpManager.initialized = true
        HelpManager.log("help manager initialized")
    }

    override fun restart(application: Application) {
        // Help is refreshed on restart only when the bundled config has a help version, the same
        // condition initModule uses.
        val version = webConfig.helpVersion ?: return
        HelpManager.updateHelp()
    }

    private fun loadWebConfig(app: Application): HelpConfigJson {
        val gson = Gson()
        // A missing asset throws IOException. When this is called from initModule,
        // isModuleSupported has already confirmed the file exists.
        val inputStream = app.assets.open(WEB_CONFIG_ASSETS_PATH)
        return gson.fromJson(
            inputStream.bufferedReader().readText(),
            HelpConfigJson::class.java
        )
    }

    companion object {
        const val WEB_CONFIG_DIRECTORY = "web"
        const val WEB_CONFIG_FILE = "web_config.json"
        /**
         * Resolves to "web/web_config.json".
         */
        const val WEB_CONFIG_ASSETS_PATH = "$WEB_CONFIG_DIRECTORY/$WEB_CONFIG_FILE"
    }
}
