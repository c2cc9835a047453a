/*
 * Opens URLs either in an external app or in the in-app web view, and runs two network checks in
 * the background. The launch overloads resolve string resources and build an ACTION_VIEW intent
 * through intent(). If no app can handle the intent, they show a short toast instead of letting
 * the exception escape. checkUrlReachable and getUrlFromXml each start an AsyncTask that does the
 * network work in doInBackground and reports back in onPostExecute.
 */
package io.moj.mobile.android.motion.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.widget.TextView
import android.widget.Toast
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.WebViewActivity
import io.moj.motion.base.analytics.Event
import java.io.IOException
import java.io.StringReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.InputSource
import org.xml.sax.SAXException

object UrlUtils {
    fun launch(context: Context, urlResId: Int) {
        val stringUrl = context.getString(urlResId)
        launch(context, stringUrl)
    }

    fun launch(context: Context, url: String) {
        try {
            // The system picks an app for the ACTION_VIEW URI; if none matches, startActivity
            // throws ActivityNotFoundException, which is caught below.
            context.startActivity(intent(url))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_intent_not_handled, Toast.LENGTH_SHORT).show()
        }
    }

    fun launch(context: Context, urlResId: Int, titleResId: Int, event: Event) {
        try {
            // A boolean resource chooses between the in-app WebViewActivity (given URL, title,
            // null and the analytics event) and an external app; the fallback overload has its own
            // catch, so this one only covers the in-app path.
            if (context.resources.getBoolean(R.bool.webview_open_links_internally)) {
                val stringUrl = context.getString(urlResId)
                val title = context.getString(titleResId)
                val intent = WebViewActivity.newIntent(context, stringUrl, title, null, event)
                context.startActivity(intent)
            } else {
                launch(context, urlResId)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_intent_not_handled, Toast.LENGTH_SHORT).show()
        }
    }

    fun checkUrlReachable(url: String, textView: TextView) {
        CheckUrlReachable(url, textView).execute()
    }

    fun intent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
    }

    private class CheckUrlReachable(
        private val stringUrl: String,
        callback: TextView
    ) : AsyncTask<String, Void, Boolean>() {

        private val callbackRef by weak(callback)

        override fun doInBackground(vararg params: String): Boolean {
            var result = false
            val url = URL(stringUrl)
            val urlConnection = url.openConnection() as HttpURLConnection
            try {
                // The 3000 ms limit covers only establishing the connection; no read timeout is
                // set here.
                urlConnection.connectTimeout = 3000 //3 secs
                urlConnection.connect()
                // Only exactly 200 counts as reachable; any other status, such as 204 or 404,
                // leaves result false, as does an IOException, which is only logged.
                if (urlConnection.responseCode == 200) {
                    result = true
                }
            } catch (e: IOException) {
                Log.d(CheckUrlReachable::class.java.simpleName, e.toString())
            } finally {
                urlConnection.disconnect()
            }
            return result
        }

        override fun onPostExecute(result: Boolean) {
            callbackRef?.isEnabled = result
        }
    }

    fun getUrlFromXml(parent: OnUrlRetrievedCallback, xmlUrl: String) {
        GetUrlFromXmlAsyncTask(parent, xmlUrl).execute()
    }

    /**
     * Downloads an XML document and returns the text of its first url element, so <url>abc</url>
     * yields abc.
     */
    private class GetUrlFromXmlAsyncTask(callback: OnUrlRetrievedCallback, private val stringUrl: String) : AsyncTask<Void, Void, String?>() {
        private val callbackRef: WeakReference<OnUrlRetrievedCallback>

        init {
            callbackRef = WeakReference(callback)
        }

        override fun doInBackground(vararg voids: Void): String? {
            try {
                val url = URL(stringUrl)
                val dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                // Never resolve external entities referenced by the downloaded document
                dBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
                val doc = dBuilder.parse(InputSource(url.openStream()))
                // Merges adjacent text nodes so firstChild below holds the whole element text
                // rather than a fragment.
                doc.documentElement.normalize()

                val urls = doc.getElementsByTagName("url")
                if (urls.length > 0) {
                    // An empty url element has no child, so the safe call returns null; any later
                    // url elements are ignored.
                    return urls.item(0).firstChild?.nodeValue
                }
            } catch (ignored: ParserConfigurationException) {
            } catch (ignored: IOException) {
            } catch (ignored: SAXException) {
            }

            // Reached when no url element exists or when parsing or the download failed, since
            // those exceptions are swallowed.
            return null
        }

        /**
         * A null URL or a cleared callback means the callback is never called, so callers get no
         * failure signal.
         */
        override fun onPostExecute(url: String?) {
            val callback = callbackRef.get()
            if (url != null && callback != null) {
                callback.onUrlRetrieved(url)
            }
        }
    }

    interface OnUrlReachableCallback {
        fun onUrlReached(isReachable: Boolean)
    }

    interface OnUrlRetrievedCallback {
        fun onUrlRetrieved(url: String)
    }
}
