/*
 * Reports the device's compass heading to a listener by combining accelerometer and magnetometer
 * readings. resume registers one listener for both sensors, and pause unregisters it. Each event
 * stores a copy of the latest values from its sensor. Once both sensors have reported, the
 * listener builds a rotation matrix from the two readings and works out the azimuth in degrees. It
 * forwards that azimuth at most once per throttle interval.
 */
package io.moj.mobile.android.motion.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.moj.motion.base.util.LocalTimeUtils

class UserRotationHelper(val context: Context, private val listener: OnUserRotationListener?) {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Construction throws if the device has no accelerometer or no magnetometer.
     */
    private val accelerometer: Sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!
    private val magnetometer: Sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)!!
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    private var lastSensorTimestamp = 0L

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {

            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // The values are cloned because the framework may reuse the event's array for
                // later events.
                gravity = event.values.clone()
            }

            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone()
            }

            if (gravity != null && geomagnetic != null) {

                val r = FloatArray(9)
                val i = FloatArray(9)
                // A false result means the two readings give no usable rotation, and the event is
                // dropped.
                val success = SensorManager.getRotationMatrix(r, i, gravity!!, geomagnetic!!)
                if (success) {
                    val orientation = FloatArray(3)
                    SensorManager.getOrientation(r, orientation)
                    // getOrientation returns the azimuth in radians from -π to π. Adding 360 and
                    // then taking mod 360 maps it to the range 0 to 360, so -90° becomes 270°.
                    var azimuth = (Math.toDegrees(orientation[0].toDouble()) + 360).toFloat()
                    azimuth %= 360

                    val now = LocalTimeUtils.getCurrentLocalTime(context)
                    // Headings that arrive within SENSOR_THROTTLE of the last report are dropped.
                    // The unit is whatever getCurrentLocalTime returns.
                    if (now > lastSensorTimestamp + SENSOR_THROTTLE) {
                        lastSensorTimestamp = now
                        listener?.onUserRotated(azimuth)
                    }
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    fun resume() {
        // Both sensors share one listener, and the rotation is computed only after each sensor has
        // delivered at least one reading.
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI)
    }

    fun pause() {
        sensorManager.unregisterListener(sensorListener, accelerometer)
        sensorManager.unregisterListener(sensorListener, magnetometer)
    }

    companion object {
        private const val SENSOR_THROTTLE = 200L
    }

    interface OnUserRotationListener {
        fun onUserRotated(rotationInDegrees: Float)
    }
}
