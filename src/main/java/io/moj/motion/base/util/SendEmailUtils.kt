/*
 * Context extensions that hand off to other apps: one opens a chooser with a prefilled email, the
 * other opens the dialer with the support number. Neither returns a result to the caller.
 */
package io.moj.motion.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import io.moj.motion.base.R

/**
 * Recipients are joined with commas into a single "to" query parameter on a mailto URI, alongside
 * the subject and body.
 */
fun Context.sendEmail(emailReceiver: Array<String>, subject: String, message: String) {
    ContextCompat.startActivity(
        this,
        Intent.createChooser(
            Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:").buildUpon()
                    .appendQueryParameter("to", emailReceiver.joinToString(separator = ",") { it })
                    .appendQueryParameter("subject", subject)
                    .appendQueryParameter("body", message)
                    .build()
            ),
            // title
            "Choose an email client"
        ),
        null
    )
}

/**
 * ACTION_DIAL only fills in the number from the string resource; the user still has to place the
 * call.
 */
fun Context.callSupport() {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", getString(R.string.onboarding_support_phone_number), null)))
}
