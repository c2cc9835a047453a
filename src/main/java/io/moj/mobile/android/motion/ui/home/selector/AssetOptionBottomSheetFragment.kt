/*
 * Shows a bottom sheet of actions for one asset: edit, share and cancel. newInstance packs the
 * asset id and a location flag into the arguments, onCreate reads them back, and onCreateDialog
 * builds the sheet, hiding share when the flag is false. Clicks go to the listener passed in
 * through setListener, and both clicks and swiping the sheet hidden end in dismiss.
 */
package io.moj.mobile.android.motion.ui.home.selector

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.moj.mobile.android.motion.R

class AssetOptionBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Being lateinit, setListener must run before edit or share is tapped, otherwise reading it
     * throws.
     */
    private lateinit var listener: OnDeviceOptionListener

    private lateinit var root: View

    private lateinit var assetId: String

    /**
     * Defaults to true, the same fallback onCreate uses when the argument is absent.
     */
    private var hasLocation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a fragment created without ARG_ASSET_ID fail here, so it should be created
        // through newInstance.
        assetId = requireArguments().getString(ARG_ASSET_ID)!!
        hasLocation = requireArguments().getBoolean(ARG_HAS_LOCATION, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog
        dialog = super.onCreateDialog(savedInstanceState)
        root = View.inflate(context, R.layout.fragment_home_selector_bottom_sheet, null)
        dialog.setContentView(root)
        root.findViewById<View>(R.id.btn_edit).setOnClickListener(this)

        val btnShare = root.findViewById<View>(R.id.btn_share)
        // With no location the share button is gone and gets no click listener, so onShareSelected
        // can't be reached from this sheet.
        if (hasLocation) {
            btnShare.visibility = View.VISIBLE
            btnShare.setOnClickListener(this)
        } else {
            btnShare.visibility = View.GONE
        }

        root.findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
        // After setContentView, root's parent is the sheet container the dialog wrapped it in, and
        // the casts expect that container's layout params to come from a CoordinatorLayout.
        val layoutParams = (root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(mBottomSheetBehaviorCallback)
        }
        return dialog
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_edit -> listener.onEditSelected(assetId)
            R.id.btn_share -> listener.onShareSelected(assetId)
            R.id.btn_cancel -> dismiss()
            else -> {
            }
        }
        // Runs after every branch, so edit and share close the sheet once the listener has been
        // told.
        dismiss()
    }

    fun setListener(listener: OnDeviceOptionListener) {
        this.listener = listener
    }

    interface OnDeviceOptionListener {
        fun onEditSelected(assetId: String)

        fun onShareSelected(assetId: String)

    }

    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet fully down closes the dialog as well, rather than leaving an
                // empty dialog behind.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    companion object {
        val TAG: String = AssetOptionBottomSheetFragment::class.java.simpleName

        private const val ARG_ASSET_ID = "ARG_ASSET_ID"
        private const val ARG_HAS_LOCATION = "ARG_HAS_LOCATION"

        fun newInstance(assetId: String, hasLocation: Boolean): AssetOptionBottomSheetFragment {
            val args = Bundle()
            args.putString(ARG_ASSET_ID, assetId)
            args.putBoolean(ARG_HAS_LOCATION, hasLocation)

            val fragment =
                AssetOptionBottomSheetFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
