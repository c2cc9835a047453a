/*
 * Holds the map's initial camera, auto camera mode, camera animation and draw mode, and passes
 * them between Android components as a Parcelable. A Builder creates new instances, and edit()
 * copies an existing one into a Builder so it can be changed and rebuilt. writeToParcel writes the
 * LatLng first, then one block per enum: an int flag of 0 for null, or 1 followed by the
 * constant's name. createFromParcel reads the same fields in the same order, so the two methods
 * must change together.
 */
package io.moj.motion.base.map

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

class MapConfiguration(
    var initialCamera: LatLng?,
    var autoCameraMode: AutoCameraMode?,
    var cameraAnimation: CameraAnimation?,
    private var drawMode: DrawMode?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapConfiguration> = object : Parcelable.Creator<MapConfiguration> {
            override fun createFromParcel(parcel: Parcel): MapConfiguration {
                // Reads fields in the order writeToParcel wrote them. A flag of 0 gives null.
                // Otherwise valueOf looks up the stored name and throws IllegalArgumentException
                // if no constant has that name, so renaming a constant breaks reading of
                // previously written parcels.
                return MapConfiguration(
                    parcel.readParcelable(MapConfiguration::class.java.classLoader),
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

    /**
     * Copies all four values, including the private drawMode, so the Builder starts from this
     * instance rather than from the Builder defaults.
     */
    fun edit(): Builder =
        Builder().initialCamera(initialCamera).cameraMode(autoCameraMode).cameraAnimation(cameraAnimation)
            .drawMode(drawMode)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(initialCamera, flags)
        // For example, ROADSIDE writes 1 and then "ROADSIDE", while null writes only 0 and no
        // string.
        autoCameraMode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        cameraAnimation.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        drawMode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
    }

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

    class Builder {

        private var initialCamera: LatLng? = null
        /**
         * These are the defaults for a Builder created directly: ALL animation, OFF camera mode
         * and ALL draw mode, with no initial camera.
         */
        private var cameraAnimation: CameraAnimation? = CameraAnimation.ALL
        private var autoCameraMode: AutoCameraMode? = AutoCameraMode.OFF
        private var drawMode: DrawMode? = DrawMode.ALL

        fun initialCamera(initialCamera: LatLng?) = apply { this.initialCamera = initialCamera }

        fun cameraAnimation(cameraAnimation: CameraAnimation?) = apply { this.cameraAnimation = cameraAnimation }

        fun cameraMode(autoCameraMode: AutoCameraMode?) = apply { this.autoCameraMode = autoCameraMode }

        fun drawMode(drawMode: DrawMode?) = apply { this.drawMode = drawMode }

        fun build() = MapConfiguration(
            initialCamera = initialCamera,
            autoCameraMode = autoCameraMode,
            cameraAnimation = cameraAnimation,
            drawMode = drawMode
        )
    }
}
