package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R

/**
 * The action button under a privacy center page. It starts disabled and is enabled once the page
 * has loaded; a tap goes to the listener.
 */
class MarkdownButtonPresenter(
    root: View,
    @StringRes actionButtonTextResId: Int,
    private val listener: ActionClickListener
) : View.OnClickListener {

    private val actionButton: Button = root.findViewById(R.id.btn_action)

    init {
        actionButton.setText(actionButtonTextResId)
        actionButton.isEnabled = false
        actionButton.setOnClickListener(this)
    }

    fun enableActionButton() {
        actionButton.isEnabled = true
    }

    override fun onClick(v: View) {
        listener.onActionButtonClicked()
    }

    interface ActionClickListener {
        fun onActionButtonClicked()
    }
}
