/*
 * Drives the bottom sliding panel on the home grid screen, building on HomeSlidingPanelPresenter
 * and its current asset, context and text views. Bottom-sheet state changes either refresh the
 * subtitle and notify expansion, or record an analytics event. The vehicle picture is loaded
 * through Picasso from the stored vehicle's image URL, or replaced by a tappable placeholder when
 * there is no URL. The subtitle area combines location text, an uppercased vehicle state and a
 * relative "last updated" line. When a new asset is selected, onAssetSelected clears the image
 * views so nothing from the previous vehicle stays on screen.
 */
package io.moj.mobile.android.motion.ui.home

import java.util.Locale
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.helper.supportsVehicleImageApi

import org.koin.android.ext.android.getDefaultScope

class HomeGridSlidingPanelPresenter(val root: View,
                                    listener: OnSlidingPanelEventListener) :
    HomeSlidingPanelPresenter(root, listener) {

    private val carImageView: ImageView? = root.findViewById(R.id.img_car_image)
    private val carImageContainer: View = root.findViewById(R.id.container_car_image)
    private val carPlusImageView: ImageView? = root.findViewById(R.id.img_car_plus)

    /**
     * Only the expanded and collapsed states get extra handling, but showBackground runs for every
     * state passed in, including dragging or half-expanded.
     */
    fun setPanelState(newState: Int) {

        when(newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {

                // Rebuilds the subtitle from the base class's current asset each time the panel
                // opens; a null asset leaves the existing text.
                setSubtitle(asset)
                onPanelExpanded()
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                Event.SHOW_MAP_VIEW_DROP_DOWN_TAPPED.track(context)
            }
        }


        showBackground(newState)
    }

    override fun refreshVehicleImage() {
        // Without image API support the whole container is hidden and no Picasso request is made.
        if (!root.context.supportsVehicleImageApi()) {
            carImageContainer.visibility = View.GONE
            return
        }
        // A null at any step of this lookup (no asset, vehicle, image or URL) takes the
        // placeholder branch below.
        val imageUrl = VehiclesStorage.getVehicle(asset?.id)?.vehicleImage?.url
        if (imageUrl != null) {
            carPlusImageView?.visibility = View.GONE
            carImageView?.run {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                setOnClickListener(null)
                val picassoCreator = root.context.app
                    .getDefaultScope().get<Picasso>()
                    .load(imageUrl)
                    .fit()
                // Images from this provider are letterboxed instead of cropped
                if (imageUrl.contains(root.context.getString(R.string.vehicle_image_izmo_url_sign))) {
                    picassoCreator.centerInside()
                } else {
                    picassoCreator.centerCrop()
                }
                // Setting centerInside or centerCrop must happen before into, which starts the
                // load.
                picassoCreator.into(this)
            }
        } else {
            carPlusImageView?.visibility = View.VISIBLE
            carImageView?.run {
                // Cancels any pending load into this view, so an earlier vehicle's image can't
                // arrive later and replace the placeholder.
                root.context.app.getDefaultScope().get<Picasso>().cancelRequest(this)
                setOnClickListener { listener.onCarImagePlaceholderPressed() }
                val placeHolderDrawable =
                    DrawableCompat.wrap(
                        ContextCompat.getDrawable(
                            context, R.drawable.img_no_car_image_dashboard
                        )!!
                    )

                setImageDrawable(placeHolderDrawable)
                // The placeholder acts as a button, so it is exposed to accessibility with a
                // description; the real image above is hidden from it.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                contentDescription =
                    context.getString(R.string.car_image_picker_title)
            }
        }
    }

    override fun setSubtitle(asset: Asset?) {
        if (null == asset) {
            return
        }

        if (asset.location == null) {
            setSubtitle(context.getString(R.string.unknown_location))
        } else {
            setSubtitle(getLocationSubtitleFromCurrentVehicleAndTrip())
        }

        val decoratedVehicle = asset.vehicle
        val vehicleState =
            VehicleState.fromVehicle(decoratedVehicle?.vehicle)

        titleOfflineTextView.visibility = View.VISIBLE
        // For these four states the title shows only the uppercased state text and the
        // last-updated line is hidden and emptied. Every other state gets the hyphenated title
        // format and a visible last-updated line.
        when (vehicleState) {
            VehicleState.OFF_LINE,
            VehicleState.UNKNOWN,
            VehicleState.DRIVING,
            VehicleState.DRIVING_BUT_OFFLINE -> {
                titleOfflineTextView.text = context.getString(vehicleState.textResId).uppercase(Locale.getDefault())
                lastUpdatedTextView.visibility = View.GONE
                lastUpdatedTextView.text = ""
            }
            else -> {
                titleOfflineTextView.text =
                    context.getString(R.string.vehicle_state_with_hyphen, context.getString(vehicleState.textResId).uppercase(Locale.getDefault()))
                lastUpdatedTextView.visibility = View.VISIBLE
                // A missing gateway time falls back to 0, which is still passed to the
                // relative-time formatter.
                lastUpdatedTextView.text =
                    getUpdateText(vehicleState, decoratedVehicle?.vehicle?.gatewayTime ?: 0)
            }
        }

        descriptionPanelRefresher()
    }

    /**
     * OFFLINE inserts the relative time into its extended text, OFFLINE_SEARCHING uses its
     * extended text alone, PARKED and UNPLUGGED show just the relative time (empty if none), and
     * all other states give an empty string.
     */
    private fun getUpdateText(vehicleState: VehicleState, lastContactTime: Long): String {

        var machineReadableDuration = TimeUtils.getRelativeTimeSpanString(context, lastContactTime)

        return when (vehicleState) {
            VehicleState.OFFLINE -> context.getString(
                vehicleState.extendedTextResId,
                machineReadableDuration
            )
            VehicleState.OFFLINE_SEARCHING -> context.getString(vehicleState.extendedTextResId)
            VehicleState.PARKED,
            VehicleState.UNPLUGGED -> machineReadableDuration.orEmpty()
            else -> ""
        }
    }

    /**
     * The image clean-up undoes what refreshVehicleImage may have set for the previous asset: the
     * plus icon, the placeholder click handler and the drawable.
     */
    fun onAssetSelected(asset: Asset?, device: Device?) {
        setSelectedAsset(asset, device)

        // Clear any previous car plus image
        carPlusImageView?.visibility = View.GONE

        // Clear any placeholders
        carImageView?.setOnClickListener(null)

        // Clear any previous images
        carImageView?.setImageDrawable(null)
    }

    override fun onSVLStateChanged(isVehicleStolen: Boolean) {
        // INVISIBLE rather than GONE keeps the space these layouts take, so the panel does not
        // change size when the stolen flag toggles.
        locationLayout.visibility = if (isVehicleStolen) View.INVISIBLE else View.VISIBLE
        vehicleStatusLayout.visibility = if (isVehicleStolen) View.INVISIBLE else View.VISIBLE
    }
}
