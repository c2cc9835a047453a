package io.moj.mobile.android.motion.data.model

/**
 * A protection product whose agreement can be shown as policy details.
 */
interface HasPolicyDetails {
    fun getPolicyDetails(): PolicyDetails?
}
