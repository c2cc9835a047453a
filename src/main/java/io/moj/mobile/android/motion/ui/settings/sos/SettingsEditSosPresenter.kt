/*
 * Binds an SOS contact edit screen: a name row, a phone row and a save button, each forwarding its
 * click to a single OnSettingsChangedListener. The host pushes values in through setContactName
 * and setContactPhone, and an empty value shows the matching prompt text instead. A listener must
 * be set before any click arrives, since onClick dereferences it with !!.
 */
package io.moj.mobile.android.motion.ui.settings.sos

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import io.moj.mobile.android.motion.R

class SettingsEditSosPresenter(root: View) : View.OnClickListener {

    private val saveButton: View
    private val contactNameView: TextView
    private val contactPhoneView: TextView
    private var listener: OnSettingsChangedListener? = null
    /**
     * Only the name is cached, so it can be handed back in onNameChanged and tested by
     * hasContactName; the phone is shown but not kept.
     */
    private var contactNameStr: String? = null

    init {
        saveButton = root.findViewById(R.id.btn_save_contact)

        val sosHeaderView = root.findViewById<View>(R.id.container_header_contact_details)
        (sosHeaderView.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.settings_sos_contact_information)

        val containerNameView: View
        val containerPhoneView: View
        containerNameView = root.findViewById(R.id.container_contact_name)
        // The returned view is the row's subtitle, which later shows either the value or the
        // prompt.
        contactNameView = initText(containerNameView, R.string.settings_sos_contact_name, R.string.settings_sos_enter_contact_name)
        containerNameView.setOnClickListener(this)

        containerPhoneView = root.findViewById(R.id.container_contact_phone)
        contactPhoneView = initText(containerPhoneView, R.string.settings_sos_contact_phone, R.string.settings_sos_enter_contact_phone)
        containerPhoneView.setOnClickListener(this)

        saveButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.container_contact_name -> {
                listener!!.onNameChanged(contactNameStr)
            }
            R.id.container_contact_phone -> listener!!.onPhoneChanged()
            R.id.btn_save_contact -> {
                listener!!.onSaveClicked()
                // After a save the button stays unclickable until the host calls
                // enableSaveButton(true).
                enableSaveButton(false)
            }
        }
    }

    internal fun setContactName(name: String?) {
        contactNameStr = name
        // Null and empty strings both show the prompt; the cached value keeps what was passed, so
        // hasContactName stays false.
        if (TextUtils.isEmpty(name)) {
            contactNameView.setText(R.string.settings_sos_enter_contact_name)
        } else {
            contactNameView.text = contactNameStr
        }
    }

    internal fun setContactPhone(phone: String?) {
        if (TextUtils.isEmpty(phone)) {
            contactPhoneView.setText(R.string.settings_sos_enter_contact_phone)
        } else {
            contactPhoneView.text = phone
        }
    }

    internal fun hasContactName(): Boolean {
        return !TextUtils.isEmpty(contactNameStr)
    }

    fun setOnSettingsChangedListener(listener: OnSettingsChangedListener) {
        this.listener = listener
    }

    private fun initText(container: View, titleResId: Int, subTitleResId: Int): TextView {
        (container.findViewById<View>(R.id.txt_title) as TextView).setText(titleResId)
        val view: TextView = container.findViewById<View>(R.id.txt_subtitle) as TextView
        // A resource id of 0 hides the subtitle, and the returned view is then invisible.
        if (subTitleResId != 0) {
            view.setText(subTitleResId)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        return view
    }

    fun enableSaveButton(clickable: Boolean) {
        // Changes only clickability; the button's look is left as it is.
        saveButton.isClickable = clickable
    }

    interface OnSettingsChangedListener {

        fun onNameChanged(name: String?)
        fun onPhoneChanged()
        fun onSaveClicked()
    }
}
