/*
 * Shows a confirmation screen for a chosen vehicle image. newInstance puts the image URL and hex
 * into the arguments bundle, and the lazy properties read them back. onCreateView inflates the
 * layout, registers this fragment for button clicks, and has Picasso load the URL into a
 * RemoveVehicleImageApiSignatureTarget wrapping the image view.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.RemoveVehicleImageApiSignatureTarget
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.core.BaseFragment

import org.koin.android.ext.android.getDefaultScope

class CarImageConfirmationFragment : BaseFragment(), View.OnClickListener {

    /**
     * The value is read on first access, and requireArguments throws if no arguments bundle was
     * set, so create the fragment through newInstance.
     */
    private val imageUrl: String? by lazy { requireArguments().getString(ARG_IMAGE_URL) }
    private val imageHex: String? by lazy { requireArguments().getString(ARG_IMAGE_HEX) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_car_image_confirmation, container, false)
        val imageConfirm = view.findViewById<ImageView>(R.id.image_vehicle)
        view.findViewById<Button>(R.id.btn_next).setOnClickListener(this)
        val target = RemoveVehicleImageApiSignatureTarget(imageConfirm)
        // The Picasso instance comes from the Koin default scope of the application object reached
        // through the view's context.
        val picasso: Picasso = view.context.app.getDefaultScope().get()
        picasso.load(imageUrl).into(target)
        return view
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    companion object {
        private const val ARG_IMAGE_URL = "IMAGE_URL"
        private const val ARG_IMAGE_HEX = "IMAGE_HEX"

        /**
         * The keys written here must match those read by the lazy properties.
         */
        fun newInstance(imageUrl: String, imageHex: String): CarImageConfirmationFragment {
            val fragment = CarImageConfirmationFragment()
            val arguments = Bundle()
            arguments.putString(ARG_IMAGE_URL, imageUrl)
            arguments.putString(ARG_IMAGE_HEX, imageHex)
            fragment.arguments = arguments
            return fragment
        }
    }
}
