/*
 * Registers the Apptentive SDK with encrypted storage when the brand resource enables it. If a
 * primary user is stored in preferences, it then fires the app-opened event and uploads that
 * user's attributes. Later engage calls are gated by the same flag, while logout is passed
 * straight to the SDK.
 */
package io.moj.motion.base.helper

import android.app.Application
import android.content.Context

import apptentive.com.android.feedback.Apptentive
import apptentive.com.android.feedback.ApptentiveConfiguration

import io.moj.motion.base.preferences.Preference
import io.moj.motion.libraries.log.Log

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days

class ApptentiveManager(private val context: Context) {
    /**
     * Read once at construction; it gates both registration and every engage call.
     */
    private val enabled = context.isApptentiveEnabled()

    fun logout() {
        Apptentive.logout()
    }

    /**
     * Does nothing when Apptentive is disabled for the brand.
     */
    fun engage(event: ApptentiveEvent) {
        if (enabled) {
            Apptentive.engage(event.tag)
            Log.d(Log.APPTENTIVE_ANALYTICS_TAG, "Engage event: $event")
        }
    }

    /**
     * Runs after enabled is set, because initializers execute in declaration order; the engage
     * call below depends on that.
     */
    init {
        if (enabled) {
            val config = ApptentiveConfiguration(context.apptentiveKey(), context.apptentiveSignature()).apply {
                shouldEncryptStorage = true
            }

            // The cast throws ClassCastException unless the Context passed in is the Application
            // itself.
            Apptentive.register(context as Application, config)

            // With no stored primary user, nothing is sent beyond registration.
            Preference.PRIMARY_USER.getValue(context)?.let { userId ->
                engage(ApptentiveEvent.APP_OPENED)

                Apptentive.addCustomPersonData(ApptentiveAttribute.USER_ID.tag, userId)
                Preference.USER_EMAIL.getValue(context)?.let { email ->
                    Apptentive.addCustomPersonData(ApptentiveAttribute.EMAIL.tag, email)
                }
                // A missing creation time defaults to 0, the epoch, so SignUpDays becomes the
                // number of days since 1970.
                val userCreationTime = Preference.USER_CREATED_ON_TIME.getLongValue(context,0)
                Apptentive.addCustomPersonData(
                        ApptentiveAttribute.SIGN_UP_DAYS.tag,
                        Days.daysBetween(DateTime(userCreationTime), DateTime.now(DateTimeZone.UTC)).days
                )
                // Sent even when it is 0, unlike email and vehicle status, which are skipped when
                // absent.
                val devicesCount = Preference.CONNECTED_DEVICES_COUNT.getIntValue(context, 0)
                Apptentive.addCustomPersonData(ApptentiveAttribute.ACTIVE_DEVICES.tag, devicesCount)
                Preference.VEHICLE_STATUS.getValue(context)?.let { vehicleStatus ->
                    Apptentive.addCustomPersonData(ApptentiveAttribute.VEHICLE_STATUS.tag, vehicleStatus)
                }
            }
        }
    }
}
