/*
 * Shows a markdown document loaded from a localized URL inside a MarkdownView, and reports loading
 * progress and failures. onCreateView picks a language code and inflates the subclass layout. It
 * sets the web view to no cache and no JavaScript and adds a style sheet without the scroll-up
 * rule. It then installs a WebViewClient that shows progress when a page starts, dismisses it and
 * calls onWebPageFullyLoaded when the page finishes, and routes errors to a snackbar. Subclasses
 * provide the title, layout, URL format string and language resources. onResume requires the host
 * activity to be CCPAActivity.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.graphics.Bitmap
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

import androidx.annotation.CallSuper
import androidx.annotation.StringRes

import br.tiagohm.markdownview.MarkdownView
import br.tiagohm.markdownview.css.InternalStyleSheet

import com.google.android.material.snackbar.Snackbar

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.ThemedSnackbar
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.BaseMVVMFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.net.HttpURLConnection
import java.util.Locale

abstract class BaseMarkdownFragment : BaseMVVMFragment<CcpaVM>() {

    companion object {
        @Suppress("SpellCheckingInspection")
        const val removeScrollUpRuleName = ".scrollup"
    }

    override val viewModel: CcpaVM by viewModel()

    /**
     * Holds an uppercase language code. It is substituted into mdLink both to load the page and,
     * in onError, to rebuild the URL for comparison.
     */
    private var language: String? = null

    /**
     * The cast throws if the fragment is hosted outside CCPAActivity. The title is set on every
     * resume, so returning from the back stack restores this screen's title.
     */
    override fun onResume() {
        super.onResume()

        (activity as CCPAActivity).setToolbarTitle(screenTitleResId)
    }

    @CallSuper
    override fun executeBindings(viewModel: CcpaVM) {
        super.executeBindings(viewModel)

        // A snackbar is shown only for true values; false emissions are ignored.
        viewModel.onRequestFailure.observe(viewLifecycleOwner) { request ->
            if (request) showSnackbarMsg(R.string.privacy_center_ccpa_network_error_msg)
        }
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        containerView: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Use the device language when it is supported, otherwise fall back to the default one
        val typedArray = resources.obtainTypedArray(supportedCCPALanguages)
        val deviceLanguage = Locale.getDefault().language
        // The device language is matched exactly against each array item. For example, a device
        // language "es" matches an item "es" and yields "ES". With no match, language stays null
        // and the default is used below.
        for (i in 0 until typedArray.length()) {
            if (typedArray.getString(i) == deviceLanguage) {
                language = deviceLanguage.uppercase(Locale.ROOT)
                break
            }
        }

        language = language ?: getString(defaultCCPALanguage).uppercase(Locale.ROOT)

        // Recycling releases the typed array, so it must happen after the loop and the array must
        // not be read afterwards.
        typedArray.recycle()

        val root = inflater.inflate(layoutRes, containerView, false)
        val markdownView = root.findViewById<MarkdownView>(R.id.markdownView)
        // With no cache, every load fetches the document from the network.
        markdownView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        markdownView.settings.javaScriptEnabled = false

        val internalStyle = InternalStyleSheet()
        // The library's internal style sheet is added without its ".scrollup" rule.
        @Suppress("SpellCheckingInspection")
        internalStyle.removeRule(removeScrollUpRuleName)
        markdownView.addStyleSheet(internalStyle)

        markdownView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                activity?.getString(R.string.loading)?.let { msg ->
                    showProgress(msg)
                }
            }

            // Progress is dismissed before the hook runs. The button subclass enables its action
            // button in that hook.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                dismissProgress()
                onWebPageFullyLoaded()
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                onError(Uri.parse(failingUrl), errorCode, description)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                onError(request.url, errorResponse.statusCode, errorResponse.reasonPhrase)
            }

            private fun onError(url: Uri, statusCode: Int, description: String) {
                Log.w(TAG, "onError($url, $statusCode - $description)")

                // Unauthorized (401) responses are only logged and never show a snackbar.
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) return

                try {
                    val markdownUri = Uri.parse(requireContext().getString(mdLink, language))
                    // Only the paths are compared. For example, a failing image with a different
                    // path is ignored, while an error on the markdown document itself shows the
                    // message.
                    if (markdownUri.path == url.path) {
                        showSnackbarMsg(R.string.privacy_center_ccpa_network_error_msg)
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.message)
                    showSnackbarMsg(R.string.privacy_center_ccpa_network_error_msg)
                }
            }
        }
        markdownView.loadMarkdownFromUrl(getString(mdLink, language))

        return root
    }

    abstract val screenTitleResId: Int
    abstract val layoutRes: Int
    /**
     * A string resource used as a format string; the language code is its single argument.
     */
    abstract val mdLink: Int
    abstract val defaultCCPALanguage: Int
    /**
     * An array resource of language codes, compared against Locale.getDefault().language.
     */
    abstract val supportedCCPALanguages: Int

    @CallSuper
    open fun onWebPageFullyLoaded() {}

    /**
     * The snackbar is attached to the activity's content view. Nothing is shown if the fragment
     * has no activity.
     */
    protected fun showSnackbarMsg(@StringRes msgResId: Int) {
        activity?.let {
            ThemedSnackbar.PRIMARY.make(it.findViewById(android.R.id.content), msgResId, Snackbar.LENGTH_LONG).show()
        }
    }
}
