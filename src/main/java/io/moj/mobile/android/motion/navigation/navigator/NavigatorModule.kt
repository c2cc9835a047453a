/*
 * Registers with Koin the app's implementations of the gas-station and education navigator
 * interfaces, so code that asks for an interface gets these classes.
 */
package io.moj.mobile.android.motion.navigation.navigator

import io.moj.mobile.android.motion.navigation.navigator.educationFeature.DefaultEducationFeatureNavigator
import io.moj.mobile.android.motion.navigation.navigator.gasStations.DefaultGasStationsNavigator
import io.moj.motion.libraries.navigation.navigator.education.EducationNavigator
import io.moj.motion.library.navigation.navigator.gasStations.GasStationsNavigator
import org.koin.dsl.module

val navigatorModule = module {
    // factory builds a new navigator on every lookup, so callers share no instance.
    factory<GasStationsNavigator> { DefaultGasStationsNavigator() }
    factory<EducationNavigator> { DefaultEducationFeatureNavigator() }
}
