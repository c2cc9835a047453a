/*
 * Keeps an SOS message field and its length counter in step with a stored SosMessage. The field
 * starts disabled, and setMessageData enables it and fills it with the custom or default text.
 * afterTextChanged caps edits at CHARACTER_LIMIT and updates the counter. When saving,
 * updatedMessageData uses isChanged to set the custom flag and copies the field text into the
 * stored object.
 */
package io.moj.mobile.android.motion.ui.settings.sos

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.data.model.sos.SosMessage

class SettingsSosMessagePresenter(
        private val messageEditText: EditText,
        private val msgLengthTextView: TextView
) : TextWatcher, View.OnFocusChangeListener {

    /**
     * Null only until setMessageData runs.
     */
    private var sosMessage: SosMessage? = null

    init {
        messageEditText.addTextChangedListener(this)
        messageEditText.onFocusChangeListener = this
        messageEditText.isEnabled = false
    }

    /**
     * Before any data is set, any text counts as a change. In custom mode it is true when both the
     * saved custom text and the field are non-empty, without comparing the two. Otherwise it is
     * false only when the field equals the default cut to 120 characters and at least one of them
     * is non-empty. For example, a 150-character default shown as its first 120 characters gives
     * false.
     */
    val isChanged: Boolean
        get() {
            if (sosMessage == null) {
                if (!TextUtils.isEmpty(messageEditText.text)) {
                    return true
                }
            } else if (sosMessage!!.isEnableCustomMessage) {
                if (!TextUtils.isEmpty(sosMessage!!.customMessage) && !TextUtils.isEmpty(messageEditText.text.toString())) {
                    return true
                }
            } else {
                // Compare against the default message truncated to the character limit
                var defaultMessage = sosMessage?.defaultMessage
                if (defaultMessage != null) {
                    if (defaultMessage.length > CHARACTER_LIMIT) {
                        defaultMessage = sosMessage!!.defaultMessage!!.substring(0, CHARACTER_LIMIT)
                    }
                }
                if (!((!TextUtils.isEmpty(defaultMessage) || !TextUtils.isEmpty(messageEditText.text.toString())) && TextUtils.equals(defaultMessage, messageEditText.text.toString()))) {
                    return true
                }
            }
            return false
        }

    val updatedMessageData: SosMessage?
        get() {
            if (sosMessage != null) {
                // isChanged is evaluated before customMessage is overwritten below, so it judges
                // against the saved values.
                sosMessage!!.isEnableCustomMessage = isChanged
            }
            if (sosMessage != null) {
                sosMessage!!.customMessage = messageEditText.text.toString()
            }
            return sosMessage
        }

    fun setMessageData(messageData: SosMessage?) {
        // A null argument stores an empty SosMessage but leaves the field disabled and the counter
        // at 0.
        this.sosMessage = messageData ?: SosMessage()

        val isCustomMessageEnabled = messageData != null && messageData.isEnableCustomMessage
        if (messageData != null) {
            messageEditText.isEnabled = true
            // setText fires afterTextChanged, which may truncate the text before the counter is
            // set below.
            messageEditText.setText(if (isCustomMessageEnabled) messageData.customMessage else messageData.defaultMessage)
        }

        val currentLength = if (messageData != null) messageEditText.text.toString().length else 0
        msgLengthTextView.text = messageEditText.resources.getString(R.string.settings_sos_message_length, currentLength)
    }

    fun setEditTextOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        messageEditText.setOnEditorActionListener(listener)
    }

    fun closeKeyboard() {
        ViewUtils.closeSoftKeyboard(messageEditText)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && sosMessage != null) {
            // Clears the field on focus when no custom text is saved or it equals the default,
            // and the field still shows the default.
            // Clearing also runs afterTextChanged, which resets the counter to 0.
            if ((sosMessage?.customMessage == null || sosMessage?.customMessage == sosMessage?.defaultMessage) &&
                    messageEditText.text.toString() == sosMessage?.defaultMessage?.take(CHARACTER_LIMIT).orEmpty()) {
                messageEditText.setText(null)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (s.length > CHARACTER_LIMIT) {
            // The deletion fires afterTextChanged again with 120 characters, and that call updates
            // the counter. For example, pasting to 130 characters leaves 120 and shows 120.
            s.delete(CHARACTER_LIMIT, s.length)
        } else {
            msgLengthTextView.text = messageEditText.resources.getString(R.string.settings_sos_message_length, s.length)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Nothing to do
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Nothing to do
    }

    companion object {
        private const val CHARACTER_LIMIT = 120
    }
}
