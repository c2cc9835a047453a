/*
 * Hosts the glove-box document screens for one asset in a single activity, choosing a start screen
 * from the mode in its launch intent. Mode 1 opens the document list, mode 2 opens document
 * creation and returns a result when done, and mode 3 opens one document and finishes on leaving
 * it. It implements GloveBoxNavigation, so each screen change arrives as a callback that adds a
 * fragment to one container. A discard flag links onBackPressed and the unsaved-changes dialog: it
 * lets one back press through and is then cleared.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category.DocumentSubcategoriesFragment
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu.DocumentFragment
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.list.DocumentListFragment
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.photo.DocumentFullScreenFragment
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.hasSubcategories
import io.moj.motion.base.helper.ApptentiveEvent
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.data.model.glovebox.Document
import org.koin.android.ext.android.get

class GloveBoxActivity: AuthenticatedActivity(), GloveBoxNavigation {
	/**
	 * An absent name becomes an empty string; newIntent always sets it, while the other two
	 * factories leave it out unless given.
	 */
	private val assetName by lazy {
		intent.getStringExtra(EXTRA_ASSET_NAME) ?: ""
	}
	var mode: Int = MODE_COMMON_GLOVEBOX
	private var discardUnsavedChanges: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_toolbar)
		val toolbar = findViewById<Toolbar>(R.id.toolbar)

		setupActionBar(toolbar, this, true)

		// The mode is read before the early return so that onBackPressed and onDocumentCreated
		// still see the right mode after the activity is recreated.
		mode = intent.getIntExtra(EXTRA_MODE, MODE_COMMON_GLOVEBOX)
		// On recreation the fragment manager restores the fragments itself, so adding the start
		// screen again would stack a duplicate.
		if (savedInstanceState != null) {
			return
		}

		// The category travels as its enum ordinal, as written by all three newIntent factories.
		val documentCategory = DocumentCategory.values()[intent.getIntExtra(EXTRA_DOCUMENT_CATEGORY, -1)]
		val assetId = intent.getStringExtra(EXTRA_ASSET_ID) ?: throw IllegalArgumentException("assetId must not be null")

		when (mode) {
			MODE_COMMON_GLOVEBOX -> {
				onShowDocumentListScreen(assetId, assetName, documentCategory)
			}
			MODE_ADD_DOCUMENT_AND_EXIT -> {
				onShowDocumentCreateScreen(intent.getParcelableExtra(EXTRA_PHOTO_URI), assetId, documentCategory)
			}
			MODE_SHOW_DOCUMENT -> {
				val documentId = intent.getStringExtra(EXTRA_DOCUMENT_ID) ?: throw IllegalArgumentException("documentId must not be null")
				onShowDocumentDisplayScreen(assetId, assetName, documentId, documentCategory)
			}
		}
	}

	override fun onShowDocumentListScreen(assetId: String, assetName: String, documentCategory: DocumentCategory) {
		addFragment(
				FRAGMENT_CONTAINER_RES_ID,
				DocumentListFragment.newInstance(assetId, assetName, documentCategory),
				addToBackStack = false,
				animate = false)
	}

	override fun onShowDocumentCreateScreen(photoUri: Uri?, assetId: String, documentCategory: DocumentCategory) {
		// Categories with subcategories show a picker first, and document creation starts from
		// there.
		if (documentCategory.hasSubcategories) {
			addFragment(
					FRAGMENT_CONTAINER_RES_ID,
					DocumentSubcategoriesFragment.newInstance(photoUri, assetId, documentCategory),
					true,
					false)
		} else {
			addFragment(
					FRAGMENT_CONTAINER_RES_ID,
					DocumentFragment.newCreateDocumentInstance(photoUri, assetId, assetName, documentCategory),
					true,
					false)
		}
	}

	/**
	 * Pops back-stack entries down to and including the one named DocumentSubcategoriesFragment,
	 * returning false when nothing was popped.
	 */
	fun removeSubcategoriesFragment(): Boolean {
		return supportFragmentManager.popBackStackImmediate("DocumentSubcategoriesFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
	}

	override fun onShowDocumentDisplayScreen(assetId: String, assetName: String, documentId: String, documentCategory: DocumentCategory) {
		addFragment(
				FRAGMENT_CONTAINER_RES_ID,
				DocumentFragment.newDisplayDocumentInstance(assetId, assetName, documentId, documentCategory),
				true,
				false)
	}

	override fun onShowDocumentEditScreen(assetId: String, documentId: String, documentCategory: DocumentCategory) {
		// Pops the entry named DocumentFragment so the edit screen replaces the display screen
		// instead of stacking above it.
		supportFragmentManager.popBackStack("DocumentFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

		addFragment(
				FRAGMENT_CONTAINER_RES_ID,
				DocumentFragment.newEditDocumentInstance(assetId, assetName, documentId, documentCategory),
				true,
				false)
	}

	override fun onFullDocument(uri: Uri) {
		addFragment(
				FRAGMENT_CONTAINER_RES_ID,
				DocumentFullScreenFragment.newInstance(uri),
				true,
				false)
	}

	/**
	 * Shows the dialog only when the first fragment is a visible DocumentFragment in edit mode
	 * with edits, and discard was not just chosen; otherwise it leaves by mode.
	 */
	override fun onBackPressed() {
		val fragment = supportFragmentManager.fragments[0]

		if (discardUnsavedChanges
				|| fragment !is DocumentFragment
				|| !fragment.isVisible
				|| fragment.presenter.screenMode != DocumentFragment.SCREEN_MODE_EDIT
				|| !fragment.presenter.documentEdited) {

			when (mode) {
				MODE_ADD_DOCUMENT_AND_EXIT -> {
					// Add mode reports a cancel to its caller; in common mode the back press goes
					// to the activity's normal handling.
					setResult(Activity.RESULT_CANCELED)
					finish()
				}
				MODE_SHOW_DOCUMENT -> finish()
				else -> super.onBackPressed()
			}
		} else {
			showUnsavedChangesDialog()
		}

		// Cleared after every press so that the discard choice covers only the press the dialog
		// triggered.
		discardUnsavedChanges = false
	}

	/**
	 * A null body skips the upload-success event, but navigation still runs by mode.
	 */
	override fun onDocumentCreated(body: Document?) {
		body?.let {
			get<ApptentiveManager>().engage(ApptentiveEvent.GLOVEBOX_DOCUMENT_UPLOAD_SUCCESS)
		}

		when (mode) {
			MODE_COMMON_GLOVEBOX -> {
				// Popping the subcategory picker also leaves creation; without that entry a normal
				// back press leaves the document screen.
				if (!isFinishing && !removeSubcategoriesFragment()) {
					super.onBackPressed()
				}
			}
			MODE_ADD_DOCUMENT_AND_EXIT -> {
				val data = Intent()
				// The caller receives the new document's id under KEY_DOCUMENT_ID; the id is null
				// when body is null.
				data.putExtra(KEY_DOCUMENT_ID, body?.id)
				setResult(Activity.RESULT_OK, data)
				finish()
			}
			MODE_SHOW_DOCUMENT -> finish()
		}
	}

	private fun showUnsavedChangesDialog() {
		AlertDialog.Builder(this)
				.setTitle(R.string.claim_device_imei_changes_not_saved_title)
				.setMessage(R.string.claim_device_imei_changes_not_saved_message)
				.setPositiveButton(R.string.discard) { _, _ ->
					discardUnsavedChanges = true
					// Runs with the flag set, so the check in onBackPressed passes and the screen
					// is left.
					onBackPressed()
				}
				.setNegativeButton(R.string.cancel, null)
				.show()
	}

	companion object {
		const val KEY_DOCUMENT_ID = "KEY_DOCUMENT_ID"

		private const val EXTRA_ASSET_ID = "EXTRA_ASSET_ID"
		private const val EXTRA_ASSET_NAME = "EXTRA_ASSET_NAME"
		private const val EXTRA_DOCUMENT_ID = "EXTRA_DOCUMENT_ID"
		private const val EXTRA_DOCUMENT_CATEGORY = "DOCUMENT_CATEGORY"
		private const val EXTRA_MODE = "EXTRA_MODE"
		private const val EXTRA_PHOTO_URI = "EXTRA_PHOTO_URI"

		private const val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

		private const val MODE_COMMON_GLOVEBOX = 1
		private const val MODE_ADD_DOCUMENT_AND_EXIT = 2
		private const val MODE_SHOW_DOCUMENT = 3

		fun newIntent(context: Context, assetId: String, assetName: String, category: DocumentCategory): Intent {
			val intent = Intent(context, GloveBoxActivity::class.java)
			intent.putExtra(EXTRA_MODE, MODE_COMMON_GLOVEBOX)
			intent.putExtra(EXTRA_DOCUMENT_CATEGORY, category.ordinal)
			intent.putExtra(EXTRA_ASSET_ID, assetId)
			intent.putExtra(EXTRA_ASSET_NAME, assetName)
			return intent
		}

		/**
		 * The photo and asset name are added only when non-null; the activity then reads a missing
		 * name as an empty string.
		 */
		fun newIntentForCreateDocument(context: Context, photoUri: Uri?, assetId: String, category: DocumentCategory, assetName: String? = null): Intent {
			val intent = Intent(context, GloveBoxActivity::class.java)
			intent.putExtra(EXTRA_MODE, MODE_ADD_DOCUMENT_AND_EXIT)
			intent.putExtra(EXTRA_DOCUMENT_CATEGORY, category.ordinal)
			intent.putExtra(EXTRA_ASSET_ID, assetId)
			photoUri?.let { intent.putExtra(EXTRA_PHOTO_URI, it) }
			assetName?.let { intent.putExtra(EXTRA_ASSET_NAME, it) }
			return intent
		}

		fun newIntentForShowDocument(context: Context, assetId: String, documentId: String, category: DocumentCategory, assetName: String? = null): Intent {
			val intent = Intent(context, GloveBoxActivity::class.java)
			intent.putExtra(EXTRA_MODE, MODE_SHOW_DOCUMENT)
			intent.putExtra(EXTRA_ASSET_ID, assetId)
			intent.putExtra(EXTRA_DOCUMENT_ID, documentId)
			intent.putExtra(EXTRA_DOCUMENT_CATEGORY, category.ordinal)
			assetName?.let { intent.putExtra(EXTRA_ASSET_NAME, it) }
			return intent
		}
	}
}
