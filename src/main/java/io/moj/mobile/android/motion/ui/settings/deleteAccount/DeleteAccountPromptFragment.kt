/*
 * Confirmation screen shown before the final deletion step: it shows a description that includes
 * the app name and a delete button. Pressing the button passes control to the settings activity's
 * onConfirmDeleteAccountSelected, and the screen itself makes no network calls.
 */
package io.moj.mobile.android.motion.ui.settings.deleteAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.SettingsFragment

class DeleteAccountPromptFragment : SettingsFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_settings_account_delete_prompt, container, false)

        val description = view.findViewById<TextView>(R.id.txt_description)
        val button = view.findViewById<Button>(R.id.btn_delete)

        // The app name is filled into the description's format string.
        description.text = getString(
            R.string.settings_account_delete_prompt_api,
            getString(R.string.app_name)
        )
        // Visibility and label are set in code, so the button shows this way whatever the layout
        // declares.
        button.visibility = View.VISIBLE
        button.setText(R.string.settings_account_delete_button_delete)
        button.setOnClickListener(this)

        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the delete button is handled; clicks from any other view are ignored.
            R.id.btn_delete -> settingsActivity.onConfirmDeleteAccountSelected()
        }
    }

    override fun getTitleResId(): Int {
        return R.string.settings_account_delete_screen_title
    }

    companion object {
        /**
         * Passes an empty argument bundle; the fragment needs no arguments.
         */
        fun newInstance(): DeleteAccountPromptFragment {
            val args = Bundle()

            val fragment = DeleteAccountPromptFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
