/*
 * Hosts a terms page in a WebView with accept and decline buttons, and reports the user's choice
 * to the host TermsActivity. The arguments built by newArguments supply the URL, subtitle and
 * accepted flag. onCreateView reads them, loads the page and starts the refresh spinner, and keeps
 * accept disabled until the flag, a subclass default or scrolling near the bottom enables it.
 * LocalWebViewClient stops the spinner when the page finishes and shows a network error only when
 * the terms page itself fails. Subclasses change the layout, texts, colours, and whether the
 * buttons or alerts appear, through the open members.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.DialogInterface
import android.graphics.Color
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
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorId
import io.moj.mobile.module.utility.android.view.SwipeRefreshLayoutUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.ui.widget.ObservableWebView
import java.lang.ref.WeakReference
import kotlin.math.floor

abstract class TermsFragment : BaseFragment(), View.OnClickListener, DialogInterface.OnClickListener {

    companion object {
        const val ARG_DECLINE_DIALOG_MESSAGE = "ARG_DECLINE_DIALOG_MESSAGE"
        const val ARG_DECLINE_DIALOG_TITLE = "ARG_DECLINE_DIALOG_TITLE"
        private const val ARG_SUBTITLE = "ARG_SUBTITLE"
        private const val ARG_TOS_ACCEPTED = "ARG_TOS_ACCEPTED"
        private const val ARG_URL = "ARG_URL"
        private const val REQUEST_CODE_SYNC = 0
        private const val TAG = "TermsFragment"


        /**
         * Leaves ARG_TOS_ACCEPTED unset, so onCreateView reads false and the accept button starts
         * disabled.
         */
        fun newArguments(url: String, subtitle: String?): Bundle {
            return Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_SUBTITLE, subtitle)
            }
        }

        /**
         * Resource ids are stored only when non-null, and the decline keys are public so
         * subclasses can read them back.
         */
        fun newArguments(
            url: String,
            subtitle: String,
            tosAccepted: Boolean,
            declineDialogTitleResId: Int? = null,
            declineDialogMessageResId: Int? = null
        ): Bundle {
            return Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_SUBTITLE, subtitle)
                putBoolean(ARG_TOS_ACCEPTED, tosAccepted)
                declineDialogTitleResId?.let { putInt(ARG_DECLINE_DIALOG_TITLE, it) }
                declineDialogMessageResId?.let { putInt(ARG_DECLINE_DIALOG_MESSAGE, it) }
            }
        }
    }

    @StringRes
    protected open val acceptStringId = R.string.tos_accept
    @StringRes
    protected open val declineStringId = R.string.tos_decline
    private var acceptTextView: TextView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var termsWebView: ObservableWebView? = null
    private var tosAccepted: Boolean = false
    /**
     * Lazy, so the bundle is read on first use, which throws if ARG_URL is absent.
     */
    private val urlArg by lazy { arguments?.getString(ARG_URL)!! }
    /**
     * Null when the host is not a TermsActivity, and then accept and decline taps notify nothing.
     */
    private val termsActivity: TermsActivity?
        get() = activity as? TermsActivity


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutResId, container, false)
        // Both !! assume that the layout from layoutResId contains R.id.toolbar.
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)!!
        setupActionBar(toolbar, activity as AppCompatActivity, false, titleResId)
        toolbar.subtitle = arguments?.getString(ARG_SUBTITLE, "")
        refreshLayout = view.findViewById(R.id.refresh_layout)
        val declineView = view.findViewById<TextView>(R.id.btn_decline)
        acceptTextView = view.findViewById(R.id.btn_accept)
        // Starts disabled and with no click listener; enableAcceptButton adds both.
        acceptTextView?.isEnabled = false
        tosAccepted = requireArguments().getBoolean(ARG_TOS_ACCEPTED)
        if (tosAccepted || isAcceptEnabledByDefault) {
            enableAcceptButton()
        }
        // If the view is not an ObservableWebView, the cast yields null and the whole load and
        // settings block is skipped.
        termsWebView = view.findViewById<View>(R.id.webview) as? ObservableWebView
        termsWebView?.apply {
            // The client gets the page URL so onError can tell failures of this page from failures
            // of its sub-resources.
            webViewClient = LocalWebViewClient(this@TermsFragment, urlArg)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)  // Use hardware acceleration
            loadUrl(urlArg)
            setOnScrollChangedCallback(object : ObservableWebView.OnScrollChangedCallback {
                override fun onScroll(l: Int, t: Int) {
                    // Fires on every scroll event, so once past the threshold enableAcceptButton
                    // is simply repeated.
                    if (isScrolledToBottom(t)) {
                        enableAcceptButton()
                    }
                }

            })
            settings.javaScriptEnabled = true
            // We should only load from the network.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.allowContentAccess = true
            settings.allowFileAccess = true

            settings.databaseEnabled = true
            settings.domStorageEnabled = true
        }
        declineView?.setOnClickListener(this)
        // The spinner keeps running until onPageFinished calls onPageLoaded.
        refreshLayout?.let { SwipeRefreshLayoutUtils.startRefreshing(it) }

        declineView?.setText(declineStringId)
        acceptTextView?.setText(acceptStringId)

        // When this is hidden, only the page shows and no choice can be made from this screen.
        if (!showAcceptAndDecline()) {
            view.findViewById<View>(R.id.container_accept_and_decline)?.visibility = View.GONE
        }

        return view
    }

    /**
     * Accept taps reach here only after enableAcceptButton has set the listener. When
     * showAlertOnAccept or showAlertOnDecline returns true, the activity is not notified from
     * here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_accept -> {
                trackEvent(Event.LOGIN_TERMS_OF_SERVICE_ACCEPT_TAPPED)
                if (!showAlertOnAccept()) {
                    termsActivity?.onTermsAccepted()
                }
            }
            R.id.btn_decline -> {
                trackEvent(Event.LOGIN_TERMS_OF_SERVICE_DECLINE_TAPPED)
                if (!showAlertOnDecline()) {
                    termsActivity?.onTermsDeclined()
                }
            }
        }
    }

    // region DialogInterface.OnClickListener

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any button of a dialog using this listener counts as a decline, because which is
        // ignored.
        termsActivity?.onTermsDeclined()
    }

    // endregion

    // region BaseFragment OVERRIDE ========================================================================================

    override fun syncData(requestCode: Int) {
        // Other request codes are ignored, and both !! require onCreateView to have run.
        when (requestCode) {
            REQUEST_CODE_SYNC -> {
                refreshLayout!!.isRefreshing = true
                termsWebView!!.loadUrl(urlArg)
            }
        }
    }

    override fun onCancelRequest() {
        super.onCancelRequest()
        // Closes the host activity instead of leaving the page unloaded.
        requireActivity().finish()
    }

    // endregion

    open fun onToolbarSetup(root: View, backEnabled: Boolean = false) {
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
        val subtitle: CharSequence? = arguments?.getString(ARG_SUBTITLE)
        // The subtitle resource is used only when the argument is missing or empty; a non-empty
        // argument wins.
        val defaultSubtitle = if (subtitleResId != 0 && (subtitle == null || subtitle.isEmpty())) {
            getText(subtitleResId)
        } else {
            subtitle
        }
        setupActionBar(toolbar, activity as AppCompatActivity, backEnabled, getText(titleResId), defaultSubtitle)
    }

    // region Event Handlers ========================================================================================

    private fun onPageLoaded() {
        // Needs the view to still exist, because the weak reference only covers the fragment
        // itself being collected.
        refreshLayout!!.isRefreshing = false
    }

    // endregion Event Handlers

    // region Getters

    open val layoutResId: Int
        @LayoutRes
        get() = R.layout.fragment_terms_of_service

    @get:StringRes
    open val titleResId: Int
        get() = R.string.tos_title

    @StringRes
    open val subtitleResId: Int = 0

    /**
     * Falls back to white while detached, when there is no context to resolve the colour.
     */
    protected open val acceptButtonColor: Int
        get() = if (context != null) {
            context!!.resolveColorId(R.color.white_one)
        } else {
            Color.WHITE
        }

    // endregion Getters

    open fun isScrolledToBottom(scrollYPosition: Int): Boolean {
        // Compares the bottom edge of the visible area with 90% of the scaled content height. For
        // example, contentHeight 1000 at scale 2.0 gives 2000, so the threshold is 1800. With a
        // view 800 pixels tall, a scroll of 1000 or more returns true.
        val contentHeight = termsWebView!!.contentHeight
        val deviceDensity = termsWebView!!.scale
        val webViewHeight = floor(contentHeight * deviceDensity).toInt()
        val webViewDeviceScreenSize = scrollYPosition + termsWebView!!.height
        return webViewDeviceScreenSize >= webViewHeight * 0.9f
    }

    private fun enableAcceptButton() {
        acceptTextView?.apply {
            setOnClickListener(this@TermsFragment)
            isEnabled = true
            setTextColor(acceptButtonColor)
        }
    }

    protected open val isAcceptEnabledByDefault: Boolean
        get() = false

    open fun showAcceptAndDecline(): Boolean = true

    open fun showAlertOnAccept(): Boolean = false

    open fun showAlertOnDecline(): Boolean = false

    /**
     * Holds the fragment weakly so the WebView's client does not keep a destroyed fragment
     * reachable.
     */
    private class LocalWebViewClient constructor(parent: TermsFragment, private val page: String) : WebViewClient() {
        private val parentRef = WeakReference<TermsFragment>(parent)


        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            val parent = parentRef.get()
            parent?.onPageLoaded()
        }

        @Suppress("OverridingDeprecatedMember")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            onError(Uri.parse(failingUrl), errorCode, description)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            onError(request.url, errorResponse.statusCode, errorResponse.reasonPhrase)
        }

        private fun onError(url: Uri, statusCode: Int, description: String) {
            Log.e(TAG, "onError($url, $statusCode - $description)")
            val parent = parentRef.get()
            // Skips the dialog when the fragment is gone or not resumed.
            if (parent != null && parent.isResumed) {
                // Only paths are compared, ignoring host and query, so errors for other paths such
                // as images or scripts are just logged.
                if (Uri.parse(page).path == url.path) {
                    parent.dialogHelper!!.showNetworkError(false, 0)
                }
            }
        }
    }
}
