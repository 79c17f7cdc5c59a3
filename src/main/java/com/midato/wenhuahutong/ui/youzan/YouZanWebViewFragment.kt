/*
 * Base fragment whose view is a JavaScript-enabled WebView; onDestroyView runs the superclass
 * teardown, then calls clearViewCache, which subclasses may override.
 */
package com.midato.wenhuahutong.ui.youzan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

import java.util.HashMap

abstract class YouZanWebViewFragment: Fragment() {

    private var viewCache: HashMap<*, *>? = null

    /** The shop page: a WebView showing the "url" argument, its links opening in place. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // Without a "url" argument the WebView is returned blank.
        arguments?.getString("url")?.let { webView.loadUrl(it) }
        return webView
    }

    /**
     * Clears only this class's private field; an override replaces this unless it calls super.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
