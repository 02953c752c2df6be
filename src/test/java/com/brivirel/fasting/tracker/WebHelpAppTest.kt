package com.brivirel.fasting.tracker

import android.os.Looper
import app.web.WebStorage
import app.config3.RemoteConfig
import app.web.help.HelpConfig
import app.web.help.HelpManager
import app.web.help.ScriptInterface
import com.brivirel.android.web.WebModule
import kotlinx.coroutines.runBlocking
import loopback.WebContentServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The web module starts from the bundled web/web_config.json; with the session it fetches the help
 * archive's ETag from the loopback content host, downloads the archive, unzips and stores it in its
 * database, and help shows the stored page. At the next session the ETag is unchanged, so nothing is
 * downloaded again.
 */
@RunWith(ManifestProvidersRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class WebHelpAppTest {

    companion object {
        private lateinit var server: WebContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = WebContentServer.start(File("src/main/assets/web/web_config.json"),
                File("stubs/loopback/web_content"), File("target/web-content-trust.p12"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun sessionDownloadsAndStoresTheHelpContentOnce() {
        assertTrue(HelpManager.initialized && HelpManager.configured)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        val info = waitFor { runBlocking { WebStorage.repository.readAllContentInfo() }.singleOrNull() }
        assertTrue(info.webUrl, info.webUrl.endsWith("/containers/com.dailyburn.fasting.tracker/1/optimized/android/src/separate/help_EN_free_light.zip"))
        assertEquals("help" to "1", info.type to info.version)
        val index = File(info.localPageFile, "index.html")
        assertTrue(index.readText().contains("How do I start a fast?"))
        assertEquals(1, server.requests().count { it.startsWith("GET ") })
        // The stored page replaces the bundled one in help's web view.
        val page = "file:///" + index.path.removePrefix("/")
        waitFor { shadowOf(HelpManager.helpWebView).lastLoadedUrl?.takeIf { it == page } }

        // The next session finds the same ETag with the content stored: no second download.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        controller.start().resume()
        waitFor { server.requests().count { it.startsWith("HEAD ") }.takeIf { it == 2 } }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(1, server.requests().count { it.startsWith("GET ") })
        assertEquals(info.eTag, runBlocking { WebStorage.repository.readContentInfo(info.webUrl) }!!.eTag)

        // A help configuration with a script interface, handed before the module starts: the
        // module adds it to help's web view.
        val app = controller.get().application
        HelpManager.initialized = false
        HelpManager.updateConfiguration(HelpConfig(helpScriptInterface = ScriptInterface(app)))
        WebModule().initModule(app, RemoteConfig())
        assertTrue(shadowOf(HelpManager.helpWebView).getJavascriptInterface("AndroidFunction") is ScriptInterface)
    }

    private fun <T : Any> waitFor(probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
