package io.moj.mobile.module.utility.android.os

import android.content.Intent
import android.net.Uri

object SocialUtils {

    /**
     * An intent for mail apps only, with the recipient, subject and body filled in.
     */
    @JvmStatic
    fun newEmailIntent(subject: String?, body: String?, to: String?): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            to?.let { putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
}
