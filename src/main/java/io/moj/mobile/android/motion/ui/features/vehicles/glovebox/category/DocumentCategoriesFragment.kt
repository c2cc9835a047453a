/*
 * Shows a vehicle's glovebox landing screen: a header with the vehicle's title and image, and a
 * list of document categories that opens the chosen category. View references are looked up in
 * onViewCreated. executeBindings then subscribes to the view model's LiveData, which drives the
 * title, the tint colour, the image choice, the list contents and navigation. Taps flow from the
 * adapter to onMenuItemClick, into the view model, and back out as openDocumentCategoryEvent,
 * which starts GloveBoxActivity. The vehicle id comes from the arguments built by newInstance or
 * newArguments, and the view model is created with it.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.GloveBoxActivity
import io.moj.mobile.android.motion.ui.shared.RemoveVehicleImageApiSignatureTarget
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.base.core.ImageVO
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.helper.supportsVehicleImageApi
import io.moj.motion.base.util.setTitleSupportForAccessibility

import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class DocumentCategoriesFragment : BaseMVVMFragment<DocumentCategoriesVM>(), DocumentCategoriesAdapter.Listener {

    /**
     * Nullable, unlike the other views, so the title observer writes to it through a safe call.
     */
    private var title: TextView? = null

    private lateinit var carImage: ImageView
    private lateinit var carPhoto: ImageView
    private lateinit var carBackground: ImageView
    private lateinit var carBackgroundPrism: ImageView
    private lateinit var recyclerView: RecyclerView

    /**
     * Kept in a field for the view's lifetime, so the target stays referenced while Picasso loads
     * into it.
     */
    private lateinit var onVehicleImageLoadedTarget: Target

    /**
     * requireArguments throws if the fragment has no arguments; the vehicle id, which is null if
     * the key is absent, is handed to the view model through Koin parameters.
     */
    override val viewModel: DocumentCategoriesVM by viewModel {
        parametersOf(requireArguments().getString(ARG_VEHICLE_ID))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_document_categories, container, false).apply {
            // The subtitle is fixed text; the title arrives later from the view model.
            findViewById<TextView>(R.id.txt_subtitle).text = getString(R.string.glovebox_activity_subtitle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = view.findViewById(R.id.txt_title)
        carPhoto = view.findViewById(R.id.carPhoto)
        carBackground = view.findViewById(R.id.carBackground)
        carBackgroundPrism = view.findViewById(R.id.car_details_prism_background)
        recyclerView = view.findViewById(R.id.recycler)
        carImage = view.findViewById(R.id.car_image)

        val useVehicleImageApi = requireContext().supportsVehicleImageApi()

        // With vehicle image API support, a placeholder car is shown until the view model emits an
        // image.
        if (useVehicleImageApi) {
            carImage.visibility = View.VISIBLE
            carImage.setImageResource(R.drawable.img_no_car_image_dashboard)
        }

        // Remote images loaded by Picasso are delivered to this target, which is built around
        // carImage.
        onVehicleImageLoadedTarget = RemoveVehicleImageApiSignatureTarget(carImage)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Without API support, the background is removed from the layout entirely rather than just
        // hidden.
        carBackground.visibility = if (requireContext().supportsVehicleImageApi()) View.VISIBLE else View.GONE
    }

    override fun executeBindings(vm: DocumentCategoriesVM) {
        super.executeBindings(vm)

        // Observers are tied to viewLifecycleOwner, so they stop with the view and never write to
        // views of a destroyed one.
        vm.title.observe(viewLifecycleOwner) {
            title?.text = it
            // The accessibility title joins the vehicle title, a space and the fixed subtitle; for
            // example, "My Car" becomes "My Car " followed by the subtitle text.
            setTitleSupportForAccessibility("$it ${getString(R.string.glovebox_activity_subtitle)}")
        }

        vm.carBackgroundColor.observe(viewLifecycleOwner) {
            carPhoto.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            // A null colour falls back to white, while carPhoto is tinted white whatever the value
            // is.
            carBackgroundPrism.backgroundTintList = ColorStateList.valueOf(it ?: Color.WHITE)
        }

        vm.carImage.observe(viewLifecycleOwner) {
            // Url and Resource show mutually exclusive view sets: either the remote image alone,
            // or a drawn car with its coloured backgrounds.
            when (it) {
                is ImageVO.Url -> {
                    // INVISIBLE rather than GONE keeps the hidden views' space, so the header
                    // layout doesn't shift between the two cases.
                    carBackground.visibility = View.INVISIBLE
                    carPhoto.visibility = View.INVISIBLE
                    carBackgroundPrism.visibility = View.INVISIBLE
                    carImage.visibility = View.VISIBLE
                    getDefaultScope().get<Picasso>().load(it.url).into(onVehicleImageLoadedTarget)
                }

                is ImageVO.Resource -> {
                    carImage.visibility = View.INVISIBLE
                    carBackground.visibility = View.VISIBLE
                    carPhoto.visibility = View.VISIBLE
                    carBackgroundPrism.visibility = View.VISIBLE
                    // This case shows a fixed sedan drawing on a primary-colour circle.
                    carPhoto.setImageResource(R.drawable.mk_car_sedan_online)
                    carPhoto.setBackgroundResource(R.drawable.shape_circle_selected_primary_color)
                }
                // No image yet (null): the placeholder set in onViewCreated stays.
                else -> Unit
            }
        }

        vm.documentCategories.observe(viewLifecycleOwner) {
            // A new adapter is built for each emitted list, so an adapter's items never change
            // after it is created.
            recyclerView.adapter = DocumentCategoriesAdapter(it, this)
        }

        vm.openDocumentCategoryEvent.observe(viewLifecycleOwner) {
            // If the fragment has no context when the event arrives, the return from the observer
            // skips starting the activity.
            context?.startActivity(
                GloveBoxActivity.newIntent(
                    context = context ?: return@observe,
                    assetId = it.assetId,
                    assetName = it.assetName,
                    category = it.category
                )
            )
        }
    }

    /**
     * Taps go through the view model, so navigation happens only from openDocumentCategoryEvent.
     */
    override fun onMenuItemClick(category: DocumentCategory) {
        viewModel.openDocumentCategory(category)
    }

    companion object {

        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        /**
         * Creates the base class with only the vehicle id in its arguments.
         */
        fun newInstance(vehicleId: String): DocumentCategoriesFragment =
            DocumentCategoriesFragment().also {
                it.arguments = newArguments(vehicleId)
            }

        fun newArguments(vehicleId: String): Bundle =
            Bundle().apply {
                putString(ARG_VEHICLE_ID, vehicleId)
            }
    }
}
