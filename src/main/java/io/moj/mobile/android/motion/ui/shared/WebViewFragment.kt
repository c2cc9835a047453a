/*
 * Hosts a WebView that loads the URL from its arguments with JavaScript off unless requested and
 * caching disabled, hiding a progress bar once a page finishes. A custom WebViewClient opens links
 * ending in .pdf in an external viewer. It also turns load and HTTP errors for the main page's
 * path into the BaseFragment network-error state through dialogHelper. onRetryRequest reshows the
 * progress bar and reloads the same URL, and onCancelRequest closes the whole activity. Instances
 * need the bundle from newInstance or newArguments, since url fails with an exception when ARG_URL
 * is absent.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.applyAttributeColor
import io.moj.motion.base.core.BaseFragment

class WebViewFragment : BaseFragment() {

    /**
     * Read lazily on first use, which is in onCreateView. Null arguments or a missing ARG_URL
     * throw a NullPointerException there.
     */
    private val url: String by lazy { arguments?.getString(ARG_URL)!! }

    /**
     * Re-reads the arguments on each access. Bundle.getBoolean returns false for a missing key, so
     * this yields true only when ARG_JS_ENABLED was stored as true.
     */
    private val javaScriptEnabled: Boolean?
        get() = requireArguments().getBoolean(ARG_JS_ENABLED)

    private var progressBar: ProgressBar? = null

    private var webView: WebView? = null

    companion object {

        private val TAG: String = WebViewFragment::class.java.simpleName

        private const val ARG_URL = "ARG_URL"
        private const val ARG_JS_ENABLED = "ARG_JS_ENABLED"
        /**
         * Load the WebViewFragment with a given URL.
         *
         * @param url URL to load.
         * @param jsEnabled Optional boolean to enable javascript for this web view. Default is false.
         * @return Instance of WebViewFragment.
         */
        fun newInstance(url: String, jsEnabled: Boolean = false) =
            WebViewFragment().apply { arguments = newArguments(url, jsEnabled) }

        /**
         * Builds the same bundle that newInstance attaches. Its keys must match the ones the url
         * and javaScriptEnabled getters read.
         */
        fun newArguments(url: String, jsEnabled: Boolean = false): Bundle {
            return Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_JS_ENABLED, jsEnabled)
            }
        }

    }

    /**
     * The four-argument onReceivedError override below is deprecated in the platform API.
     */
    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_web_view, container, false)

        progressBar = root.findViewById(R.id.progress)
        progressBar?.applyAttributeColor(root.context, R.attr.accentOneColor)
        webView = root.findViewById<WebView>(R.id.web_view)!!.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    Log.v(TAG, "onPageFinished($url)")
                    // progressBar is assigned earlier in onCreateView, before any page can finish
                    // loading, so the non-null assertion holds during normal loading.
                    progressBar!!.visibility = View.GONE
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)

                    // The failing URL string is parsed so that onError can compare paths in the
                    // same way for both error callbacks.
                    onError(Uri.parse(failingUrl), errorCode, description)
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)

                    // HTTP failures pass the response status, for example 500 with its reason
                    // phrase, into the same path check as load errors.
                    onError(
                        request.url,
                        errorResponse.statusCode,
                        errorResponse.reasonPhrase
                    )
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {

                    // Links ending in .pdf are handed to an external viewer and not loaded here;
                    // other links are left to the base class.
                    if (request != null && request.url.toString().endsWith(".pdf")) {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(request.url.toString())
                        })
                        // Returning true tells the WebView not to load the PDF link itself.
                        return true
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }

                private fun onError(uri: Uri, code: Int, message: String) {
                    Log.e(TAG, "onError($uri, $code - $message)")

                    // We only want to show a fullscreen network error state for a load
                    // error on this page if it isn't an error loading an external resource.
                    if (code != 401 && code != 404 && Uri.parse(this@WebViewFragment.url).path == uri.path) {
                        // Shown only when the code is not 401 or 404 and the failing URI's path
                        // equals the path of this fragment's url. Host and query are ignored. For
                        // a page at path /terms, a 500 on /terms shows the error, a 500 on
                        // /style.css does not, and a 404 on /terms does not.
                        dialogHelper!!.showNetworkError(true)
                    }
                }
            }
        }

        webView?.setLayerType(View.LAYER_TYPE_NONE, null)

        val settings = webView?.settings
        settings?.apply {
            if (this@WebViewFragment.javaScriptEnabled != null) {
                javaScriptEnabled = this@WebViewFragment.javaScriptEnabled!!
            } else {
                javaScriptEnabled = false
            }
            // With no cache, both the first load and each retry fetch the page from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // The license page alone gets text autosizing, a wide viewport and a 100 percent initial
        // scale. Every other URL keeps the default layout.
        if (url == context?.resources?.getString(R.string.about_license_url)) {
            settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings?.useWideViewPort = true
            webView?.setInitialScale(100)
        }

        webView?.loadUrl(url)

        return root
    }

    /**
     * Reloads the url from the arguments, not whatever page the user navigated to. The progress
     * bar is made visible again because onPageFinished hid it.
     */
    override fun onRetryRequest() {
        progressBar?.visibility = View.VISIBLE
        webView?.loadUrl(url)
    }

    override fun onCancelRequest() {
        super.onCancelRequest()
        // Cancelling closes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

}
