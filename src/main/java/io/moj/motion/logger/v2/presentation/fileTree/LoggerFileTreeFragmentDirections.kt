/*
 * Builds the navigation action from the file tree screen to the file content screen, carrying a
 * LoggerFileParams. The companion factory wraps the params in a private action object. Its
 * arguments getter packs them into a Bundle under the "params" key, picking the Parcelable or
 * Serializable form at runtime.
 */
package io.moj.motion.logger.v2.presentation.fileTree

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.moj.motion.logger.R
import io.moj.motion.logger.v2.presentation.fileContent.LoggerFileParams
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers go through the companion factory.
 */
class LoggerFileTreeFragmentDirections private constructor() {
    private data class ActionLoggerFileTreeFragmentToLoggerFileContentFragment(
        val params: LoggerFileParams
    ) : NavDirections {
        override val actionId: Int = R.id.action_loggerFileTreeFragment_to_loggerFileContentFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments.
                val result = Bundle()
                // Parcelable is checked first, so a type implementing both interfaces is stored as
                // Parcelable. A type implementing neither makes the getter throw.
                if (Parcelable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(LoggerFileParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionLoggerFileTreeFragmentToLoggerFileContentFragment(params: LoggerFileParams): NavDirections = ActionLoggerFileTreeFragmentToLoggerFileContentFragment(params)
    }
}
