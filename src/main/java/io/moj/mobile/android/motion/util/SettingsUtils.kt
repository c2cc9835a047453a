package io.moj.mobile.android.motion.util

import android.content.Context
import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.java.sdk.model.stream.Settings
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.VehicleActivitySettings
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.util.UnitConversionManager

object SettingsUtils {
  /**
   * @return The default speed threshold to use to enable a "speed activity" for a vehicle
   */
  fun getDefaultSpeedActivityThreshold(context: Context, unitManager: UnitConversionManager): Int {
    // These resources are in kilometers and miles respectively
    val res = when (unitManager.speedUnit == SpeedUnit.KILOMETERS_PER_HOUR) {
      true -> R.integer.notification_speed_threshold_default_kmph
      false -> R.integer.notification_speed_threshold_default_miles
    }

    return context.resources.getInteger(res)
  }

  /**
   * @param unitManager A [UnitConversionManager] held onto by the invoker so that we don't have to
   * instantiate them here
   * @param settings Settings that may already exist for an activity. If they hold no speed
   * threshold, the default threshold is returned.
   * @return The speed activity threshold, in converted units (miles or kilometers)
   */
  fun getSpeedActivityThreshold(
          context: Context,
          unitManager: UnitConversionManager,
          settings: VehicleActivitySettings?): Int {
    // A missing threshold, or one SanityUtils.isNull flags, falls back to the default, which is
    // already in the user's unit and is not converted again.
    return if (settings == null
            || settings.speedThreshold == null
            || SanityUtils.isNull(settings.speedThreshold)) {
      getDefaultSpeedActivityThreshold(context, unitManager)
    } else {
      // Convert the threshold the settings hold to the user's preferred unit
      Math.round(unitManager.convert(settings.speedThreshold!!))
    }
  }

  /**
   * The initial activity settings, used to populate the notification toggles in the activities screen.
   */
  fun createNewSettings(): Settings {
    // Trip-completed and speed activities start off; every other activity set here starts on.
    val settings = Settings()
    settings.enableTripStartActivity = true
    settings.enableTripCompletedActivity = false
    settings.enableLowFuelActivity = true
    settings.enableSpeedActivity = false
    settings.enableTowActivity = true
    settings.enableCheckEngineActivity = true
    settings.enableDtcActivity = true
    settings.enableLowBatteryActivity = true
    settings.enableRecallActivity = true
    settings.enableServiceBulletinActivity = true

    return settings
  }
}
