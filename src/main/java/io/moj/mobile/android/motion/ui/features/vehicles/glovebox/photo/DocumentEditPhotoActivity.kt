/*
 * Hosts a rectangle photo editor for one document image and hands the edited image URI back to the
 * screen that started it. newIntent packs the source URI, the camera flag and the optional asset
 * name and category. onCreate reads the URI and flag back and adds the editor fragment with this
 * activity as its edit listener. onPhotoEdited stores the result under EXTRA_IMAGE_URI, sets
 * RESULT_OK and finishes, and callers read that same key with getPhotoUriExtra.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.photo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.photo.PhotoEditorFragment
import io.moj.mobile.android.motion.ui.settings.photo.PhotoSelectorBaseActivity
import io.moj.mobile.android.motion.ui.settings.photo.PhotoSelectorBaseFragment
import io.moj.motion.base.core.model.enums.DocumentCategory

class DocumentEditPhotoActivity : PhotoSelectorBaseActivity() {

    companion object {
        private const val KEY_IMAGE_URI = "KEY_IMAGE_URI"
        private const val KEY_IS_CAMERA_INTENT = "KEY_IS_CAMERA_INTENT"
        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        fun newIntent(
            context: Context,
            imageUri: Uri?,
            assetName: String? = null,
            parentCategory: DocumentCategory? = null,
            isCameraIntent: Boolean,
        ): Intent = Intent(context, DocumentEditPhotoActivity::class.java).apply {
            putExtra(KEY_IMAGE_URI, imageUri)
            putExtra(KEY_IS_CAMERA_INTENT, isCameraIntent)
            assetName?.let { putExtra("ASSET_NAME", it) }
            // The category travels as its enum ordinal, so the reader must map the int back
            // through the same enum order; reordering DocumentCategory constants changes which
            // category is restored.
            parentCategory?.let { putExtra("DOCUMENT_CATEGORY", it.ordinal) }
        }

        fun getPhotoUriExtra(intent: Intent) = intent.getParcelableExtra<Uri?>(EXTRA_IMAGE_URI)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photoUri = intent.getParcelableExtra<Uri>(KEY_IMAGE_URI)
        // A missing camera extra defaults to false, so the editor treats the image as coming from
        // the device.
        PhotoEditorFragment.newRectangleEditorInstance(photoUri, assetName, parentCategory, intent.getBooleanExtra(KEY_IS_CAMERA_INTENT, false))
            .also { it.setOnPhotoEditedListener(this) }
            .let {
                // Kept off the back stack, so Back closes the activity instead of popping the
                // editor and leaving an empty container.
                addFragment(FRAGMENT_CONTAINER_RES_ID, it, addToBackStack = false, animate = false)
            }
    }

    override fun getPhotoSelectorFragment(): PhotoSelectorBaseFragment? = null

    override fun onPhotoEdited(imageUri: Uri?) {
        // The result is set and the activity finished only while isActive() is true; otherwise the
        // edit callback is dropped and the activity stays open.
        if (isActive()) {
            Intent()
                .apply { putExtra(EXTRA_IMAGE_URI, imageUri) }
                .let {
                    setResult(RESULT_OK, it)
                    finish()
                }
        }
    }
}
