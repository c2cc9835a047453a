/*
 * Shows a WebView that posts form data to a URL and answers the page's geolocation prompts after
 * checking the device location settings through Play services. onCreateView sets up two clients.
 * The chrome client stores the origin and callback of a geolocation prompt. The web client hides
 * the progress bar and turns errors on the loaded page into a network error dialog. The settings
 * check's completion listener, the resolution screen and the permission result can each answer the
 * stored callback. onResume asks for missing location permissions and offers system location
 * settings when high-accuracy mode is off; coming back from settings posts the page again.
 */
package io.moj.mobile.android.motion.ui.shared

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.view.applyAttributeColor
import io.moj.motion.base.core.BaseFragment

import org.koin.android.ext.android.getDefaultScope

class WebViewPostFragment : BaseFragment() {

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Read once on first use; the !! makes a missing ARG_URL throw on that first access.
     */
    private val url by lazy { arguments?.getString(ARG_URL)!! }
    /**
     * Read from the arguments on every access, and requireArguments throws if none were set; null
     * when no body was stored, in which case loadPage loads nothing.
     */
    private val postData: String? get() = requireArguments().getString(ARG_POST_DATA)

    /**
     * Set only by the chrome client's prompt and null until then, so every callback?.invoke before
     * the page asks for location does nothing.
     */
    private var callback: GeolocationPermissions.Callback? = null
    private var origin: String? = null
    private var locationRequestSent: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)
        progressBar = view.findViewById(R.id.progress)
        progressBar!!.applyAttributeColor(view.context, R.attr.accentOneColor)

        webView = view.findViewById(R.id.web_view)
        webView!!.setWebChromeClient(object : WebChromeClient() {
            // The answer is deferred: origin and callback are kept so the settings check,
            // resolution screen or permission dialog can complete the prompt later.
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                this@WebViewPostFragment.origin = origin
                this@WebViewPostFragment.callback = callback
                locationRequestSent = true
                requestHighAccuracyLocation()
            }
        })
        // Runs a check as soon as the view is built; with no stored callback yet, its only visible
        // effect can be the resolution screen.
        requestHighAccuracyLocation()

        webView!!.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.d(this.TAG, "onPageFinished($url)")

                cookieManager.getCookie(url)

                progressBar!!.visibility = View.GONE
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
                Log.w(this.TAG, "onError($url, $statusCode - $description)")
                if (statusCode == 401) {
                    return
                }

                // only errors of the loaded page itself are reported
                if (Uri.parse(this@WebViewPostFragment.url).path == url.path) {
                    dialogHelper!!.showNetworkError(true)
                }
            }
        })
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        with(webView!!.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            // No cache is used, so every load, including a retry, goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        loadPage()

        return view
    }

    /**
     * Builds a one-shot high-accuracy request only to check whether the settings satisfy it, not
     * to obtain a location; the outcome goes to onLocationRequestCompleteListener.
     */
    private fun requestHighAccuracyLocation() {
        val locationRequest = LocationRequest.create()
            .setNumUpdates(1)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        val task = LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(builder.build())

        task.addOnCompleteListener(onLocationRequestCompleteListener)
    }

    /**
     * Ignores results that arrive after the fragment is detached, because the branches below need
     * the activity. invoke(origin, true, false) allows the origin without retaining the choice, so
     * the WebView asks again next time.
     */
    private val onLocationRequestCompleteListener = OnCompleteListener<LocationSettingsResponse> {
        if (!isAdded) {
            return@OnCompleteListener
        }

        locationRequestSent = true

        try {
            it.getResult(ApiException::class.java)
            callback?.invoke(origin, true, false)
        } catch (ex: ApiException) {
            // A resolution screen is opened only when the status says one is needed and the
            // exception carries the intent; its result comes back as
            // REQUEST_CODE_LOCATION_RESOLVE.
            if (ex.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED && ex is ResolvableApiException) {
                try {
                    startIntentSenderForResult(ex.resolution.intentSender,
                        REQUEST_CODE_LOCATION_RESOLVE,
                        null,
                        0,
                        0,
                        0,
                        null)
                } catch (e: IntentSender.SendIntentException) {
                    // no solution
                    callback?.invoke(origin, true, false)
                }
            } else {
                // Any other settings failure still answers the prompt with access allowed.
                callback?.invoke(origin, true, false)
            }
        }
    }

    /**
     * The page is posted with the body encoded as UTF-8 bytes. Session cookies are cleared right
     * after the post is started, on each call.
     */
    private fun loadPage() {
        postData?.toByteArray()?.let {
            webView!!.postUrl(url, it)
            cookieManager.removeSessionCookies(null)
        }
    }

    /**
     * Fetched on every access; CookieManager is a process-wide singleton.
     */
    private val cookieManager: CookieManager get() = CookieManager.getInstance()

    override fun onResume() {
        super.onResume()

        // A dialog restored after recreation would lose its target, so it is pointed back at this
        // fragment to deliver its result under REQUEST_CODE_LOCATION_DISABLED.
        parentFragmentManager
            .findFragmentByTag(TAG_LOCATIONS_DISABLED_DIALOG)
            ?.takeIf { isResumed }
            ?.setTargetFragment(this, REQUEST_CODE_LOCATION_DISABLED)

        // The result arrives in onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
        if (!PermissionUtils.hasLocationPermissions(requireActivity())) {
            getDefaultScope().get<PermissionManager>()
                .request(this@WebViewPostFragment,
                    REQUEST_CODE_PERMISSIONS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // Runs on every resume, including a return from the settings screen.
        checkLocationEnabled()
    }

    private fun checkLocationEnabled() {
        context?.run {
            // The dialog is shown only when at least one location permission is held but
            // high-accuracy mode is off; without any permission nothing is shown here.
            if ((PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) &&
                !LocationUtils.isLocationManagerEnabledWithHighAccuracy(this)
            ) {
                showLocationDisabledDialog()
            }
        }
    }

    private fun showLocationDisabledDialog() {
        // The tag lookup stops repeated resumes from stacking several copies of the dialog.
        if (parentFragmentManager.findFragmentByTag(TAG_LOCATIONS_DISABLED_DIALOG) != null) {
            return
        }
        AlertDialogFragment
            .newInstance(R.string.adac_location_disabled_title,
                getString(R.string.adac_location_disabled_message, getString(R.string.app_name)),
                getString(R.string.reservation_navigation_location_disabled_go_to_settings),
                null,
                getString(R.string.later),
                true)
            .apply {
                // The dialog reports its result back to this fragment through the target, which
                // onActivityResult handles under REQUEST_CODE_LOCATION_DISABLED.
                setTargetFragment(this@WebViewPostFragment, REQUEST_CODE_LOCATION_DISABLED)
            }
            .show(parentFragmentManager, TAG_LOCATIONS_DISABLED_DIALOG)
    }


    /**
     * Request codes 1 to 3 are handled here, and other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_LOCATION_RESOLVE -> {
                // The prompt is answered with access allowed whatever the result code of the
                // resolution screen.
                callback?.invoke(origin, true, false)
            }
            REQUEST_CODE_LOCATION_DISABLED -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK from the dialog opens system location settings.
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTINGS)
                }
            }
            REQUEST_CODE_LOCATION_SETTINGS -> {
                // Returning from settings posts the page again, which also clears the session
                // cookies again.
                loadPage()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> {
                // The stored prompt is answered with access allowed whatever grantResults holds.
                callback?.invoke(origin, true, false)
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Returns true only when the WebView had history to go back through; false lets the caller
     * handle back.
     */
    override fun onBackPressed(): Boolean {
        return webView?.run {
            if (canGoBack()) {
                webView?.goBack()
                true
            } else false
        } ?: false
    }

    override fun onRetryRequest() {
        // The progress bar is shown again because onPageFinished is what hides it.
        progressBar!!.visibility = View.VISIBLE
        webView!!.loadUrl(url)
    }

    override fun onCancelRequest() {
        super.onCancelRequest()
        // Cancelling the error dialog closes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    companion object {
        private const val TAG = "WebViewPostFragment"
        private const val ARG_URL = "ARG_URL"
        private const val ARG_POST_DATA = "ARG_POST_DATA"

        private const val TAG_LOCATIONS_DISABLED_DIALOG = "TAG_LOCATIONS_DISABLED_DIALOG"

        /**
         * These codes keep permission, resolution, dialog and settings results apart.
         */
        private const val REQUEST_CODE_PERMISSIONS = 0
        private const val REQUEST_CODE_LOCATION_RESOLVE = 1
        private const val REQUEST_CODE_LOCATION_DISABLED = 2
        private const val REQUEST_CODE_LOCATION_SETTINGS = 3

        fun newInstance(url: String, postData: String?): WebViewPostFragment {
            return WebViewPostFragment().apply {
                arguments = newArguments(url, postData)
            }
        }

        /**
         * Both values go into one Bundle, and a null postData is stored as null.
         */
        fun newArguments(url: String, postData: String?): Bundle {
            return Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_POST_DATA, postData)
            }
        }
    }
}
