/*
 * Builds Android notification channels and notifications, and picks the NotificationSound each
 * alert should play from per-vehicle and per-geofence settings stored as JSON preference strings.
 * setupChannels creates two channels, and getBuilder or buildNotification then build notifications
 * on a channel id the caller supplies. Each public sound lookup reads a preference string and
 * parses it with Gson into a map keyed by vehicle or geofence id. It then picks or creates that
 * id's entry and passes it to a private resolver that applies a per-event fallback. Speed-alert
 * titles are rewritten into the user's current speed unit: regular expressions pull out the
 * number, which is converted and spliced back into the text.
 */
package io.moj.mobile.android.motion.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.util.TypedValue

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken

import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.SoundSetting
import io.moj.mobile.android.motion.data.model.VehicleSound
import io.moj.mobile.android.motion.data.model.activity_streams.ActivityMotionStreamType
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.UnitConversionManager

import java.text.DecimalFormat
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.roundToInt

import org.koin.android.ext.android.getDefaultScope

object NotificationUtils {

    /**
     * Base of the android.resource URI for the crash-detection channel sound; setupChannels
     * appends a raw resource id to it, so the URI ends in the numeric id rather than a resource
     * name.
     */
    const val SOUND_PATH = "android.resource://io.moj.mobile.android.motion.audi/"

    const val MOJIO_NOTIFICATION_SOUND_ID = R.raw.push_notification_alarm
    const val REGULAR_NOTIFICATION_NORMAL_3_SOUND_ID = R.raw.normal3

    /**
     * Registers the activity and crash-detection channels through createChannel, which also
     * deletes older channels that share a display name; calling it again with unchanged settings
     * adds nothing, because createChannel skips a channel already present in equal form.
     */
    fun setupChannels(context: Context) {
        // Activity
        val activityChannelName =
            context.getString(R.string.notification_activity_channel_name)
        // The activity channel uses default importance and passes no sound URI or audio
        // attributes; its id is a numeric string, so getBuilder reaches it when given the same
        // number as notificationId.
        createChannel(
            context,
            "2131363190",
            activityChannelName,
            NotificationManager.IMPORTANCE_DEFAULT,
            null,
            null
        )

        // Crash Detection
        val crashDetectionChannelId = "2131363192"
        // getLightIncidentSoundNotification() with no arguments always returns ALARM_PULSE, so
        // this channel's sound is fixed and does not follow the user's per-vehicle
        // emergencyLightIncident setting.
        val soundResId: Int = getLightIncidentSoundNotification().soundResId
        val crashDetectionChannelName =
            context.getString(R.string.notification_crash_detection_channel_name)
        // For example, a soundResId of 42 gives SOUND_PATH followed by "42".
        val soundUri =
            Uri.parse("$SOUND_PATH$soundResId")
        // Alarm usage, the legacy alarm stream and FLAG_AUDIBILITY_ENFORCED together route the
        // crash sound as an alarm rather than as an ordinary notification sound.
        val audioAttributes = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_ALARM)
            .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()
        // High importance lets this channel show as a heads-up notification, unlike the
        // default-importance activity channel; the platform keeps a channel's sound from when it
        // is first created.
        createChannel(
            context,
            crashDetectionChannelId,
            crashDetectionChannelName,
            NotificationManager.IMPORTANCE_HIGH,
            soundUri,
            audioAttributes
        )
    }

    /**
     * Builder for a notification on the channel named after [notificationId]
     * */
    fun getBuilder(
        context: Context,
        notificationId: Int,
        notificationGroupId: String,
        titleText: String,
        contentText: String,
        @RawRes soundRawId: Int,
        pendingIntent: PendingIntent?,
        @DrawableRes drawableId: Int = R.drawable.ic_mojio_notification
    ): NotificationCompat.Builder {
        // Resolves the pushNotificationIconColor theme attribute into colorTypedValue.resourceId,
        // following references; the theme must map it to a color resource, or both getColor calls
        // below fail on resource id 0.
        val colorTypedValue = TypedValue()
        context.applicationContext.theme
            .resolveAttribute(R.attr.pushNotificationIconColor, colorTypedValue, true)
        // The channel id is the decimal text of notificationId, so 2131363192 selects the
        // crash-detection channel made by setupChannels and any other number needs a channel
        // created elsewhere.
        val channelToUse = notificationId.toString()
        // soundRawId only chooses the defaults. A non-zero id keeps vibration and lights but not
        // the default sound. A 0 passes -1, the all-bits value that turns on every default, sound
        // included. The id itself is never attached to the builder.
        var builder = if (soundRawId != 0) {
            NotificationCompat.Builder(context, channelToUse)
                .setSmallIcon(drawableId)
                .setContentTitle(titleText)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
                .setColor(
                    ContextCompat.getColor(context, colorTypedValue.resourceId)
                )

                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))

        } else {
            NotificationCompat.Builder(context, channelToUse)
                .setSmallIcon(drawableId)
                .setContentTitle(titleText)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setDefaults(-1)
                .setColor(
                    ContextCompat.getColor(context, colorTypedValue.resourceId)
                )
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
        }

        // The group is set after the branch so both variants join it; the builder is returned
        // unbuilt, so callers can still add actions or flags before build().
        builder.setGroup(notificationGroupId)

        return builder
    }

    //This returns the regular push notifications
    fun buildNotification(
        context: Context,
        titleText: String,
        contentText: String,
        notificationGroupId: String?,
        channelId: String,
        useAndroidSound: Boolean,
        @RawRes soundResId: Int,
        pendingIntent: PendingIntent,
        firstAction: NotificationCompat.Action? = null,
        autoCancel: Boolean = false,
        category: String? = null
    ): Notification {
        // Extends getBuilder's rule with a third case. A custom sound id wins, so soundResId 5
        // with useAndroidSound true still gives only vibrate and lights. A 0 with useAndroidSound
        // true gives -1, every default. A 0 with false gives 0, no defaults at all.
        val defaultValue = when {
            soundResId != 0 -> NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS
            useAndroidSound -> -1
            else -> 0
        }
        // Unlike getBuilder, the colour comes straight from the color resource instead of the
        // theme attribute, so a themed override has no effect here.
        val colorTypedValue = ContextCompat.getColor(context, R.color.pushNotificationIconColor)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_mojio_notification)
            .setContentTitle(titleText)
            .setContentText(contentText)
            .setContentIntent(pendingIntent)
            .setDefaults(defaultValue)
            .setColor(colorTypedValue)
            .setAutoCancel(autoCancel)
            .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
            .setCategory(category)

        // At most one action can be added through this method; a null action adds none.
        firstAction?.let {
            builder.addAction(it)
        }
        // A null group id leaves the notification ungrouped, while getBuilder requires a group.
        notificationGroupId?.let(builder::setGroup)

        return builder.build().apply {
            flags = flags or Notification.FLAG_AUTO_CANCEL
        }
    }

    /**
     * Parses the per-vehicle sound JSON into a map keyed by vehicle id. Gson returns null for
     * empty input, which becomes an empty LinkedTreeMap. Malformed JSON is caught and becomes an
     * empty HashMap. Either way callers get a writable map, which getVehicleSound may insert into.
     */
    fun getVehicleSoundMap(gson: Gson, json: String): MutableMap<String, VehicleSound> {
        return try {
            // The anonymous TypeToken subclass keeps the generic key and value types that erasure
            // would otherwise drop, so Gson builds VehicleSound values instead of plain nested
            // maps.
            val stringVehicleSoundMap = object : TypeToken<LinkedTreeMap<String, VehicleSound>>() {}.type
            gson.fromJson<LinkedTreeMap<String, VehicleSound>>(
                json,
                stringVehicleSoundMap
            ) ?: LinkedTreeMap()
        } catch (exception: JsonSyntaxException) {
            HashMap()
        }
    }

    fun getVehicleSound(
        vehicleSoundMap: MutableMap<String, VehicleSound>?,
        vehicleId: String?
    ): VehicleSound {
        // Returns the stored entry, or a fresh default. The default is also written into the map
        // only when both the map and the id are present, so a second lookup of that id returns the
        // same object. Every caller in this object parses a new map per call, so that stored
        // default lasts only for the call.
        return if (vehicleId != null) {
            vehicleSoundMap?.let { map ->
                map.getOrElse(vehicleId) {
                    VehicleSound.newDefault().apply {
                        map[vehicleId] = this
                    }
                }
            } ?: VehicleSound.newDefault()
        } else {
            VehicleSound.newDefault()
        }
    }

    private fun createChannel(
        context: Context,
        channelId: String,
        channelName: String,
        notificationImportance: Int,
        soundUri: Uri?,
        audioAttributes: AudioAttributes?
    ) {
        // The safe cast yields null if the service is not a NotificationManager, and then the
        // channel is neither created nor are old channels deleted.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Every channel made here gets lights in the icon colour and vibration; a null soundUri
        // and attributes are handed to setSound unchanged.
        val channel = NotificationChannel(channelId, channelName, notificationImportance).apply {
            enableLights(true)
            lightColor = ContextCompat.getColor(context, R.color.pushNotificationIconColor)
            enableVibration(true)
            setSound(soundUri, audioAttributes)
        }
        notificationManager?.apply {
            // The channel list is read once, before any deletion, so the contains check below
            // works on this snapshot.
            val existingChannels = this.notificationChannels
            existingChannels.forEach { existingChannel ->
                if (existingChannel.name == channelName && existingChannel.id != channelId) {
                    //remove channels that have the same name but a different id
                    this.deleteNotificationChannel(existingChannel.id)
                }
            }

            // contains uses NotificationChannel equality, which compares the channel's settings as
            // well as its id, so a same-id channel with different settings still reaches
            // createNotificationChannel.
            if (!existingChannels.contains(channel)) {
                createNotificationChannel(channel)
            }
        }
    }

    /**
     * Resolves the trip-start sound in three steps. A null VehicleSound, or a tripStart with a
     * null sound or useDefault, falls back to ALL_DONE. useDefault true gives DEFAULT. Otherwise
     * tripStart's notificationSound is returned. Every private vehicle resolver below applies this
     * rule to its own field with its own fallback.
     */
    private fun getTripStartSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if ((this == null || this.tripStart == null) ||
                (this.tripStart?.sound == null) ||
                (this.tripStart?.useDefault == null)
            ) {
                // For example, tripStart with a sound set and useDefault false returns its
                // notificationSound, while the same entry with useDefault null returns ALL_DONE.
                NotificationSound.ALL_DONE
            } else if (this.tripStart!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.tripStart!!.notificationSound
            }
        }
    }

    /**
     * tripComplete also falls back to ALL_DONE when incomplete.
     */
    private fun getTripEndedSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if ((this == null || this.tripComplete == null) ||
                (this.tripComplete?.sound == null) ||
                (this.tripComplete?.useDefault == null)
            ) {
                NotificationSound.ALL_DONE
            } else if (this.tripComplete!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.tripComplete!!.notificationSound
            }
        }
    }

    /**
     * An incomplete lowFuel entry falls back to CHIME, the same fallback as disturbance.
     */
    private fun getLowFuelSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.lowFuel == null ||
                this.lowFuel?.sound == null ||
                this.lowFuel?.useDefault == null
            ) {
                NotificationSound.CHIME
            } else if (this.lowFuel!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.lowFuel!!.notificationSound
            }
        }
    }

    /**
     * An incomplete speed entry falls back to NOTIFY, the fallback shared with seatbelt, the oil
     * and tire checks, maintenance reminders and brake fluid.
     */
    private fun getSpeedSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.speed == null ||
                this.speed?.sound == null ||
                this.speed?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.speed!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.speed!!.notificationSound
            }
        }
    }

    private fun getSeatbeltSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.seatbelt == null || this.seatbelt?.sound == null ||
                this.seatbelt?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.seatbelt!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.seatbelt!!.notificationSound
            }
        }
    }

    /**
     * Oil level, oil temperature and oil pressure each read their own field but share the NOTIFY
     * fallback.
     */
    private fun getOilLevelSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.oilLevel == null || this.oilLevel?.sound == null ||
                this.oilLevel?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.oilLevel!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.oilLevel!!.notificationSound
            }
        }
    }

    private fun getOilTemperatureSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.oilTemperature == null || this.oilTemperature?.sound == null ||
                this.oilTemperature?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.oilTemperature!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.oilTemperature!!.notificationSound
            }
        }
    }

    private fun getOilPressureSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.oilPressure == null || this.oilPressure?.sound == null ||
                this.oilPressure?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.oilPressure!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.oilPressure!!.notificationSound
            }
        }
    }

    private fun getTirePressureSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.tirePressure == null || this.tirePressure?.sound == null ||
                this.tirePressure?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.tirePressure!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.tirePressure!!.notificationSound
            }
        }
    }

    /**
     * Towing is the only vehicle resolver here whose fallback is ALARM_PULSE.
     */
    private fun getTowAlertSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.towing == null || this.towing?.sound == null ||
                this.towing?.useDefault == null
            ) {
                NotificationSound.ALARM_PULSE
            } else if (this.towing!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.towing!!.notificationSound
            }
        }
    }

    private fun getDisturbanceSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.disturbance == null ||
                this.disturbance?.sound == null ||
                this.disturbance?.useDefault == null
            ) {
                NotificationSound.CHIME
            } else if (this.disturbance!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.disturbance!!.notificationSound
            }
        }
    }

    /**
     * An incomplete checkEngine entry falls back to WARNING_BELL, as do lowBattery, dtc, recalls,
     * emergencyLightIncident and bluetoothReminder.
     */
    private fun getEngineLightSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.checkEngine == null ||
                this.checkEngine?.sound == null ||
                this.checkEngine?.useDefault == null
            ) {
                NotificationSound.WARNING_BELL
            } else if (this.checkEngine!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.checkEngine!!.notificationSound
            }
        }
    }

    private fun getLowBatterySoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.lowBattery == null ||
                this.lowBattery?.sound == null ||
                this.lowBattery?.useDefault == null
            ) {
                NotificationSound.WARNING_BELL
            } else if (this.lowBattery!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.lowBattery!!.notificationSound
            }
        }
    }

    /**
     * Reads the dtc entry with the WARNING_BELL fallback.
     */
    private fun getDtcSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.dtc == null ||
                this.dtc?.sound == null ||
                this.dtc?.useDefault == null
            ) {
                NotificationSound.WARNING_BELL
            } else if (this.dtc!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.dtc!!.notificationSound
            }
        }
    }

    /**
     * Reads the recalls entry with the WARNING_BELL fallback.
     */
    private fun getRecallSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.recalls == null ||
                this.recalls?.sound == null ||
                this.recalls?.useDefault == null
            ) {
                NotificationSound.WARNING_BELL
            } else if (this.recalls!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.recalls!!.notificationSound
            }
        }
    }

    /**
     * Parses geofence sound settings the same way as getVehicleSoundMap, except that both a null
     * parse and malformed JSON give an empty HashMap.
     */
    fun getGeofenceSoundMap(gson: Gson, json: String): MutableMap<String, SoundSetting> {
        return try {
            val stringGeofenceSoundMap = object : TypeToken<MutableMap<String, SoundSetting>>() {}.type
            gson.fromJson<MutableMap<String, SoundSetting>>(
                json,
                stringGeofenceSoundMap
            ) ?: HashMap()
        } catch (exception: JsonSyntaxException) {
            HashMap()
        }
    }

    fun getGeofenceSound(
        geofenceSoundMap: MutableMap<String, SoundSetting>?,
        geofenceId: String?
    ): SoundSetting {
        // Works like getVehicleSound, but a default created for a missing id has its sound set to
        // NOTIFY before it is stored. The null-id and null-map paths return newDefault() without
        // that change.
        return if (geofenceId != null) {
            geofenceSoundMap?.let { map ->
                map.getOrElse(geofenceId) {
                    val newDefaultSetting = SoundSetting.newDefault().apply {
                        this.notificationSound = NotificationSound.NOTIFY
                    }
                    map[geofenceId] = newDefaultSetting
                    newDefaultSetting
                }
            } ?: SoundSetting.newDefault()
        } else {
            SoundSetting.newDefault()
        }
    }

    /**
     * Unlike the vehicle resolvers, only a null setting falls back, to NOTIFY. useDefault true
     * gives DEFAULT, while null and false both return the setting's own notificationSound.
     */
    fun getGeofenceSoundNotification(soundSetting: SoundSetting?): NotificationSound {
        return with(soundSetting?.useDefault) {
            if (soundSetting == null) {
                NotificationSound.NOTIFY
            } else if (this == true) {
                NotificationSound.DEFAULT
            } else {
                soundSetting.notificationSound
            }
        }
    }

    /**
     * Resolves emergencyLightIncident with a WARNING_BELL fallback.
     */
    private fun getLightIncidentSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.emergencyLightIncident == null ||
                this.emergencyLightIncident?.sound == null ||
                this.emergencyLightIncident?.useDefault == null
            ) {
                NotificationSound.WARNING_BELL
            } else if (this.emergencyLightIncident!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.emergencyLightIncident!!.notificationSound
            }
        }
    }

    /**
     * Resolves bluetoothReminder with a WARNING_BELL fallback, matching the no-preference value of
     * its public wrappers.
     */
    private fun getBluetoothReminderSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.bluetoothReminder == null ||
                this.bluetoothReminder?.sound == null ||
                this.bluetoothReminder?.useDefault == null
            ) {
                NotificationSound.WARNING_BELL
            } else if (this.bluetoothReminder!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.bluetoothReminder!!.notificationSound
            }
        }
    }

    fun areNotificationsEnabled(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): Boolean {
        // With no stored preference, getVehicleSound(null, ...) supplies a default VehicleSound,
        // so the answer then depends on that default's isDisabled.
        val vehicleSound = Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let { json ->
            val soundMap: MutableMap<String, VehicleSound> = getVehicleSoundMap(gson, json)
            getVehicleSound(soundMap, vehicleId)
        } ?: getVehicleSound(null, vehicleId)

        // Only an explicit true disables notifications; null and false both count as enabled.
        return !(vehicleSound.isDisabled == true)
    }

    fun getTripStartSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // The NOTIFY after ?: applies only when no settings string is stored. When settings exist
        // but lack this vehicle or its tripStart, the private resolver's ALL_DONE fallback
        // applies, so the two absent cases give different sounds.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getTripStartSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getTripEndedSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // Same two cases as trip start: ALL_DONE for an incomplete stored tripComplete entry,
        // NOTIFY when nothing is stored.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getTripEndedSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getLowFuelSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // An incomplete stored lowFuel entry gives CHIME, but no stored settings give NOTIFY.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getLowFuelSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getSpeedSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // For speed, the resolver's fallback and the no-preference value are both NOTIFY, so both
        // absent cases agree.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getSpeedSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getSeatbeltSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getSeatbeltSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getOilLevelSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getOilLevelSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getOilTemperatureSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getOilTemperatureSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getOilPressureSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getOilPressureSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getTirePressureSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getTirePressureSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getTowAlertSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // An incomplete stored towing entry gives ALARM_PULSE, but no stored settings give NOTIFY.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getTowAlertSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getDisturbanceSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // An incomplete stored disturbance entry gives CHIME, but no stored settings give NOTIFY.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getDisturbanceSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getEngineLightSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // An incomplete stored checkEngine entry gives WARNING_BELL, but no stored settings give
        // NOTIFY; lowBattery, dtc and recalls behave the same way.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getEngineLightSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getLowBatterySoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getLowBatterySoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getDtcSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getDtcSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getRecallSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getRecallSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    fun getGeofenceSoundNotification(
        context: Context,
        gson: Gson,
        geofenceId: String
    ): NotificationSound {
        // Reads the separate geofence preference. With nothing stored the result is NOTIFY;
        // otherwise getGeofenceSoundNotification decides from the entry that getGeofenceSound
        // finds or creates.
        return Preference.SOUND_GEOFENCE_SETTINGS.getValue(context)?.let {
            getGeofenceSoundNotification(getGeofenceSound(getGeofenceSoundMap(gson, it), geofenceId))
        } ?: NotificationSound.NOTIFY
    }

    fun getMaintenanceReminderSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // The public and private overloads share a name and differ only by parameters; this one
        // reads the preference and the private one resolves with a NOTIFY fallback.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getMaintenanceReminderSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    private fun getMaintenanceReminderSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.maintenanceReminder == null || this.maintenanceReminder?.sound == null
                || this.maintenanceReminder?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.maintenanceReminder!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.maintenanceReminder!!.notificationSound
            }
        }
    }

    fun getLowBrakeFluidSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            // Brake fluid settings are stored under brakeFluidLevel and resolve with a NOTIFY
            // fallback.
            getLowBrakeFluidSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.NOTIFY
    }

    private fun getLowBrakeFluidSoundNotification(vehicleSound: VehicleSound?): NotificationSound {
        return with(vehicleSound) {
            if (this == null || this.brakeFluidLevel == null || this.brakeFluidLevel?.sound == null
                || this.brakeFluidLevel?.useDefault == null
            ) {
                NotificationSound.NOTIFY
            } else if (this.brakeFluidLevel!!.useDefault!!) {
                NotificationSound.DEFAULT
            } else {
                this.brakeFluidLevel!!.notificationSound
            }
        }
    }

    /**
     * Always ALARM_PULSE, whatever is stored; setupChannels uses its soundResId for the
     * crash-detection channel sound.
     */
    fun getLightIncidentSoundNotification(): NotificationSound {
        return NotificationSound.ALARM_PULSE
    }

    fun getBluetoothReminderSoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        // The no-preference value is WARNING_BELL, the same as the private resolver's fallback, so
        // both absent cases give the same sound.
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getBluetoothReminderSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.WARNING_BELL
    }

    fun getDeviceBatterySoundNotification(
        context: Context,
        gson: Gson,
        vehicleId: String
    ): NotificationSound {
        return Preference.SOUND_VEHICLE_SETTINGS.getValue(context)?.let {
            getBluetoothReminderSoundNotification(
                getVehicleSound(
                    getVehicleSoundMap(gson, it),
                    vehicleId
                )
            )
        } ?: NotificationSound.WARNING_BELL
    }

    /**
     * Format and return title with label to speed limit threshold value
     * @return - [String] - speed limit title value formatted in the correct units of measurement,
     * along with mile per hours or kilometers per hour label.
     *
     * @param context - [Context] - instance of Context to get string resources from
     * @param title - [String] - speed limit title with a threshold value to be converted
     * to the user's current speed units of measurement
     * */
    fun getFormattedSpeedLimitTitle(context: Context, title: String): String {
        // Fetches UnitConversionManager from Koin's default scope of the application; the
        // application context must be an App, or the cast throws ClassCastException.
        val unitConversionManager =
            (context.applicationContext as App).getDefaultScope().get<UnitConversionManager>()
        // Any title that does not contain the mph text (in any case) is treated as km/h, even if
        // it names no unit at all.
        val incomingUnit = if (title.contains(context.getString(R.string.mph), true))
            context.getString(R.string.mph) else context.getString(R.string.kmph)
        val currentUnits = when (unitConversionManager.speedUnit) {
            SpeedUnit.MILES_PER_HOUR -> context.getString(R.string.mph)
            else -> context.getString(R.string.kmph)
        }
        // When the title is already in the user's unit it is returned untouched, with its original
        // number format.
        if (incomingUnit == currentUnits) {
            return title
        }

        // An empty extraction makes toFloat() below throw NumberFormatException. A comma separator
        // is read as a point.
        val incomingSpeedLimit = getDigitFromString(title, incomingUnit)
        // The converter is chosen by the incoming unit. For example, if it turns 50.0 into 80.47,
        // roundToInt gives 80.
        val speedLimitAtThreshold = unitConversionManager
            .getConverter(
                if (incomingUnit == context.getString(R.string.kmph))
                    SpeedUnit.KILOMETERS_PER_HOUR
                else
                    SpeedUnit.MILES_PER_HOUR
            )
            .convert(incomingSpeedLimit.replace(',', '.').toFloat())
            .roundToInt()
        // The split key is the number, at most one non-word character and the unit in any case, as
        // getDigitFromString matches them, for example "50 mph" or "50MPH".
        val titleSpeedLimitPartsList =
            title.split(Regex("${Regex.escape(incomingSpeedLimit)}\\W?${Regex.escape(incomingUnit)}", RegexOption.IGNORE_CASE))
        // The pattern always prints one decimal, so the rounded 80 appears as "80.0". A
        // DecimalFormat built from a pattern alone uses the default locale's symbols, so the point
        // may print as a comma.
        val decimalFormat = DecimalFormat("####0.0")
        // When the split key occurs once, "High Speed (50 mph)" splits into "High Speed (" and
        // ")". The result is the first part, the new number, a space, the user's unit and the last
        // part.
        return titleSpeedLimitPartsList.first() +
                decimalFormat.format(speedLimitAtThreshold) +
                " ${currentUnits}" +
                (titleSpeedLimitPartsList.lastOrNull() ?: "")
    }

    fun customizeNotificationTitle(
        context: Context,
        titleFromActivityObject: String,
        notificationType: ActivityMotionStreamType
    ): String {
        // Only three stream types change the title. Geofence enter and exit get fixed strings and
        // ignore the incoming title, and HIGH_SPEED gets its speed converted. Every other type
        // returns the title as given.
        var titleResult = titleFromActivityObject
        when (notificationType) {
            ActivityMotionStreamType.ENTER_GEOFENCE -> {
                titleResult =
                    context.getString(R.string.settings_notifications_geofence_enter)
            }
            ActivityMotionStreamType.EXIT_GEOFENCE -> {
                titleResult =
                    context.getString(R.string.settings_notifications_geofence_exit)
            }
            ActivityMotionStreamType.HIGH_SPEED -> {
                titleResult =
                    getFormattedSpeedLimitTitle(context, titleFromActivityObject)
            }
            else -> {
                //Keep original title
            }
        }
        return titleResult
    }

    /**
     * Find and extract digit from the [input] before or/and after the [speedPrefix]
     * @return - [String] - extracted speed value from the [input]
     *
     * @param input - [String] - string with speed values to be extracted
     * @param speedPrefix - [String] - speed prefix value (unit speed label)
     * Example - for string value "High Speed (80.7mph)" --> "mph"
     * */
    private fun getDigitFromString(input: String, speedPrefix: String): String {
        //Find any decimal separator
        val containsSpeedPrefix = input.contains(speedPrefix, true)
        // The title's decimal separator does not follow the device's locale, so a point or a comma
        // is recognised.
        val separator = "[.,]"
        // With the unit present, the primary pattern needs a text edge or non-word character on
        // each side. Between them sit 1 to 3 digits, an optional 1 to 2 digit fraction, at most
        // one non-word character and the unit, for example "(80.7mph)" in "High Speed (80.7mph)".
        val regex = if (containsSpeedPrefix) {
            Pattern.compile("(\\A|\\W)\\d{1,3}($separator\\d{1,2})?\\W?$speedPrefix(\\z|\\W)", Pattern.CASE_INSENSITIVE)
        } else {
            // Without the unit in the input, any number of the same shape bounded by text edges or
            // non-word characters is accepted.
            Pattern.compile("(\\A|\\W)\\d{1,3}($separator\\d{1,2})?(\\z|\\W)")
        }
        val result = findMatchAndExtractDigit(regex, input, separator)
        // A hit from the primary pattern ends the search; the looser pattern below runs only when
        // the primary finds nothing.
        if (result.isNotEmpty()) return result
        // The fallback only needs a non-digit before the number and, with a unit, nothing after
        // it, so "Speed:50mphs" matches ":50mph" where the primary fails on the trailing "s".
        // Neither pattern matches four or more digits, because the character before the last three
        // digits is itself a digit.
        val secondaryRegex = if (containsSpeedPrefix) {
            Pattern.compile("(\\A|[^\\d])\\d{1,3}($separator\\d{1,2})?\\W?$speedPrefix", Pattern.CASE_INSENSITIVE)
        } else {
            Pattern.compile("(\\A|[^\\d])\\d{1,3}($separator\\d{1,2})?(\\z|[^\\d])")
        }
        return findMatchAndExtractDigit(secondaryRegex, input, separator)
    }

    private fun findMatchAndExtractDigit(
        regex: Pattern,
        input: String,
        separator: String
    ): String {
        val matcher: Matcher = regex.matcher(input)
        var resultMatch = ""
        // Only the last match is kept, so in "60 mph then 80 mph" the later " 80 mph" wins and
        // "80" is returned.
        while (matcher.find()) {
            resultMatch = matcher.group()
        }
        if (resultMatch.isNotEmpty()) {
            // Strips the boundary characters and unit by taking the first number shape inside the
            // match, so "(80.7mph)" gives "80.7". Both callers' patterns put such a number in
            // every match; no match at all leaves the result empty.
            val digitRegex = Pattern.compile("\\d{1,3}($separator\\d{1,2})?")
            val matcherDigit: Matcher = digitRegex.matcher(resultMatch)
            resultMatch = if (matcherDigit.find())
                matcherDigit.group() else ""
        }
        return resultMatch
    }
}
