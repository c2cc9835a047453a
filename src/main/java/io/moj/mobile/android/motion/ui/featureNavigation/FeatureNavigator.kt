package io.moj.mobile.android.motion.ui.featureNavigation

/**
 * Resolves a screen whose class is named by a resource, so a brand build can swap it.
 */
interface FeatureNavigator {
    val entryPointClassName: String?
}
