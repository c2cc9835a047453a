/*
 * Reuses the document-category screen inside a host activity, inflating a different layout and
 * moving the subtitle into the activity toolbar. Everything after view creation, including
 * onViewCreated and executeBindings, is inherited from the base fragment. Its view model comes
 * from Koin without parameters, unlike the base one. Its arguments also carry an optional VIN.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentCategoriesModalFragment : DocumentCategoriesFragment() {

    /**
     * Overrides the base delegate, so the vehicle id in the arguments is not passed to the view
     * model here.
     */
    override val viewModel: DocumentCategoriesVM by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_document_categories, container, false)
        // The toolbar subtitle is set only when the host is an AuthenticatedActivity; otherwise
        // the cast yields null and nothing happens.
        setSubTitle()
        return view
    }

    private fun setSubTitle() {
        (activity as? AuthenticatedActivity)?.setToolbarSubtitle(getString(R.string.glovebox_activity_subtitle))
    }

    companion object {

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private const val ARG_VEHICLE_VIN = "ARG_VEHICLE_VIN"

        fun newInstance(vehicleId: String, vin: String?): DocumentCategoriesModalFragment =
            DocumentCategoriesModalFragment().also {
                it.arguments = newArguments(vehicleId, vin)
            }

        /**
         * vin may be null; putString then stores null under its key.
         */
        fun newArguments(vehicleId: String, vin: String?): Bundle =
            Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
                putString(ARG_VEHICLE_VIN, vin)
            }
    }
}
