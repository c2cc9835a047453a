/*
 * Checks that VehicleUtils formats an odometer in whatever unit Preference.MEASUREMENT_UNIT
 * currently holds. setUp stores US imperial and registers one UnitConversionManager and the
 * context in Koin for the code under test. tearDown stops Koin so the next test can start it
 * again.
 */
package io.moj.motion.base.util

import android.app.Application
import android.content.Context
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.values.Odometer
import io.moj.motion.base.R
import io.moj.motion.base.preferences.Preference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Distances are shown in the unit the user picked, and switching the unit takes effect at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitConversionManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Preference.MEASUREMENT_UNIT.setValue(context, MeasurementUnit.IMPERIAL_US.key, true)
        val manager = UnitConversionManager(context)
        // startKoin fails while a Koin context is already running, which is why tearDown must call
        // stopKoin after every test.
        startKoin { modules(module { single { manager }; single { context } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun odometerIsShownInTheChosenUnit() {
        val odometer = Odometer().apply {
            baseValue = 20000f
            baseDistanceUnit = DistanceUnit.KILOMETERS
        }

        // 20000 km times about 0.6214 is about 12427.4, which is shown rounded, with a grouping
        // comma and the miles label.
        assertEquals("12,427" to context.getString(R.string.mi), VehicleUtils.getFormattedOdometerValue(odometer))

        // The unit changes on the same manager without rebuilding it, so the new unit takes effect
        // on the next formatting call and is not fixed when the manager is created.
        Preference.MEASUREMENT_UNIT.setValue(context, MeasurementUnit.METRIC.key, true)
        assertEquals("20,000" to context.getString(R.string.km), VehicleUtils.getFormattedOdometerValue(odometer))
        // Service mileage is compared in miles whatever the display unit.
        assertEquals(12427, VehicleUtils.getConvertedOdometerValue(odometer))
    }
}
