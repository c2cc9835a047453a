/*
 * Lists the logger's files for a file-tree screen, exports them to a caller-supplied URI, and
 * deletes selected ones, with each job's result reported as a toast or an error. File I/O runs on
 * Dispatchers.IO inside viewModelScope, while the list and progress are published through state
 * flows. Successful deletes, and exports that erase, update the shown list and then call
 * restartLogging to re-run the logging bootstrapper's init.
 */
package io.moj.motion.logger.v2.presentation.fileTree

import android.content.ContentResolver
import android.net.Uri

import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.launchSilent
import io.moj.motion.base.core.BaseVM
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.logger.v2.domain.LoggerInteractor

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

class LoggerFileTreeVM(
    private val loggerInteractor: LoggerInteractor,
    private val loggerFeatureBootstrapper: LoggerFeatureBootstrapper
) : BaseVM() {

    /**
     * Starts as null so that items, through filterNotNull, emits nothing until the first load
     * succeeds; a failed load leaves it null.
     */
    private val _items = MutableStateFlow<List<LoggerFileItemModel>?>(null)
    val items: Flow<List<LoggerFileItemModel>> = _items.filterNotNull()

    private val _exportProgress = MutableStateFlow(false)
    val exportProgress: StateFlow<Boolean> = _exportProgress

    /**
     * Guards exportFiles against overlapping exports and is cleared by the completion handler set
     * in exportFiles.
     */
    private var exportJob: Job? = null

    init {
        // The load starts as soon as the VM is built; an error shows its localized message as a
        // toast, when there is one, and is also passed to setError.
        viewModelScope.launchSilent {
            when (val result = withContext(Dispatchers.IO) {
                loggerInteractor.getLogFiles()
            }) {
                is BaseResult.Success -> _items.value = result.data.map { it.toLoggerItem() }
                is BaseResult.Error -> {
                    result.exception.localizedMessage?.let { setToast(it) }
                    setError(result.exception)
                }
            }
        }
    }

    fun exportFiles(contentResolver: ContentResolver, uri: Uri, erase: Boolean) {
        // Only one export may run at a time
        if (exportJob != null) return

        val job = viewModelScope.launch {
            _exportProgress.emit(true)

            when (val result = withContext(Dispatchers.IO) {
                val outputStream = contentResolver.openOutputStream(uri)!!
                loggerInteractor.exportLogFiles(outputStream, erase)
            }) {
                is BaseResult.Success -> {
                    // A success without erase changes nothing and shows no toast; only the erase
                    // path empties the list, restarts logging and confirms.
                    if (erase) {
                        _items.emit(emptyList())
                        restartLogging()
                        setToast("Export done successfully")
                    }
                }

                is BaseResult.Error -> {
                    val message = result.exception.localizedMessage
                        ?: result.exception.message
                        ?: "Unknown error"
                    setToast(message)
                }
            }

            _exportProgress.emit(false)
        }
        // The handler runs on normal completion, failure or cancellation, so a later call can
        // start a new export.
        job.invokeOnCompletion { exportJob = null }
        exportJob = job
    }

    fun deleteFiles(files: List<LoggerFileItemModel>) {
        viewModelScope.launch {
            when (val result = withContext(Dispatchers.IO) {
                loggerInteractor.deleteLogFiles(files.map { it.filePath })
            }) {
                is BaseResult.Success -> {
                    // Drops the deleted entries by equality: if the list is [a, b, c] and files is
                    // [b], it becomes [a, c]; a list that never loaded counts as empty.
                    _items.emit((_items.value ?: emptyList()).filterNot { it in files })
                    restartLogging()
                }

                is BaseResult.Error -> {
                    val message = result.exception.localizedMessage
                        ?: result.exception.message
                        ?: "Unknown error"
                    setToast(message)
                }
            }
        }
    }

    private fun restartLogging() {
        loggerFeatureBootstrapper.init()
    }

    private fun File.toLoggerItem(): LoggerFileItemModel {
        return LoggerFileItemModel(
            displayName = this.name,
            filePath = this.absolutePath
        )
    }
}
