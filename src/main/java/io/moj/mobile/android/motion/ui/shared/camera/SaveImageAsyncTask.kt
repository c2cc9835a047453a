package io.moj.mobile.android.motion.ui.shared.camera

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.util.weak
import java.io.File
import java.io.IOException

/**
 * Writes an image's bytes to the app's files under [fileName] (replacing an earlier one) and gives
 * the listener the file's Uri, or null when it could not be written.
 */
class SaveImageAsyncTask(
    context: Context,
    listener: OnImageReadyListener,
    private val fileName: String
) : AsyncTask<ByteArray, Void, Uri?>() {

    interface OnImageReadyListener {
        fun onImageReady(result: Uri?)
    }

    private val appContext: Context = context.applicationContext
    private val listener: OnImageReadyListener? by weak(listener)

    override fun doInBackground(vararg params: ByteArray): Uri? {
        val bytes = params.firstOrNull() ?: return null
        return try {
            val file = File(appContext.filesDir, fileName)
            file.writeBytes(bytes)
            Uri.fromFile(file)
        } catch (e: IOException) {
            Log.e(TAG, "Could not save the image", e)
            null
        }
    }

    override fun onPostExecute(result: Uri?) {
        listener?.onImageReady(result)
    }

    companion object {
        private const val TAG = "SaveImageAsyncTask"
    }
}
