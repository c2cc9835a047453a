/*
 * Runs two parts of device onboarding: it polls the API after a vehicle connects until its VIN
 * details can be used, and it builds a help message from user and device details. vehicleConnected
 * starts one IO coroutine in viewModelScope. That coroutine polls every PULL_DELAY seconds, stores
 * the detected vehicle image in VehiclesStorage when one is found, and ends by posting the vehicle
 * id on finishOnboardingEvent. setImei has to be called before buildMessage for the IMEI to show
 * up in the message. Otherwise buildMessage formats an empty string.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.libraries.resourceManager.domain.datasource.ResourceManager
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OnboardingViewModel(
  private val app: Application,
  private val mojioClient: MojioClient,
  private val dataPersistenceManager: DataPersistenceManager,
  private val userInteractor: UserInteractor,
  private val resourceManager: ResourceManager
) : ViewModel() {

  var connectedDeviceCount = 0

  /**
   * This is the number of seconds after which polling stops waiting for an image. It is compared
   * with the elapsed time measured from the start of the coroutine.
   */
  private val pullTimeout = app.resources.getInteger(R.integer.vin_details_pull_timeout_in_sec)
  /**
   * Only the first vehicleConnected call during this ViewModel's lifetime starts polling. Later
   * calls return at once, whatever vehicle id they pass.
   */
  private var isConnectedFirstTime = true

  val finishOnboardingEvent: LiveData<ConsumableEvent<String>>
    get() = _finishOnboardingEvent
  private val _finishOnboardingEvent = MutableLiveData<ConsumableEvent<String>>()

  private var imei: String = ""

  fun vehicleConnected(vehicleId: String) {
    if (isConnectedFirstTime) {
      isConnectedFirstTime = false
    } else {
      return
    }

    viewModelScope.launch(Dispatchers.IO) {
      val startLocalTime = LocalTimeUtils.getCurrentLocalTime(app)
      // If v2Api is null, the coroutine ends without posting finishOnboardingEvent.
      val api = mojioClient.v2Api ?: return@launch

      // This flag is set once a poll finds that the timeout has passed, or finds a VIN without an
      // image. The next poll then finishes even without an image.
      var vinDetailsFetchFinishFlag = false
      // Result of the previous poll: no VIN and no trips reported yet
      var isVehicleVinEmpty = false

      while (isActive) {
        // Failed requests are retried with no limit, and the timeout is checked only after a
        // successful response.
        val vehicle = try {
          api.getVehicleInfo(vehicleId)
        } catch (exception: Exception) {
          // If an exception is thrown, we retry the request until we succeed.
          delay(TimeUnit.SECONDS.toMillis(PULL_DELAY))
          continue
        }

        val isVehicleVinExists: Boolean = !vehicle.vin.isNullOrBlank()
        val isVehicleImageExists: Boolean = !vehicle.vinDetails?.detectedImageUrl.isNullOrBlank()

        val isPullIntervalPassed =
          LocalTimeUtils.getElapsedSeconds(app, startLocalTime) >= pullTimeout

        // Finishing needs the previous poll not to have been VIN-empty. After that, it needs
        // either a VIN and an image now, or the flag set by an earlier poll. Example: poll 1
        // returns a VIN but no image, so it does not finish and sets the flag. Poll 2, ten seconds
        // later, finishes with whatever it gets back.
        val isHandlerFinishFlagTriggered =
          !isVehicleVinEmpty && (isVehicleVinExists && isVehicleImageExists || vinDetailsFetchFinishFlag)

        if (isHandlerFinishFlagTriggered) {
          // Without an image the loop still ends, but nothing is stored.
          if (isVehicleImageExists) {
            val vinDetails = vehicle.vinDetails
            if (vinDetails != null) {
              VehiclesStorage.addVehicle(
                VehiclesStorage.Vehicle().apply {
                  this.vehicleId = vehicleId
                  color = vehicle.vinDetails?.detectedImageColor
                  // A null image url or colour is stored as an empty string.
                  vehicleImage = VehiclesStorage.Vehicle.VehicleImage(
                    _url = vinDetails.detectedImageUrl ?: "",
                    _hex = vinDetails.detectedImageColor ?: "",
                    year = "${vinDetails.year}",
                    model = vinDetails.model,
                    make = vinDetails.make
                  )
                }
              )

              dataPersistenceManager.write(vehicle)
            }

            VehiclesStorage.syncNeeded()
          }

          break
        }

        // This is computed after the finish check, so it applies to the next poll. A vehicle with
        // no VIN and no current or last trip blocks finishing, even after the timeout, until a
        // later poll shows a VIN or a trip.
        isVehicleVinEmpty =
          !isVehicleVinExists && vehicle.currentTrip == null && vehicle.lastTripId == null

        if (isPullIntervalPassed || (isVehicleVinExists && !isVehicleImageExists)) {
          vinDetailsFetchFinishFlag = true
        }

        delay(TimeUnit.SECONDS.toMillis(PULL_DELAY))
      }

      // postValue is used because this runs on an IO thread, not the main thread.
      _finishOnboardingEvent.postValue(ConsumableEvent(vehicleId))
    }
  }

  fun setImei(imei: String?) {
    // A null value is stored as an empty string, so buildMessage always formats a non-null value.
    this.imei = imei ?: ""
  }

  fun buildMessage(): String {
    val signature = resourceManager.getString(
      res = R.string.need_help_onboarding_letter_message_signature,
      args = arrayOf(resourceManager.getString(R.string.app_name))
    )

    val introduction =
      resourceManager.getString(R.string.need_help_onboarding_letter_message_main)
    val readOnly =
      resourceManager.getString(R.string.need_help_onboarding_letter_message_do_not_edit)

    val user = userInteractor.getUser()

    val name = UserUtils.getName(user)
    // Without a name, the name line is left out entirely instead of being formatted with an empty
    // value.
    val nameInfo = if (name.isNotEmpty()) {
      resourceManager.getString(
        res = R.string.need_help_onboarding_letter_message_name_placeholder,
        args = arrayOf(name)
      ) ?: ""
    } else {
      ""
    }

    val phoneNumber =
      UserUtils.getPhoneNumber(user, ResourceUtils.getLocale(app)) ?: ""
    val email = user?.emails?.firstOrNull()?.address ?: ""
    val iemiWithDots = AssetDeviceUtils.getFormattedImei(imei, 5)
    val osName = resourceManager.getString(R.string.need_help_onboarding_letter_message_OS_name)
    val osVersion = Build.VERSION.RELEASE
    var manufacturer = Build.MANUFACTURER
    // Only the first character is uppercased, for example "acme" becomes "Acme".
    if (manufacturer.isNotEmpty()) {
      manufacturer =
        manufacturer.replaceFirst(manufacturer[0], manufacturer[0].uppercaseChar(), false)
    }
    val model = Build.MODEL
    val appVersionName =
      app.packageManager.getPackageInfo(app.applicationInfo.packageName, 0).versionName
    val timezone = TimeZone.getDefault()
    // inDaylightTime reports whether DST is in effect right now, so the short name matches the
    // current period.
    val timeZoneLabel = "${timezone.id} ${timezone.getDisplayName(timezone.inDaylightTime(Date()), TimeZone.SHORT)}"

    // The arguments fill the user-info template by position, so their order must match the
    // placeholders in that string resource.
    val userInfo = resourceManager.getString(
      res = R.string.need_help_onboarding_letter_message_user_info,
      args = arrayOf(
        nameInfo,
        phoneNumber,
        email,
        iemiWithDots,
        "$osName $osVersion",
        manufacturer,
        model,
        appVersionName,
        timeZoneLabel
      )
    )

    // Sections are joined by blank lines in this order: introduction, signature, do-not-edit
    // notice, then user details.
    return "$introduction\n\n$signature\n\n$readOnly\n\n$userInfo"
  }

  companion object {
    private const val PULL_DELAY = 10L
  }
}
