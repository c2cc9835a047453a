/*
 * Hosts the tow address picker fragment under a toolbar and returns the chosen place to the caller
 * as an activity result. Callers build the launch Intent with newIntent, which carries the
 * AllstateRequest that onCreate hands to the fragment. When the fragment reports a selection,
 * onAddressSelected packs the name, address and coordinates into the result and finishes. Callers
 * read them back with the getXFromResult helpers, which return null for a null Intent or a missing
 * extra.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.util.setupActionBar

class TowAddressPickerActivity : AuthenticatedActivity(), TowAddressPickerFragment.OnAddressSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!

        setupActionBar(toolbar, this, true, R.string.allstate_confirm_location_hint)

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy. The !! throws if
        // the Intent was not built with newIntent.
        if (savedInstanceState == null) {
            addFragment(
                R.id.container_content,
                TowAddressPickerFragment.newInstance(intent.getParcelableExtra(ARG_ALLSTATE_REQUEST)!!),
                false,
                false
            )
        }
    }

    override fun onAddressSelected(
        allstateRequest: AllstateRequest,
        name: String,
        address: String,
        latLng: LatLng,
        isModification: Boolean
    ) {
        // Only the name, address and coordinates are returned; the request and the isModification
        // flag are not.
        setResult(RESULT_OK, Intent().apply {
            putExtra(EXTRA_NAME, name)
            putExtra(EXTRA_ADDRESS, address)
            putExtra(EXTRA_LATLNG, latLng)
        })
        finish()
    }

    companion object {

        /**
         * The keys must match between the writer in onAddressSelected and the getXFromResult
         * readers, and ARG_ALLSTATE_REQUEST must match newIntent.
         */
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val EXTRA_ADDRESS = "EXTRA_ADDRESS"
        private const val EXTRA_LATLNG = "EXTRA_LATLNG"
        private const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"

        fun newIntent(context: Context, allstateRequest: AllstateRequest): Intent {
            val intent = Intent(context, TowAddressPickerActivity::class.java)

            intent.putExtra(ARG_ALLSTATE_REQUEST, allstateRequest)

            return intent
        }

        fun getNameFromResult(intent: Intent?): String? {
            return intent?.getStringExtra(EXTRA_NAME)
        }

        fun getAddressFromResult(intent: Intent?): String? {
            return intent?.getStringExtra(EXTRA_ADDRESS)
        }

        fun getLatLngFromResult(intent: Intent?): LatLng? {
            return intent?.getParcelableExtra(EXTRA_LATLNG)
        }

    }

}
