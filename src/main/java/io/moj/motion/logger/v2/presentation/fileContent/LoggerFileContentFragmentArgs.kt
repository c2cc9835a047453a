/*
 * Carries the single required navigation argument, params, under the key "params". It converts
 * that argument to and from a Bundle or a SavedStateHandle. Each direction checks at runtime
 * whether LoggerFileParams is Parcelable or Serializable. It throws UnsupportedOperationException
 * when the type is neither. The readers throw IllegalArgumentException when the key is missing or
 * holds null. LoggerFileContentFragment obtains an instance through navArgs.
 */
package io.moj.motion.logger.v2.presentation.fileContent

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class LoggerFileContentFragmentArgs(
    val params: LoggerFileParams
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
            result.putParcelable("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
            result.putSerializable("params", this.params as Serializable)
        } else {
            // The check looks at the declared class, not the value, so a given LoggerFileParams
            // type always takes the same branch.
            throw UnsupportedOperationException(LoggerFileParams::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same key and branch order as toBundle, so fromSavedStateHandle can read back
        // what this writes.
        if (Parcelable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
            result.set("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
            result.set("params", this.params as Serializable)
        } else {
            throw UnsupportedOperationException(LoggerFileParams::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoggerFileContentFragmentArgs {
            // Lets the bundle resolve this module's classes when it unparcels the stored value.
            bundle.setClassLoader(LoggerFileContentFragmentArgs::class.java.classLoader)
            val __params : LoggerFileParams?
            if (bundle.containsKey("params")) {
                if (Parcelable::class.java.isAssignableFrom(LoggerFileParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
                    // The cast is to a nullable type, so a stored null passes here and is rejected
                    // by the explicit check below; a value of another type would throw
                    // ClassCastException instead.
                    __params = bundle.get("params") as LoggerFileParams?
                } else {
                    throw UnsupportedOperationException(LoggerFileParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so an absent key is an error rather than a
                // fallback.
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return LoggerFileContentFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LoggerFileContentFragmentArgs {
            // Mirrors fromBundle, except there is no class loader step and the value is fetched
            // through the typed get.
            val __params : LoggerFileParams?
            if (savedStateHandle.contains("params")) {
                if (Parcelable::class.java.isAssignableFrom(LoggerFileParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(LoggerFileParams::class.java)) {
                    __params = savedStateHandle.get<LoggerFileParams?>("params")
                } else {
                    throw UnsupportedOperationException(LoggerFileParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__params == null) {
                    // A key that is present but maps to null is rejected, because params is
                    // non-null in the constructor.
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return LoggerFileContentFragmentArgs(__params)
        }
    }
}
