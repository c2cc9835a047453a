/*
 * Checks how TimeUtils formats a duration in seconds as hours and minutes.
 */
package io.moj.mobile.module.utility.android.common

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A duration in seconds as the trip map's idle bubble shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeUtilsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun exactlyOneHourIsShownAsOneHour() {
        // 3600 seconds is one hour and zero minutes left over, and each part is shown with one
        // decimal place.
        assertEquals("1.0 h 0.0 min", TimeUtils.convertDurationToDaysHoursMinutes(context, 3600.0))
    }
}
