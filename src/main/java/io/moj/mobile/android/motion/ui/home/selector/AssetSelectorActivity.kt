/*
 * Shows a portrait, slide-animated screen that hosts AssetSelectionFragment in the content
 * container and hands the chosen asset id back to its caller as an OK result under
 * RESULT_KEY_ASSET_ID. onAssetSelected ends the screen with that result, and onVehicleEditClicked
 * opens CarActivity for a result. When CarActivity returns OK with its merged flag set, the merged
 * vehicle id becomes this activity's pending result and a success snackbar appears, but the screen
 * stays open. The arrow button appears only after the enter animation, and tapping the empty space
 * above the selector closes the screen.
 */
package io.moj.mobile.android.motion.ui.home.selector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.settings.cars.edit.CarActivity
import io.moj.mobile.android.motion.ui.shared.ThemedSnackbar
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.resolveColorId
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment

class AssetSelectorActivity : AuthenticatedActivity() {

    /**
     * Typed Nothing?, so this override can only ever be null.
     */
    override val themeRes: Nothing? = null
    /**
     * Kept as a field so both the enter-animation callback and the dismiss tap can reach it; it
     * stays null until initArrow runs.
     */
    private var fabArrow: FloatingActionButton? = null

    /**
     * The cast throws if the container holds no fragment yet or holds one that is not a
     * BaseFragment.
     */
    override fun getFragment(): BaseFragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as BaseFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_asset_selector)
        // The slide-up/slide-down pair set here is the entry transition; the dismiss tap reuses it
        // after finish.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out)

        // This must follow setContentView, because initArrow looks up views in that layout.
        initArrow()

        addFragment(
            FRAGMENT_CONTAINER_RES_ID,
            AssetSelectionFragment.newInstance(),
            false, false
        )
    }

    private fun initArrow() {
        val containerSelector = findViewById<View>(R.id.container_toolbar_assetselector)
        fabArrow = containerSelector.findViewById(R.id.btn_selector)

        // Tapping the empty area above the selector dismisses it
        containerSelector.findViewById<View>(R.id.empty_space).setOnClickListener {
            // The arrow is hidden before finishing so it is not visible during the exit slide.
            fabArrow?.hide()
            finish()
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out)
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // The arrow is held back until the slide-in ends, so it never shows mid-animation.
        fabArrow?.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the content root stays transparent even after returning from
        // CarActivity.
        findViewById<View?>(android.R.id.content)?.apply {
            setBackgroundColor(this@AssetSelectorActivity.resolveColorId(android.R.color.transparent))
        }
        // The safe call skips attachment when the app has no update service manager.
        app.updateServiceManager?.attachAll(
            activity = this,
            updateAll = true
        )
    }

    fun onAssetSelected(assetId: String) {
        exit(assetId)
    }

    fun onVehicleEditClicked(vehicleId: String) {
        trackEvent(Event.HOME_SCREEN_DEVICE_SELECTOR_EDIT_CAR_DEVICE_TAPPED)
        // The request code is stored, but onActivityResult below acts on any OK result that has
        // data.
        startActivityForResult(CarActivity.newIntent(this, vehicleId), REQUEST_CODE_VEHICLE_EDIT)
    }

    private fun exit(assetId: String) {
        val data = Intent().apply {
            putExtra(RESULT_KEY_ASSET_ID, assetId)
        }
        // Whatever result is set last before finish is what the caller receives, so this replaces
        // any earlier merge result.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("RESULT_KEY_VEHICLES_MERGED", false)) {
                val successfulMergedResult = Intent().apply {
                    putExtra(
                        RESULT_KEY_ASSET_ID,
                        data.getStringExtra("RESULT_KEY_VEHICLE_ID")
                    )
                }
                // If the user later dismisses through the empty space, this merged vehicle id is
                // the result the caller receives.
                setResult(Activity.RESULT_OK, successfulMergedResult)
                ThemedSnackbar.PRIMARY.make(findViewById(android.R.id.content),
                    R.string.car_profile_merge_car_success, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    companion object {

        /**
         * Callers read the selected asset id from the result intent under this key.
         */
        const val RESULT_KEY_ASSET_ID = "RESULT_KEY_ASSET_ID"

        private const val TAG = "AssetSelectorActivity"
        private const val REQUEST_CODE_VEHICLE_EDIT = 0
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        fun newIntent(context: Context): Intent = Intent(context, AssetSelectorActivity::class.java)
    }

}
