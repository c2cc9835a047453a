/*
 * Maps named settings to keys in one private SharedPreferences file and reads and writes them by
 * type. Each enum entry carries its storage key, and every getter and setter resolves the file
 * through the companion's getPrefs on each call. A null Context therefore makes reads return the
 * caller's default or null, and makes writes do nothing. Optional key suffixes let one entry
 * address many stored keys, which the companion's prefix helpers can list or delete in bulk, and
 * objects are kept as Gson JSON strings.
 */
package io.moj.motion.base.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Each entry pairs the key string used in the file with a clearOnLogout flag. The key, not the
 * entry name, is what gets persisted, so renaming an entry keeps stored data reachable, while
 * changing a key string leaves values already written under the old key unread.
 */
enum class Preference(
  val key: String,
  val clearOnLogout: Boolean
    ) {
    ENVIRONMENT("environment", false),

    ENVIRONMENT_URL_IDENTITY("environment.url.identity", false),
    ENVIRONMENT_URL_V1_API("environment.url.v1Api", false),
    ENVIRONMENT_URL_LEGACY_API("environment.url.legacyApi", false),
    ENVIRONMENT_URL_SF_API("environment.url.sfApi", false),
    ENVIRONMENT_URL_PUSH("environment.url.push", false),
    ENVIRONMENT_URL_SERVICE("environment.url.service", false),
    ENVIRONMENT_URL_SERVICELINK("environment.url.servicelink", false),
    ENVIRONMENT_URL_WEBSOCKET("environment.url.websocket", false),

    ENVIRONMENT_URL_IMAGE("environment.url.image", false),

    FCM_INSTANCE_ID("fcm.instanceId", false),
    GCM_INSTANCE_ID("gcm.instanceId", false),
    FCM_EXPIRED_INSTANCE_ID("fcm.instanceId.expired", false),
    FCM_INSTANCE_ID_FOR_OLD_SENDER_ID(
        "gcm.instanceId.oldSenderId",
        false),

    PRIMARY_USER("user.primary.id", true),
    USER_EMAIL("user.email", true),
    USER_CREATED_ON_TIME("user.createdOnTime", true),
    DEVICE_ID("user.device.id", true),

    NETWORK_ERROR_DISMISS_TIME("ui.networkErrorDismissTime", true),

    GEOFENCE_SEARCH_HISTORY("ui.geofenceSearchHistory", true),
    GAS_STATIONS_HISTORY("ui.gasStationsHistory", true),
    PARKING_SEARCH_HISTORY("ui.parkingSearchHistory", true),
    SESSION_START_TIME("ui.sessionStartTime", true),
    MEASUREMENT_UNIT("ui.measurementUnit", false),

    SELECTED_ASSET("data.selectedAsset", true),

    CONNECTED_DEVICES_COUNT("data.connectedDevicesCount", true),
    VEHICLE_STATUS("data.vehicleStatus", true),
    RECALLS_READ_TIMESTAMP("data.recallsReadTimestamp", true),
    FCM_DEVICE_UUID("gcm.deviceGuid", false),
    LOCAL_TIME_OFFSET("settings.localTimeOffset", true),
    ALLSTATE_SEARCH_HISTORY("ui.allstateSearchHistory", true),

    SHOW_SOS_CARD("ui.showSosCard", false),
    SOUND_VEHICLE_SETTINGS("settings.vehicleSoundMap", true),
    SOUND_GEOFENCE_SETTINGS("settings.geofenceSoundMap", true),

    SHOW_VEHICLE_SCAN_FULL_SCREEN_ANIMATION("ui.showVehicleScanAnimation", false),

    SHOW_GLOVEBOX_AUTHENTICATION("ui.showGloveboxAuthentication", true),

    FUEL_MISSING_IMAGE_FLOW_NEW_USER_SHOW("ui.FuelMissingImageFlowNewUserShow", true),
    SHOW_DEBUG_INFO("ui.ShowDebugInfo", false),
    /**
     * The key ends in a dot so suffixed keys form a group: setValue(context, 1, "abc") writes
     * "ui.ShowDebugInfo.HideSelected.abc", and getListWithPrefix with this key finds every such
     * entry.
     */
    HIDE_SELECTED_DEBUG_INFO("ui.ShowDebugInfo.HideSelected.", false),
    SHOW_BUSINESS_CARD("ui.BusinessCard", false),
    HIDE_CREATE_GEOFENCE_CARD("ui.GeofenceCard", false),

    DONT_SHOW_LOCATION_SERVICE_AGAIN("DontShowLocationServiceAgain", true),
    APPLICATION_CRASHLOG("crashlog", false),

    CREATE_GEOFENCE_TOOLTIP_CLOSED("ui.CreateGeofenceTooltipClosed", true),

    SHOW_FIRST_TIRE_SCAN_COMPLETED_SCREEN("ui.ShowFirstTireScanCompletedScreen", false),
    TIRE_SCAN_IS_FIRST_TIME_OPENED("ui.TireScanIsFirstTimeOpened", false),

    GAS_STATION_SORT_PREF("data.selectedGasStationSorting", true),
    GAS_STATION_FILTER_PREF("data.selectedGasStationFilter", true),
    GAS_STATION_LOCATION_PREF("data.selectedGasStationLocation", true),

    TIMELINE_LAST_UPDATE_TIMESTAMP("timeline.lastUpdateTimestamp", true),

    EMERGENCY_LIGHT_INCIDENT_ID("EmergencyLightIncident.incident_id", true),

    AUDI_DEALER_FAVORITE_FIRST_LAUNCH("AudiDealer.FavoriteFirstLaunch", true),

    SVL_STATE_MAP("SVLStateMap", true),
    FAVORITE_DEALERSHIP_ID("FavoriteDealershipId", true),
    DEALERSHIP_INFO("DealershipInfo", true),

    FIREBASE_UUID("firebase.Id", true),
    FIREBASE_UUID_FOR_OLD_SENDER_ID("firebase.Id.oldSenderId", false),

    TERMINAL_UUID("terminal.uuid", true),
    TERMINAL_UUID_FOR_OLD_SENDER_ID("terminal.uuid.oldSenderId", false),

    SMART_FUEL_NOTIFICATION_ENABLED("ui.SmartFuelNotificationEnabled", false),
    SMART_FUEL_NOTIFICATION_LANDING_SHOWN("ui.SmartFuelLandingShow", false),

    GB_STATUS("gbStatus", true),
    GB_TOKEN("gbToken", true),

    SHOWN_INCIDENTS_ID("EmergencyShownIncidentsId", false),

    BATTERY_WARNING_SHOWN_FOR_DEVICES("BatteryWarningShownForDevices", true),

    ONBOARDING_EDUCATION_CAROUSEL_STARTED("OnboardingEducationCArouseleStarted", true),
    ONBOARDING_EDUCATION_CAROUSEL_FINISHED("OnboardingEducationCArouseleFinished", true),
    EMERGENCY_INCIDENTS_TYPE("EmergencyIncidentType", true),

    RATING_PROMPT_LAST_DATE("RatingPromptLasDate", true),
    RATING_PROMPT_REQUIRED("RatingPromptRequired", true),

    APP_REVIEW_ACCOUNT_READY("TimelineWasOpenedWithCorrectState", true),
    APP_REVIEW_LAST_DATE("LastAppReviewShown", true);

    /**
     * Returns null when the context is null or nothing is stored under the key; there is no suffix
     * parameter here, so suffixed keys need the Int or Long getters.
     */
    fun getValue(context: Context): String? {
      return getPrefs(context)?.getString(key, null)
    }

    fun getBooleanValue(context: Context, defaultValue: Boolean): Boolean {
      // The elvis fallback covers a null context; when the file exists but lacks the key,
      // getBoolean itself returns defaultValue.
      return getPrefs(context)?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun getIntValue(
        context: Context,
        defaultValue: Int,
        keySuffix: String = ""
        ): Int {
      // The stored key is key + keySuffix, so a key "a.b" with suffix "7" reads "a.b7"; the empty
      // default suffix leaves the plain key.
      return getPrefs(context)?.getInt(key + keySuffix, defaultValue) ?: defaultValue
    }

    fun getLongValue(context: Context, defaultValue: Long = 0, keySuffix: String = ""): Long {
      return getPrefs(context)?.getLong(key + keySuffix, defaultValue) ?: defaultValue
    }

    fun setValue(context: Context, value: Boolean) {
      // Writes go through apply(), so later reads see the change at once while the disk write
      // happens asynchronously.
      getPrefs(context)?.edit()?.putBoolean(key, value)?.apply()
    }

    fun setValue(context: Context, value: Int, keySuffix: String = "") {
      getPrefs(context)?.edit()?.putInt(key + keySuffix, value)?.apply()
    }

    fun setValue(context: Context, value: Long, keySuffix: String = "") {
      getPrefs(context)?.edit()?.putLong(key + keySuffix, value)?.apply()
    }

    fun setValue(context: Context, value: String?, immediate: Boolean = false) {
      // Inside this scope block, commit() and apply() are called on the Editor itself, so
      // immediate=true waits for the disk write; a null value removes the key instead of storing
      // null.
      getPrefs(context)?.edit()?.putString(key, value)?.apply {
        // commit() writes synchronously, apply() in the background
        if (immediate)
          commit()
        else
          apply()
      }

    }

    /**
     * Checks only the bare key, so values written with a keySuffix are not detected; returns false
     * when the context is null.
     */
    fun isSet(context: Context): Boolean {
      if (getPrefs(context) != null) {
        return getPrefs(context)!!.contains(key)
      }

      return false
    }

    fun remove(context: Context, keySuffix: String = "") {
      // Only the suffixed key is removed; the bare key and keys with other suffixes stay.
      getPrefs(context)?.edit()?.remove(key + keySuffix)?.apply()
    }

    fun putStringSet(context: Context, value: Set<String>) {
      getPrefs(context)?.edit()?.putStringSet(key, value)?.apply()
    }

    fun getStringSet(context: Context): Set<String>? {
      // Returns null when the key is missing or the context is null.
      return getPrefs(context)?.getStringSet(key, null)
    }

    /**
     * Serializes obj with a new Gson into a JSON string under the key; a null context drops the
     * write without notice.
     */
    fun putObject(context: Context, obj: Any) {
      val prefs = getPrefs(context)
      val gson = Gson()
      if (prefs != null) {
        val editor = prefs.edit()
        editor.putString(key, gson.toJson(obj))
        editor.apply()
      }
    }

    /**
     * Parses the stored JSON back with the given Type, so generic types need a full Type such as
     * one from a TypeToken. Yields null cast to T when the context is null, the key is absent
     * (Gson returns null for a null string), or parsing throws, because the exception is
     * swallowed.
     */
    fun <T> getObject(context: Context, type: Type): T {
      val prefs = getPrefs(context)
      val gson = Gson()
      var ret: Any? = null
      val str = prefs?.getString(key, null)
      try {
        ret = gson.fromJson<Any>(str, type)
      } catch (exception: Exception) {
      }
      return ret as T
    }

    companion object {

      private val FILE = "preferences"

      /**
       * Linear scan over all entries comparing stored keys, returning the first match or null; it
       * maps a raw key read from the file back to its entry.
       */
      fun fromKey(key: String): Preference? {
        for (p in values()) {
          if (p.key == key) {
            return p
          }
        }
        return null
      }

      fun getPrefs(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)
      }

      /**
       * Returns key names, not values, in the map's iteration order, or an empty list for a null
       * context. Matching is plain startsWith, so the prefix "ui.ShowDebugInfo" returns
       * SHOW_DEBUG_INFO's own key as well as the HideSelected group.
       */
      fun getListWithPrefix(context: Context?, prefix: String): List<String> {
        val list: MutableList<String> = ArrayList()
        val sharedPreferences = getPrefs(context)
        if (sharedPreferences != null) {
          val keys = sharedPreferences.all.keys
          for (key in keys) {
            if (key.startsWith(prefix)) {
              list.add(key)
            }
          }
        }
        return list
      }

      /**
       * Every matching key is removed through a single editor that is applied once after the loop,
       * so the removals are written together as one change.
       */
      fun clearListWithPrefix(context: Context?, prefix: String) {
        val sharedPreferences = getPrefs(context)
        if (sharedPreferences != null) {
          val editor = getPrefs(context)?.edit()
          val keys = sharedPreferences.all.keys
          for (key in keys) {
            if (key.startsWith(prefix) && editor != null) {
              editor.remove(key)
            }
          }
          editor?.apply()
        }
      }
    }
  }
