/*
 * Defines the screen-change callbacks that glove-box fragments call on their host, with empty
 * default bodies so that an implementer overrides only the routes it supports.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox

import android.net.Uri
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.data.model.glovebox.Document

interface GloveBoxNavigation {

	fun onShowDocumentListScreen(assetId: String, assetName: String, documentCategory: DocumentCategory) {}
	fun onShowDocumentCreateScreen(photoUri: Uri?, assetId: String, documentCategory: DocumentCategory) {}
	/**
	 * GloveBoxActivity does not override this one, so calling it on that activity does nothing.
	 */
	fun onShowCameraScreen(documentCategory: DocumentCategory) {}
	fun onShowDocumentDisplayScreen(assetId: String, assetName: String, documentId: String, documentCategory: DocumentCategory) {}
	fun onShowDocumentEditScreen(assetId: String, documentId: String, documentCategory: DocumentCategory) {}
	fun onFullDocument(uri: Uri) {}
	fun onDocumentCreated(body: Document?) {}
}
