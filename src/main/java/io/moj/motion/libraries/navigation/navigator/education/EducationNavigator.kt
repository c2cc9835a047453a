/*
 * Navigation contract that opens the IMEI scan screen from a given Context.
 */
package io.moj.motion.libraries.navigation.navigator.education

import android.content.Context

interface EducationNavigator {

    fun navigateToScanImeiScreen(context: Context)
}
