/*
 * Contract for listing, reading, exporting and deleting log files. Each suspend call returns a
 * `BaseResult` holding either the value or the failure.
 */
package io.moj.motion.logger.v2.domain

import io.moj.mobile.module.utility.android.arch.state.BaseResult
import java.io.File
import java.io.OutputStream

interface LoggerInteractor {

    suspend fun getLogFiles(): BaseResult<List<File>>

    suspend fun getLogContent(filePath: String): BaseResult<CharSequence>

    suspend fun exportLogFiles(outputStream: OutputStream, erase: Boolean): BaseResult<Unit>

    suspend fun deleteLogFiles(filePathList: List<String>): BaseResult<Unit>
}
