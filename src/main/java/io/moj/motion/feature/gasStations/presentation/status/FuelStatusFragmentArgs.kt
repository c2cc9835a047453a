/*
 * Wraps the single required navigation argument, a FuelStatusFragmentParams, and moves it in and
 * out of a Bundle or a SavedStateHandle under the key "params". The writers pick the storage form
 * by checking which interface the params class implements. The readers reject a missing key or a
 * null value with IllegalArgumentException, so a built instance always holds non-null params. A
 * sender must therefore use toBundle or toSavedStateHandle, or store the same key itself, for the
 * matching reader to succeed.
 */
package io.moj.motion.feature.gasStations.presentation.status

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class FuelStatusFragmentArgs(
    val params: FuelStatusFragmentParams
) : NavArgs {

    /**
     * The check is made on the class, not on the instance. Because FuelStatusFragmentParams
     * implements Parcelable, the value goes in through putParcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java)) {
            result.putParcelable("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java)) {
            result.putSerializable("params", this.params as Serializable)
        } else {
            throw UnsupportedOperationException(FuelStatusFragmentParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    /**
     * This mirrors toBundle but stores the object in a fresh SavedStateHandle under the same
     * "params" key that fromSavedStateHandle reads.
     */
    @SuppressLint("RestrictedApi")
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java)) {
            result["params"] = this.params as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java)) {
            result["params"] = this.params as Serializable
        } else {
            throw UnsupportedOperationException(FuelStatusFragmentParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): FuelStatusFragmentArgs {
            // The bundle is given this class's loader before reading, so that it can find
            // FuelStatusFragmentParams when it unparcels the stored value.
            bundle.classLoader = FuelStatusFragmentArgs::class.java.classLoader
            val __params : FuelStatusFragmentParams?
            if (bundle.containsKey("params")) {
                if (Parcelable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java)) {
                    // The cast allows null, so a stored null reaches the explicit check below
                    // instead of failing here with a cast error.
                    __params = bundle.get("params") as FuelStatusFragmentParams?
                } else {
                    throw UnsupportedOperationException(FuelStatusFragmentParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            if (__params == null) {
                throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
            }
            return FuelStatusFragmentArgs(__params)
        }

        /**
         * This follows the same rules as fromBundle: a missing key or a null value under "params"
         * throws IllegalArgumentException.
         */
        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FuelStatusFragmentArgs {
            val __params : FuelStatusFragmentParams?
            if (savedStateHandle.contains("params")) {
                if (Parcelable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(FuelStatusFragmentParams::class.java)) {
                    __params = savedStateHandle["params"]
                } else {
                    throw UnsupportedOperationException(FuelStatusFragmentParams::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            if (__params == null) {
                throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value")
            }
            return FuelStatusFragmentArgs(__params)
        }
    }
}
