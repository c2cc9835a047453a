/*
 * Connects the map's floating buttons to an OnClickListener and manages the re-center button and a
 * bottom spacer view. Clicks are dispatched by view id. Camera moves from HomeMapPresenter decide
 * whether the re-center button fades in or out, depending on asset visibility, the sliding offset
 * supplied by the caller and the stolen-vehicle flag from SVLStateManager. The spacer's height
 * follows the bottom sheet state and whether a message banner is shown.
 */
package io.moj.mobile.android.motion.ui.home

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button

import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.FabUtils
import io.moj.motion.base.helper.streetViewEnabled
import io.moj.motion.emergency.data.SVLStateManager

/**
 * getSlidingOffset is a function rather than a value, so each camera move reads the panel offset
 * at that moment.
 */
class HomeNormalViewPresenter(
    private val root: View,
    private val listener: OnClickListener,
    private val getSlidingOffset: () -> Float,
    private val svlStateManager: SVLStateManager
) : View.OnClickListener, View.OnLongClickListener,
    HomeMapPresenter.OnCameraMoveListener {
    companion object {
        private val FAB_COLOR_SELECTOR_ID = R.color.selector_fab
    }

    interface OnClickListener {
        fun onFabSatelliteViewClicked()
        fun onFabFocusClicked(longClick: Boolean = false)
        fun onFabStreetViewClicked()
        fun onBtnReCenterClicked()
    }
    private val streetViewFab: FloatingActionButton = root.findViewById(R.id.fab_street_view)
    private val fabSatelliteView: FloatingActionButton = root.findViewById(R.id.fab_satellite_view)
    private val btnReCenter: Button = root.findViewById(R.id.btn_re_center)

    private val fabFocus: FloatingActionButton = root.findViewById(R.id.fab_focus)
    private val bottomAnchor: View = root.findViewById(R.id.view_space)

    /**
     * The street-view button only gets a click handler when street view is enabled; otherwise it
     * is hidden.
     */
    init {
        val context = root.context
        if (context.streetViewEnabled()) {
            streetViewFab.setOnClickListener(this)
        } else {
            streetViewFab.hide()
        }
        fabSatelliteView.setOnClickListener(this)
        btnReCenter.setOnClickListener(this)

        fabFocus.setOnClickListener(this)
        fabFocus.setOnLongClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_street_view -> listener.onFabStreetViewClicked()
            R.id.fab_satellite_view -> listener.onFabSatelliteViewClicked()
            // Calls the focus callback with its default longClick of false.
            R.id.fab_focus -> listener.onFabFocusClicked()
            R.id.btn_re_center -> listener.onBtnReCenterClicked()
        }
    }

    override fun onLongClick(v: View?): Boolean {
        // Every long press, including on the focus button, returns false, so the event is reported
        // as not consumed.
        return when (v?.id) {
            else -> false
        }
    }

    override fun onCameraMove(currentAssetVisible: Boolean) {
        var animation: Animation? = null

        // The fade-out starts only if the button is not already GONE, so repeated camera moves
        // over a visible asset do nothing.
        if (currentAssetVisible) {
            if (btnReCenter.visibility != View.GONE) {
                btnReCenter.visibility = View.GONE
                animation = AnimationUtils.loadAnimation(btnReCenter.context, R.anim.fade_out)
            }
        } else {
            // The button fades in only when the sliding offset is exactly 0f, the button is not
            // already visible and the vehicle has not been flagged stolen.
            if (getSlidingOffset() == 0f && !btnReCenter.isVisible && !svlStateManager.wasVehicleStolen()) {
                btnReCenter.visibility = View.VISIBLE
                animation = AnimationUtils.loadAnimation(btnReCenter.context, R.anim.fade_in)
            }
        }

        // The animation is attached only when visibility actually changed in this call.
        if (null != animation) {
            btnReCenter.animation = animation
            btnReCenter.animate()
        }
        // Any camera move, whether or not the asset is visible, clears the focus button's selected
        // state.
        fabFocus.isSelected = false
    }

    fun hideReCenterButton() {
        btnReCenter.visibility = View.GONE
    }

    fun setUserFocusButtonVisibility(visible: Boolean) {
        if (visible) {
            fabFocus.show()
        } else {
            fabFocus.hide()
            // Hiding also clears the selection, so the button does not reappear already selected.
            fabFocus.isSelected = false
        }
    }

    fun setSatelliteMode(isSatelliteMode: Boolean) {
        FabUtils.setActivated(fabSatelliteView, isSatelliteMode, FAB_COLOR_SELECTOR_ID)
    }

    fun setPanelState(newState: Int?, hasBanner: Boolean) {
        // Update the bottom anchor space
        val bottomAnchorParams = bottomAnchor.getLayoutParams()
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> updateBottomAnchorParams(hasBanner)
            // The height adds the pager height to the collapsed panel height as float pixels, then
            // truncates; for example, 200.6 + 56.7 = 257.3 gives 257. States other than collapsed
            // and half-expanded, including null, leave the spacer as it is.
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val imageSelectorHeight = root.resources.getDimension(R.dimen.home_pager_height)
                val buttonSize =
                    root.resources.getDimension(R.dimen.home_slidingpanel_collapsed_height)
                bottomAnchorParams.height = (imageSelectorHeight + buttonSize).toInt()
                bottomAnchor.setLayoutParams(bottomAnchorParams)
            }
        }
    }

    fun updateBottomAnchorParams(hasBanner: Boolean) {
        // Collapsed panel height, plus the banner height when a banner is shown
        val bottomAnchorParams = bottomAnchor.getLayoutParams()

        val bannerHeight = if (hasBanner) {
            root.resources
                .getDimensionPixelSize(R.dimen.home_message_banner_height)
        } else {
            0
        }

        // Uses rounded pixel sizes. For example, a 56 px collapsed height plus a 48 px banner
        // gives 104 px, or 56 px without a banner.
        bottomAnchorParams.height = root.resources
            .getDimensionPixelSize(R.dimen.home_slidingpanel_collapsed_height) + bannerHeight
        bottomAnchor.setLayoutParams(bottomAnchorParams)
    }
}
