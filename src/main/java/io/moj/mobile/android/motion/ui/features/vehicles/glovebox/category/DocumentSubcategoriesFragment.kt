/*
 * Shows the subcategories of one document category as a list and hands the user's choice on to the
 * glove box screens. newInstance packs the category, vehicle id and optional photo into the
 * arguments, and the lazy fields read them back on first use. For that reason the fragment must be
 * built through newInstance. onCreateView sets the accessible title and creates the presenter that
 * fills the list, with this fragment as its click listener. A tapped subcategory goes to the host
 * activity together with the photo and vehicle id.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.GloveBoxNavigation
import io.moj.mobile.module.utility.android.extension.int_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.subcategoryName
import io.moj.motion.base.core.model.enums.subcategoryScreenTitle
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility

import java.util.Locale

class DocumentSubcategoriesFragment : BaseFragment(), DocumentSubcategoriesAdapter.Listener {

    companion object {
        private const val ARG_DOCUMENT_CATEGORY = "DOCUMENT_CATEGORY"
        private const val ARG_VEHICLE_ID = "VEHICLE_ID"
        private const val ARG_PHOTO_URI = "PHOTO_URI"

        fun newInstance(
            photoUri: Uri?,
            vehicleId: String,
            category: DocumentCategory
        ): DocumentSubcategoriesFragment =
            DocumentSubcategoriesFragment().apply {
                arguments = Bundle().apply {
                    // Because only the position is stored, changing the order of DocumentCategory
                    // constants changes which category a saved bundle maps back to.
                    putInt(ARG_DOCUMENT_CATEGORY, category.ordinal)
                    putString(ARG_VEHICLE_ID, vehicleId)
                    // A null photo is allowed here and reads back as null.
                    putParcelable(ARG_PHOTO_URI, photoUri)
                }
            }
    }

    /**
     * Created in onCreateView and null until then.
     */
    private var presenter: DocumentSubcategoriesPresenter? = null

    // The category is stored in the arguments by its ordinal
    private val documentCategory by lazy {
        // A stored number outside the range of values() throws ArrayIndexOutOfBoundsException.
        DocumentCategory.values()[arguments.int_(ARG_DOCUMENT_CATEGORY)]
    }

    private val vehicleId by lazy {
        arguments.string(ARG_VEHICLE_ID)
    }

    private val photoUri by lazy {
        // requireArguments throws if the fragment has no arguments, and the safe cast gives null
        // when no Uri was stored.
        requireArguments().getParcelable<Parcelable>(ARG_PHOTO_URI) as? Uri
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_document_subcategories, container, false)
        // The screen title resource is formatted with the subcategory name, lowercased using the
        // device's default locale.
        setTitleAndSubtitleForAccessibility(
            title = getString(
                documentCategory.subcategoryScreenTitle(),
                documentCategory.subcategoryName(requireContext()).lowercase(Locale.getDefault())
            ),
            subTitle = null
        )
        // The presenter finds the list inside this inflated view, so it has to be created after
        // the inflate call.
        presenter = DocumentSubcategoriesPresenter(view, documentCategory, this)
        return view
    }

    /**
     * The host activity has to implement GloveBoxNavigation, or this cast throws
     * ClassCastException.
     */
    override fun onMenuItemClick(item: DocumentCategory) {
        (activity as GloveBoxNavigation).onShowDocumentCreateScreen(photoUri, vehicleId, item)
    }
}
