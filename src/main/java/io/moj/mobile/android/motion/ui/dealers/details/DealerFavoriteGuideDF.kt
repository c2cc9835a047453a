/*
 * Shows the dealer_favorite_guide layout in a full-screen, translucent dialog with no title, which
 * closes on the first touch anywhere on its window.
 */
package io.moj.mobile.android.motion.ui.dealers.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import io.moj.mobile.android.motion.R

class DealerFavoriteGuideDF : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The listener dismisses on any touch and returns false, so the touch is not consumed.
        dialog!!.window!!.decorView.setOnTouchListener { v, _ ->
            v.performClick()
            dismiss()
            false
        }
        return inflater.inflate(R.layout.dealer_favorite_guide, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A window feature must be requested before content is set, so it is done right after
            // the dialog is created.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog_Fullscreen_Translucent
    }
}
