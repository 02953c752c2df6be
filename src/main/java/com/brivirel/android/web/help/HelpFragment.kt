/*
 * Shows the one help WebView held by HelpManager inside this fragment's frame, and gives it back
 * when the view goes away. onCreate reads the over-scroll flag from the arguments and onCreateView
 * inflates the binding. onViewCreated then styles the shared WebView, gives it a new
 * PageWebViewClient built from HelpManager's load callback, moves it into the frame and watches
 * HelpManager.loadState. onDestroyView undoes this: it restores HelpManager's own client and
 * detaches the WebView.
 */
package com.brivirel.android.web.help

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.brivirel.android.web.databinding.FragmentHelpBinding
import app.web.help.HelpManager
import app.web.help.PageWebViewClient
import app.web.help.ScriptList
import app.webview.url.ConsentUrlHandler

class HelpFragment : Fragment() {

    @JvmField
    var binding: FragmentHelpBinding? = null

    @JvmField
    var allowOverScroll: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, or the key is absent, over-scroll stays off.
        arguments?.let { args ->
            allowOverScroll = args.getBoolean(ARG_ALLOW_OVER_SCROLL, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentHelpBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        HelpManager.installWebViewClient()
        // This runs before binding is cleared, because binding!! would throw once binding is null.
        // It also frees the WebView for the next fragment that shows it.
        binding!!.frame.removeAllViews()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webview = HelpManager.helpWebView
        // When over-scroll is allowed, the mode is left as the shared WebView already has it.
        if (!allowOverScroll) webview.overScrollMode = View.OVER_SCROLL_NEVER

        val typedValue = TypedValue()
        val theme = requireContext().theme
        // With resolveRefs set to true, a color resource resolves to its color int. A drawable
        // background gives a non-color type and is skipped.
        theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
        // The theme background is applied only when it resolves to a plain color
        (typedValue.data.takeIf { typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT })
            ?.let { webview.setBackgroundColor(it) }

        val context = requireContext()
        val pageListener = HelpManager.loadCallback
        val scriptList = ScriptList()
        val pageWebViewClient = PageWebViewClient(context, pageListener, scriptList)
        webview.webViewClient = pageWebViewClient

        (webview.parent as ViewGroup?)?.removeAllViews()
        // addView rejects a view that already has a parent, so the shared WebView is first
        // detached from its earlier parent.
        binding!!.frame.addView(webview)

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        HelpManager.loadState.observe(
            viewLifecycleOwner,
            Observer<HelpManager.LoadState> { state ->
                if (state == HelpManager.LoadState.LOADED
                    && ConsentUrlHandler.isConsentRequired(requireContext())
                ) {
                    HelpManager.helpWebView.evaluateJavascript("showGdpr();", null)
                }
            }
        )
    }

    companion object {
        private const val ARG_ALLOW_OVER_SCROLL: String = "overScrollMode"

        @JvmField
        val DEFAULT_POSITION: Int = 0

    }
}
