/*
 * Holds map camera and drawing options and implements Parcelable so a configuration can be placed
 * in a Bundle or Intent. Builder supplies defaults: no initial camera, animate all, auto camera
 * off, draw all. edit() loads the current values into a new Builder to derive a changed copy.
 * writeToParcel and CREATOR must keep the same order: the LatLng first, then each enum as a
 * presence flag followed by its name.
 */
package io.moj.mobile.android.motion.ui.shared

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

class MapConfiguration(
    var initialCamera: LatLng?,
    var autoCameraMode: AutoCameraMode?,
    var cameraAnimation: CameraAnimation?,
    private var drawMode: DrawMode?
) : Parcelable {

    /**
     * build() on the returned Builder makes a new instance; this one keeps its values.
     */
    fun edit() = Builder()
        .initialCamera(initialCamera)
        .cameraMode(autoCameraMode)
        .cameraAnimation(cameraAnimation)
        .drawMode(drawMode)

    enum class AutoCameraMode {
        USER,
        ASSETS,
        ROADSIDE,
        OFF
    }

    enum class CameraAnimation {
        ALL,
        ALL_BUT_FIRST,
        NONE
    }

    enum class DrawMode {
        SELECTED_ASSET,
        ALL
    }

    /**
     * Passing null to a setter overrides the non-null default, so the built configuration holds
     * null for that field.
     */
    class Builder {
        private var initialCamera: LatLng? = null
        private var cameraAnimation: CameraAnimation? = CameraAnimation.ALL
        private var autoCameraMode: AutoCameraMode? = AutoCameraMode.OFF
        private var drawMode: DrawMode? = DrawMode.ALL

        fun initialCamera(initialCamera: LatLng?) = apply {
            this.initialCamera = initialCamera
        }

        fun cameraAnimation(cameraAnimation: CameraAnimation?) = apply {
            this.cameraAnimation = cameraAnimation
        }

        fun cameraMode(cameraMode: AutoCameraMode?) = apply {
            this.autoCameraMode = cameraMode
        }

        fun drawMode(drawMode: DrawMode?) = apply {
            this.drawMode = drawMode
        }

        fun build(): MapConfiguration {
            return MapConfiguration(
                initialCamera = initialCamera,
                autoCameraMode = autoCameraMode,
                cameraAnimation = cameraAnimation,
                drawMode = drawMode
            )
        }
    }

    override fun describeContents(): Int {
        // 0 means no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(initialCamera, flags)
        autoCameraMode.also {
            if (it == null) {
                // A flag of 0 stands for null. A 1 is followed by the constant name, which
                // createFromParcel resolves with valueOf, so any name written must exist when
                // read.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        cameraAnimation.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        drawMode.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapConfiguration> = object : Parcelable.Creator<MapConfiguration> {
            override fun createFromParcel(parcel: Parcel): MapConfiguration {
                // Kotlin evaluates the arguments left to right, so each readInt flag is read right
                // before its matching readString, as written.
                return MapConfiguration(
                    parcel.readParcelable<LatLng>(MapConfiguration::class.java.classLoader),
                    if (parcel.readInt() == 0) null else AutoCameraMode.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else CameraAnimation.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else DrawMode.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<MapConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
