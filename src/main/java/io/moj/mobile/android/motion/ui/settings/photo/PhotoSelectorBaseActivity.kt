/*
 * Base activity that hosts a subclass's photo selector fragment and opens the circular photo
 * editor on request. onCreate sets the container layout and adds the selector only on first
 * creation. onPhotoEdit pushes a circle editor in onboarding mode onto the back stack, with this
 * activity as the listener that receives the edited image.
 */
package io.moj.mobile.android.motion.ui.settings.photo

import android.net.Uri
import android.os.Bundle

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.core.model.enums.DocumentCategory

abstract class PhotoSelectorBaseActivity : AuthenticatedActivity(), PhotoEditorFragment.OnPhotoEditedListener {

    companion object {
        const val FRAGMENT_CONTAINER_RES_ID = R.id.container_content
        const val EXTRA_IS_ONBOARDING = "EXTRA_IS_ONBOARDING"
    }

    /**
     * Read lazily from the launch intent extras.
     */
    protected val assetName: String? by lazy { intent.extras.string("ASSET_NAME") }
    /**
     * The !! throws when the intent has no extras; the stored ordinal maps back through values().
     */
    protected val parentCategory: DocumentCategory by lazy {
        DocumentCategory.values()[intent.extras!!.getInt(
            "DOCUMENT_CATEGORY")]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // After recreation the fragment manager restores fragments itself, so adding again would
        // duplicate the selector.
        if (savedInstanceState == null) {
            getPhotoSelectorFragment()?.run {
                addFragment(R.id.container_content, this, false, false)
            }
        }
    }

    /**
     * Onboarding is passed as true, so the editor's close button calls onExit rather than
     * finishing.
     */
    fun onPhotoEdit(imageUri: Uri?, isCameraIntent: Boolean) {
        with(PhotoEditorFragment.newCircleEditorInstance(imageUri, isCameraIntent, true)) {
            setOnPhotoEditedListener(this@PhotoSelectorBaseActivity)
            addFragment(FRAGMENT_CONTAINER_RES_ID, this, true, false)
        }
    }

    abstract fun getPhotoSelectorFragment(): PhotoSelectorBaseFragment?
}
