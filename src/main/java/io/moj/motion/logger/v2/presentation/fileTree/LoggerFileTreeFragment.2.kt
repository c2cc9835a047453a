package io.moj.motion.logger.v2.presentation.fileTree

/**
 * Request code for document creation; its result is matched by this value.
 */
private const val REQUEST_CODE_CREATE_DOCUMENT = 1
