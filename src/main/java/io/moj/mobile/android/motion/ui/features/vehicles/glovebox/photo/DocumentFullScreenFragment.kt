/*
 * Shows one document image full screen. newInstance stores the document URI in the fragment
 * arguments. onCreateView reads it back, builds an image URL from the MojioClient's current
 * environment through imagesRetrievalApiUrl, and loads that URL into the image view with Picasso.
 * When there is no environment, a null path is loaded, so nothing is fetched.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.photo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.imagesRetrievalApiUrl
import org.koin.android.ext.android.get

class DocumentFullScreenFragment : BaseFragment() {

    companion object {
        private const val ARG_DOCUMENT_URI = "ARG_DOCUMENT_URI"

        fun newInstance(documentUri: Uri): DocumentFullScreenFragment = DocumentFullScreenFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_DOCUMENT_URI, documentUri)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_full_screen_document, container, false)
        // The safe cast yields null when the argument is absent, and that null then reaches
        // imagesRetrievalApiUrl through documentUri?.toString().
        val documentUri = requireArguments().getParcelable(ARG_DOCUMENT_URI) as? Uri

        val documentImageView = rootView.findViewById<ImageView>(R.id.full_screen_document_image_view)
        val picasso = get<Picasso>()
        // Cancelling first stops an earlier request on the same view from finishing later and
        // overwriting this image.
        picasso.cancelRequest(documentImageView)

        documentImageView.context?.let { context ->
            val mojioClient = get<MojioClient>()
            val environment = mojioClient.getEnvironment()

            if (environment != null) {
                picasso.load(
                    environment.imagesRetrievalApiUrl(documentUri?.toString(), context),
                )
                    .into(documentImageView)
            } else {
                // The cast selects Picasso's String overload of load; a null path fetches nothing.
                picasso.load(null as? String)
                    .into(documentImageView)
            }
        }

        return rootView
    }
}
