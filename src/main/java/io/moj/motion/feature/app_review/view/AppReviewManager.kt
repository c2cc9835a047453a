/*
 * Shows a three-button review prompt from a fragment and routes each choice. Rating starts the
 * Play in-app review flow, feedback opens an email draft, and maybe later dismisses the dialog.
 * Each branch calls the matching caller callback right after starting its action. If the in-app
 * review request fails, the store listing opens instead.
 */
package io.moj.motion.feature.app_review.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.google.android.play.core.review.ReviewManagerFactory

import io.moj.motion.base.core.shared.AlertDialogFragment
import io.moj.motion.base.util.sendEmail
import io.moj.motion.feature.app_review.R
import io.moj.motion.feature.app_review.view.util.appReviewMessage

/**
 * Fixed tag under which the prompt is added to the fragment's child fragment manager.
 */
private const val TAG_DIALOG_APP_REVIEW = "TAG_DIALOG_APP_REVIEW"

fun Fragment.displayAppReviewPrompt(
    nativePromptDisplayed: () -> Unit = {},
    customPromptDisplayed: () -> Unit = {},
    appReviewCancelled: () -> Unit = {}
) {
    // A fragment without a context shows nothing, and no callback fires.
    val context = this.context ?: return
    val appLabel = context.resources.getString(R.string.app_name)
    val packageName = context.packageName
    AlertDialogFragment.Builder(context).title(R.string.app_review_prompt_title, appLabel)
        .message(getString(R.string.app_review_prompt_message))
        .positiveButton(getString(R.string.app_review_rating_button))
        .negativeButton(getString(R.string.app_review_feedback_button))
        .neutralButton(getString(R.string.app_review_maybe_later_button))
        .build().apply {
            setOnClickListener { _, which ->
                when (which) {
                    DialogInterface.BUTTON_NEUTRAL -> {
                        appReviewCancelled.invoke()
                        dismiss()
                    }

                    // Unlike the neutral branch, this branch does not call dismiss itself.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        context.sendEmail(
                            arrayOf(this@displayAppReviewPrompt.getString(R.string.app_review_receiver_email)),
                            this@displayAppReviewPrompt.getString(
                                R.string.app_review_placeholder,
                                this@displayAppReviewPrompt.getString(R.string.app_name)
                            ),
                            context.appReviewMessage()
                        )
                        // Fires once the email intent is sent off, not when the user finishes or
                        // abandons the draft.
                        customPromptDisplayed.invoke()
                    }

                    DialogInterface.BUTTON_POSITIVE -> {
                        displayNativeAppReview(this@displayAppReviewPrompt, context, packageName)
                        // Fires as soon as the review request starts, before the request succeeds
                        // or fails.
                        nativePromptDisplayed.invoke()
                    }
                }
            }
        }.also {
            it.show(childFragmentManager, TAG_DIALOG_APP_REVIEW)
        }
}

private fun displayNativeAppReview(fragment: Fragment, context: Context, packageName: String) {
    val manager = ReviewManagerFactory.create(context)
    manager.requestReviewFlow().apply {
        // Runs asynchronously once Play answers. Success launches the review using the fragment's
        // activity.
        addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                manager.launchReviewFlow(fragment.requireActivity(), reviewInfo).apply {
                    addOnCompleteListener { }
                }
            } else {
                // Fall back to the store listing when the in-app review flow is unavailable
                redirectToPlayStore(context, packageName)
            }
        }
    }
}

private fun redirectToPlayStore(context: Context, packageName: String) {
    // The URI uses the app's own package name, so it opens this app's listing.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}
