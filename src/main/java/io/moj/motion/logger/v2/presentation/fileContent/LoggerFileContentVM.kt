/*
 * Reads one log file's content once, when the view model is created, and exposes it with a loading
 * flag as read-only flows. The read runs on Dispatchers.IO. On error the content stays empty and
 * the exception goes to setError, and also to setToast when it has a message.
 */
package io.moj.motion.logger.v2.presentation.fileContent

import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.extension.launchSilent
import io.moj.motion.base.core.BaseVM
import io.moj.motion.logger.v2.domain.LoggerInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Loads the content of one Logger file.
 */
class LoggerFileContentVM(
    loggerFileParams: LoggerFileParams,
    private val loggerInteractor: LoggerInteractor,
) : BaseVM() {

    /**
     * Starts as an empty string, so collectors see empty text until a successful read replaces it.
     */
    private val _fileContent = MutableStateFlow("" as CharSequence)
    val fileContent = _fileContent as Flow<CharSequence>

    private val _loading = MutableStateFlow(false)
    val loading = _loading as Flow<Boolean>

    init {
        viewModelScope.launchSilent {
            _loading.value = true
            when (val result = withContext(Dispatchers.IO) {
                loggerInteractor.getLogContent(loggerFileParams.filePath)
            }) {
                is BaseResult.Success -> _fileContent.value = result.data
                is BaseResult.Error -> {
                    result.exception.localizedMessage?.let { setToast(it) }
                    setError(result.exception)
                }
            }
            _loading.value = false
        }
    }
}
