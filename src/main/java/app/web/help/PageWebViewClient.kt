/*
 * Passes a help WebView's page events to a PageListener and sends link taps to the first
 * UrlHandler that accepts them. A file-not-found or unknown error records the failing URL and is
 * reported as an asset error or a file error, depending on the URL prefix. The following
 * onPageFinished for that URL is then swallowed instead of being reported as a successful load.
 * Plain http requests get an empty response.
 */
package app.web.help

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.url.UrlHandler

internal open class PageWebViewClient(
    private val context: Context,
    private val pageListener: PageListener,
    private val urlHandlers: List<UrlHandler>
) : WebViewClient() {

    /**
     * Holds the URL of the last failed load; it is cleared when that URL starts or finishes again,
     * so only one completion is suppressed.
     */
    private var failedUrl: String? = null

    internal interface PageListener {
        fun onAssetError(url: String)
        fun onFileError(url: String)
        fun onPageLoaded(url: String)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        HelpManager.log("onReceivedError: $errorCode\n description:$description\n failingUrl: $failingUrl")
        if (errorCode == WebViewClient.ERROR_FILE_NOT_FOUND || errorCode == WebViewClient.ERROR_UNKNOWN) {
            failedUrl = failingUrl
            if (failingUrl.startsWith("file:///android_asset")) {
                pageListener.onAssetError(failingUrl)
            } else if (failingUrl.startsWith("file:///")) {
                pageListener.onFileError(failingUrl)
            }
        }
    }

    override fun onPageFinished(webView: WebView?, url: String) {
        super.onPageFinished(webView, url)
        HelpManager.log("onPageFinished: $url")
        if (url == failedUrl) {
            failedUrl = null
        } else {
            pageListener.onPageLoaded(url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        HelpManager.log("onPageStarted. url: $url")
        // A fresh load of the same URL clears the marker, so that load's finish is reported as a
        // success.
        if (url == failedUrl) failedUrl = null
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        HelpManager.log("shouldInterceptRequest: ${request.url}")
        if ("http" == request.url.scheme) {
            HelpManager.log("requested scheme is http: ${request.url}")
            // An empty response with a null MIME type, encoding and data stops WebView from
            // fetching the plain http resource itself.
            return WebResourceResponse(null, null, null)
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        HelpManager.log("shouldOverrideUrlLoading")
        // Handlers are tried in list order and the first whose canHandle accepts decides; if its
        // open throws, false lets the WebView load the URL itself.
        for (handler in urlHandlers) {
            if (handler.canHandle(context, url!!)) {
                try {
                    handler.open(context, url)
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
        }
        return false
    }
}
