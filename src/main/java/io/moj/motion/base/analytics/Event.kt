/*
 * Defines every analytics event as an enum constant whose key string is the event name sent to
 * Segment, plus the helpers that send those events. Calling track on a constant first reads the
 * app_analytics_enabled boolean resource. When the flag is true, the key and optional Properties
 * go to Segment, and when the Koin-provided logger bootstrapper reports debug enabled, a
 * timestamped copy also goes to AnalyticEventPersist on an IO coroutine. The companion holds
 * property-name strings and login identification for Segment and Intercom, which also flushes a
 * stored crash log. It also has a key-to-constant lookup and two notification helpers that build
 * Properties and route them through track on fixed constants.
 */
package io.moj.motion.base.analytics

import android.content.Context
import android.content.res.Resources
import com.segment.analytics.Analytics
import com.segment.analytics.AnalyticsContext
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration
import io.moj.java.sdk.model.User
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.motion.base.R
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.libraries.log.Log
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Each constant's key, not its Kotlin name, is what Segment receives and what fromKey matches.
 * Renaming a constant therefore leaves recorded data unchanged, while editing a key starts a new
 * event name and stops fromKey from resolving the old text. Keys mostly read Screen-Element-Action
 * joined by dashes, but several depart from their constant names, as noted below. values() returns
 * the constants in declaration order, and fromKey scans them in that order.
 */
enum class Event(val key: String) {

    /**
     * The key is the literal text "Null", so fromKey("Null") returns this constant, while an
     * unknown key makes fromKey return Kotlin null; callers can tell the two outcomes apart.
     */
    NULL("Null"),

    /**
     * Generic timeout key with no screen segment, unlike the screen-scoped timeout constants
     * below, which each carry a prefix such as Splash- or Login- and are counted as separate event
     * names.
     */
    TIMEOUT("Timeout"),

    /**
     * Each splash step has its own timeout key ending in "-Timeout", so a slow step shows up under
     * its own name rather than under the generic TIMEOUT key.
     */
    SPLASH_GET_USER_TIMEOUT("Splash-Get-User-Timeout"),
    SPLASH_REMOVE_OLD_OBSERVER_TIMEOUT("Splash-Remove-Old-Observer-Timeout"),
    SPLASH_UPDATE_OBSERVER_TIMEOUT("Splash-Update-Observer-Timeout"),
    SPLASH_GET_VEHICLES_TIMEOUT("Splash-Get-Vehicles-Timeout"),
    SPLASH_GET_MOJIOS_TIMEOUT("Splash-Get-Mojios-Timeout"),

    /**
     * Login keys start with "Login-" followed by a screen segment, so the same control name on two
     * screens, such as SignIn, yields two distinct keys.
     */
    LOGIN_SPLASH_SIGN_UP_TAPPED("Login-Splash-SignUp-Tapped"),
    LOGIN_SPLASH_SIGN_IN_TAPPED("Login-Splash-SignIn-Tapped"),

    /**
     * Phone sign-in keys take "Login-SignInPhone-" plus a control and "-Tapped" for taps,
     * "-Success" for the success key, and "-Error-" plus a cause for each failure key.
     */
    LOGIN_SIGN_IN_PHONE_COUNTRY_CODE_SELECTOR_TAPPED("Login-SignInPhone-CountryCodeSelector-Tapped"),
    LOGIN_SIGN_IN_PHONE_PHONE_TAPPED("Login-SignInPhone-Phone-Tapped"),
    LOGIN_SIGN_IN_PHONE_PASSWORD_TAPPED("Login-SignInPhone-Password-Tapped"),
    LOGIN_SIGN_IN_PHONE_PASSWORD_SHOW_TAPPED("Login-SignInPhone-Password-Show-Tapped"),
    LOGIN_SIGN_IN_PHONE_PASSWORD_HIDE_TAPPED("Login-SignInPhone-Password-Hide-Tapped"),
    LOGIN_SIGN_IN_PHONE_SIGN_IN_TAPPED("Login-SignInPhone-SignIn-Tapped"),
    LOGIN_SIGN_IN_PHONE_BACK_TAPPED("Login-SignInPhone-Back-Tapped"),
    LOGIN_SIGN_IN_PHONE_FORGOT_PASSWORD_TAPPED("Login-SignInPhone-ForgotPassword-Tapped"),
    LOGIN_SIGN_IN_PHONE_SIGN_IN_EMAIL_TAPPED("Login-SignInPhone-SignInEmail-Tapped"),
    /**
     * Success and each Error key below are separate strings, so a total of sign-in attempts from
     * these events means adding the success key to every error key.
     */
    LOGIN_SIGN_IN_PHONE_SUCCESS("Login-SignInPhone-Success"),
    LOGIN_SIGN_IN_PHONE_ERROR_PHONE_INVALID("Login-SignInPhone-Error-PhoneInvalid"),
    LOGIN_SIGN_IN_PHONE_ERROR_PASSWORD_INVALID("Login-SignInPhone-Error-PasswordInvalid"),
    LOGIN_SIGN_IN_PHONE_ERROR_NO_ACCOUNT("Login-SignInPhone-Error-NoAccount"),
    LOGIN_SIGN_IN_PHONE_ERROR_TIMEOUT("Login-SignInPhone-Error-Timeout"),

    /**
     * The email sign-in set mirrors the phone set entry for entry, with "SignInEmail" as the
     * screen segment; the cross-link key here points the other way, to "SignInPhone".
     */
    LOGIN_SIGN_IN_EMAIL_EMAIL_TAPPED("Login-SignInEmail-Email-Tapped"),
    LOGIN_SIGN_IN_EMAIL_PASSWORD_TAPPED("Login-SignInEmail-Password-Tapped"),
    LOGIN_SIGN_IN_EMAIL_PASSWORD_SHOW_TAPPED("Login-SignInEmail-Password-Show-Tapped"),
    LOGIN_SIGN_IN_EMAIL_PASSWORD_HIDE_TAPPED("Login-SignInEmail-Password-Hide-Tapped"),
    LOGIN_SIGN_IN_EMAIL_SIGN_IN_TAPPED("Login-SignInEmail-SignIn-Tapped"),
    LOGIN_SIGN_IN_EMAIL_BACK_TAPPED("Login-SignInEmail-Back-Tapped"),
    LOGIN_SIGN_IN_EMAIL_FORGOT_PASSWORD_TAPPED("Login-SignInEmail-ForgotPassword-Tapped"),
    LOGIN_SIGN_IN_EMAIL_SIGN_IN_PHONE_TAPPED("Login-SignInEmail-SignInPhone-Tapped"),
    LOGIN_SIGN_IN_EMAIL_SUCCESS("Login-SignInEmail-Success"),
    LOGIN_SIGN_IN_EMAIL_ERROR_EMAIL_INVALID("Login-SignInEmail-Error-EmailInvalid"),
    LOGIN_SIGN_IN_EMAIL_ERROR_PASSWORD_INVALID("Login-SignInEmail-Error-PasswordInvalid"),
    LOGIN_SIGN_IN_EMAIL_ERROR_NO_ACCOUNT("Login-SignInEmail-Error-NoAccount"),
    LOGIN_SIGN_IN_EMAIL_ERROR_TIMEOUT("Login-SignInEmail-Error-Timeout"),

    /**
     * Forgot-password outcomes are split by channel: Success, Failed and Error-Timeout exist once
     * for the phone path and once for the email path, so a combined count must add both.
     */
    LOGIN_FORGOT_PASSWORD_BACK_TAPPED("Login-ForgotPassword-Back-Tapped"),
    LOGIN_FORGOT_PASSWORD_COUNTRY_CODE_SELECTOR_TAPPED("Login-ForgotPassword-CountryCodeSelector-Tapped"),
    LOGIN_FORGOT_PASSWORD_PHONE_TAPPED("Login-ForgotPassword-Phone-Tapped"),
    LOGIN_FORGOT_PASSWORD_EMAIL_TAPPED("Login-ForgotPassword-Email-Tapped"),
    LOGIN_FORGOT_PASSWORD_RESET_PASSWORD_TAPPED("Login-ForgotPassword-ResetPassword-Tapped"),
    LOGIN_FORGOT_PASSWORD_PHONE_SUCCESS("Login-ForgotPassword-Phone-Success"),
    LOGIN_FORGOT_PASSWORD_PHONE_FAILED("Login-ForgotPassword-Phone-Failed"),
    LOGIN_FORGOT_PASSWORD_PHONE_ERROR_TIMEOUT("Login-ForgotPassword-Phone-Error-Timeout"),
    LOGIN_FORGOT_PASSWORD_EMAIL_SUCCESS("Login-ForgotPassword-Email-Success"),
    LOGIN_FORGOT_PASSWORD_EMAIL_FAILED("Login-ForgotPassword-Email-Failed"),
    LOGIN_FORGOT_PASSWORD_EMAIL_ERROR_TIMEOUT("Login-ForgotPassword-Email-Error-Timeout"),

    /**
     * Password-reset keys use the segment "PasswordReset"; the SignIn-Success and SignIn-Failed
     * pair is a different pair of keys from the plain Success and Failed above it.
     */
    LOGIN_PASSWORD_RESET_PASSWORD_TAPPED("Login-PasswordReset-Password-Tapped"),
    LOGIN_PASSWORD_RESET_PASSWORD_SHOW_TAPPED("Login-PasswordReset-Password-Show-Tapped"),
    LOGIN_PASSWORD_RESET_PASSWORD_HIDE_TAPPED("Login-PasswordReset-Password-Hide-Tapped"),
    LOGIN_PASSWORD_RESET_SET_PASSWORD_TAPPED("Login-PasswordReset-SetPassword-Tapped"),
    LOGIN_PASSWORD_RESET_CLOSE_TAPPED("Login-PasswordReset-Close-Tapped"),
    LOGIN_PASSWORD_RESET_SUCCESS("Login-PasswordReset-Success"),
    LOGIN_PASSWORD_RESET_FAILED("Login-PasswordReset-Failed"),
    LOGIN_PASSWORD_RESET_SIGN_IN_SUCCESS("Login-PasswordReset-SignIn-Success"),
    LOGIN_PASSWORD_RESET_SIGN_IN_FAILED("Login-PasswordReset-SignIn-Failed"),
    LOGIN_PASSWORD_RESET_LINK_EXPIRED("Login-PasswordReset-LinkExpired"),
    LOGIN_PASSWORD_RESET_ERROR_TIMEOUT("Login-PasswordReset-Error-Timeout"),

    /**
     * Sign-up keys keep one Error key per validation cause, including separate EmailAlreadyUsed
     * and PhoneAlreadyUsed keys, so each cause is counted under its own name.
     */
    LOGIN_SIGN_UP_BACK_TAPPED("Login-SignUp-Back-Tapped"),
    LOGIN_SIGN_UP_COUNTRY_CODE_SELECTOR_TAPPED("Login-SignUp-CountryCodeSelector-Tapped"),
    LOGIN_SIGN_UP_PHONE_TAPPED("Login-SignUp-Phone-Tapped"),
    LOGIN_SIGN_UP_EMAIL_TAPPED("Login-SignUp-Email-Tapped"),
    LOGIN_SIGN_UP_PASSWORD_TAPPED("Login-SignUp-Password-Tapped"),
    LOGIN_SIGN_UP_PASSWORD_SHOW_TAPPED("Login-SignUp-Password-Show-Tapped"),
    LOGIN_SIGN_UP_PASSWORD_HIDE_TAPPED("Login-SignUp-Password-Hide-Tapped"),
    LOGIN_SIGN_UP_TERMS_OF_SERVICE_TAPPED("Login-SignUp-TermsofService-Tapped"),
    LOGIN_SIGN_UP_SUBMIT_TAPPED("Login-SignUp-Submit-Tapped"),
    LOGIN_SIGN_UP_SUCCESS("Login-SignUp-Success"),
    LOGIN_SIGN_UP_ERROR_INVALID_PHONE("Login-SignUp-Error-InvalidPhone"),
    LOGIN_SIGN_UP_ERROR_INVALID_EMAIL("Login-SignUp-Error-InvalidEmail"),
    LOGIN_SIGN_UP_ERROR_INVALID_PASSWORD("Login-SignUp-Error-InvalidPassword"),
    LOGIN_SIGN_UP_ERROR_EMAIL_ALREADY_USED("Login-SignUp-Error-EmailAlreadyUsed"),
    LOGIN_SIGN_UP_ERROR_PHONE_ALREADY_USED("Login-SignUp-Error-PhoneAlreadyUsed"),
    LOGIN_SIGN_UP_ERROR_TIMEOUT("Login-SignUp-Error-Timeout"),

    /**
     * Accept and decline on the terms screen are two separate keys, not one key with a property,
     * so each choice is counted under its own event name.
     */
    LOGIN_TERMS_OF_SERVICE_ACCEPT_TAPPED("Login-TermsofService-Accept-Tapped"),
    LOGIN_TERMS_OF_SERVICE_DECLINE_TAPPED("Login-TermsofService-Decline-Tapped"),

    /**
     * Phone-verification keys use the segment "PhoneVerification"; ResendCode, Back and
     * UpdatePhoneNumber are taps, and Success and Failed are outcome keys.
     */
    LOGIN_PHONE_VERIFICATION_RESEND_CODE_TAPPED("Login-PhoneVerification-ResendCode-Tapped"),
    LOGIN_PHONE_VERIFICATION_BACK_TAPPED("Login-PhoneVerification-Back-Tapped"),
    LOGIN_PHONE_VERIFICATION_UPDATE_PHONE_NUMBER_TAPPED("Login-PhoneVerification-UpdatePhoneNumber-Tapped"),
    LOGIN_PHONE_VERIFICATION_SUCCESS("Login-PhoneVerification-Success"),
    LOGIN_PHONE_VERIFICATION_FAILED("Login-PhoneVerification-Failed"),
    /**
     * The key contains "-Error-Timeout" even though the constant name has no ERROR in it, matching
     * the Error-Timeout form of the other login screens.
     */
    LOGIN_PHONE_VERIFICATION_TIMEOUT("Login-PhoneVerification-Error-Timeout"),

    /**
     * This and the next few keys carry no Login- prefix, so filters on "Login-" leave them out
     * despite their place among the login constants.
     */
    VERIFY_MOBILE_NUMBER_SCREEN("Verify-Mobile-Number-Screen"),

    /**
     * The key spells out the whole phrase with dashes, including "Full-Screen", rather than using
     * the compact segment style of the Login keys.
     */
    CONTINUE_CLICKED_ON_FULL_SCREEN_VEHICLE_SCAN_SCREEN("Continue-Clicked-On-Full-Screen-Vehicle-Scan-Screen"),

    VEHICLE_SWIPED_TO_SCAN_ON_VEHICLE_DASHBOARD("Vehicle-Swiped-To-Scan-On-Vehicle-Dashboard"),

    /**
     * A single completion key for the vehicle scan, with no separate error or timeout key
     * alongside it here.
     */
    VEHICLE_SCAN_COMPLETE("Vehicle-Scan-Complete"),

    /**
     * Update-phone-number keys follow the sign-in pattern: taps end in "-Tapped", and the outcomes
     * are Success, Error-PhoneInvalid and Error-Timeout.
     */
    LOGIN_UPDATE_PHONE_NUMBER_BACK_TAPPED("Login-UpdatePhoneNumber-Back-Tapped"),
    LOGIN_UPDATE_PHONE_NUMBER_COUNTRY_CODE_SELECTOR_TAPPED("Login-UpdatePhoneNumber-CountryCodeSelector-Tapped"),
    LOGIN_UPDATE_PHONE_NUMBER_PHONE_TAPPED("Login-UpdatePhoneNumber-Phone-Tapped"),
    LOGIN_UPDATE_PHONE_NUMBER_SUBMIT_TAPPED("Login-UpdatePhoneNumber-Submit-Tapped"),
    LOGIN_UPDATE_PHONE_NUMBER_SUCCESS("Login-UpdatePhoneNumber-Success"),
    LOGIN_UPDATE_PHONE_NUMBER_ERROR_PHONE_INVALID("Login-UpdatePhoneNumber-Error-PhoneInvalid"),
    LOGIN_UPDATE_PHONE_NUMBER_ERROR_TIMEOUT("Login-UpdatePhoneNumber-Error-Timeout"),


    // Home Screen
    HOME_EMPTY_STATE_MENU_TAPPED("Home-EmptyState-Menu-Tapped"),
    /**
     * Home empty-state keys use "Home-EmptyState-", which differs from the "HomeScreen-" prefix
     * used by the populated home screen keys further down.
     */
    HOME_EMPTY_STATE_ADD_DEVICE_TAPPED("Home-EmptyState-AddDevice-Tapped"),
    /**
     * This key and the LearnMore key below end without "-Tapped", unlike the two entries before
     * them.
     */
    HOME_EMPTY_STATE_MANAGE_DEVICES("Home-EmptyState-ManageDevices"),
    HOME_EMPTY_STATE_LEARN_MORE("Home-EmptyState-LearnMore"),

    // ADD CAR
    ADD_CAR_START_BACK_TAPPED("AddCar-Start-Back-Tapped"),

    /**
     * Add-car keys begin with "AddCar-"; choosing to scan and choosing manual entry are recorded
     * as two separate tap keys.
     */
    ADD_CAR_SCAN_TAPPED("AddCar-Scan-Tapped"),
    ADD_CAR_MANUAL_ENTRY_TAPPED("AddCar-ManualEntry-Tapped"),

    /**
     * Camera-access answers are two keys, Yes and No, so the decline rate is read by comparing two
     * event counts.
     */
    ADD_CAR_CAMERA_ACCESS_YES_TAPPED("AddCar-CameraAccess-Yes-Tapped"),
    ADD_CAR_CAMERA_ACCESS_NO_TAPPED("AddCar-CameraAccess-No-Tapped"),

    /**
     * IMEI scan outcomes have one Success key and one Error key per cause, with
     * RegisteredOtherUser and RegisteredCurrentUser kept apart so the two ownership cases are
     * counted separately.
     */
    ADD_CAR_SCAN_IMEI_BACK_TAPPED("AddCar-ScanIMEI-Back-Tapped"),
    ADD_CAR_SCAN_IMEI_SUCCESS("AddCar-ScanIMEI-Success"),
    ADD_CAR_SCAN_IMEI_ERROR_INVALID_IMEI("AddCar-ScanIMEI-Error-InvalidIMEI"),
    ADD_CAR_SCAN_IMEI_ERROR_REGISTERED_OTHER_USER("AddCar-ScanIMEI-Error-RegisteredOtherUser"),
    ADD_CAR_SCAN_IMEI_ERROR_REGISTERED_CURRENT_USER("AddCar-ScanIMEI-Error-RegisteredCurrentUser"),
    ADD_CAR_SCAN_IMEI_ERROR_TIMEOUT("AddCar-ScanIMEI-Error-Timeout"),
    ADD_CAR_SCAN_IMEI_HELP_FIND_TAPPED("AddCar-ScanIMEI-HelpFind-Tapped"),
    ADD_CAR_SCAN_IMEI_MANUAL_ENTRY_TAPPED("AddCar-ScanIMEI-ManualEntry-Tapped"),

    /**
     * A single exit key for the IMEI help screen; it has no -Tapped suffix.
     */
    ADD_CAR_IMEI_HELP_EXIT("AddCar-IMEIHelp-Exit"),

    /**
     * The manual-entry path repeats the scan path's outcome keys under "IMEIManualEntry", so the
     * same failure is reported under a different key depending on how the IMEI was entered.
     */
    ADD_CAR_IMEI_MANUAL_ENTRY_BACK_TAPPED("AddCar-IMEIManualEntry-Back-Tapped"),
    ADD_CAR_IMEI_MANUAL_ENTRY_EXIT_TAPPED("AddCar-IMEIManualEntry-Exit-Tapped"),
    /**
     * This ContactSupport key and ADD_CAR_MANUAL_ENTRY_CLICK_SUPPORT further down are different
     * strings, so the two are recorded as separate event names.
     */
    ADD_CAR_IMEI_MANUAL_ENTRY_CONTACT_SUPPORT_TAPPED("AddCar-IMEIManualEntry-ContactSupport-Tapped"),
    ADD_CAR_IMEI_MANUAL_ENTRY_CONTINUE_TAPPED("AddCar-IMEIManualEntry-Continue-Tapped"),
    ADD_CAR_IMEI_MANUAL_ENTRY_SUCCESS("AddCar-IMEIManualEntry-Success"),
    ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_INVALID_IMEI("AddCar-IMEIManualEntry-Error-InvalidIMEI"),
    ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_REGISTERED_OTHER_USER("AddCar-IMEIManualEntry-Error-RegisteredOtherUser"),
    ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_REGISTERED_CURRENT_USER("AddCar-IMEIManualEntry-Error-RegisteredCurrentUser"),
    ADD_CAR_IMEI_MANUAL_ENTRY_ERROR_TIMEOUT("AddCar-IMEIManualEntry-Error-Timeout"),


    /**
     * SIM, plug-in and OBD-location screens each have their own Back, Exit or Continue keys, so
     * leaving the flow is counted per screen.
     */
    ADD_CAR_INSERT_SIM_BACK_TAPPED("AddCar-InsertSIM-Back-Tapped"),
    ADD_CAR_INSERT_SIM_EXIT_TAPPED("AddCar-InsertSIM-Exit-Tapped"),
    ADD_CAR_INSERT_SIM_CONTINUE_TAPPED("AddCar-InsertSIM-Continue-Tapped"),

    /**
     * StuckHere and FindOBD are separate help taps on the plug-in screen, distinct from the
     * Continue key that advances the flow.
     */
    ADD_CAR_PLUG_IN_BACK_TAPPED("AddCar-PlugIn-Back-Tapped"),
    ADD_CAR_PLUG_IN_STUCK_HERE_TAPPED("AddCar-PlugIn-StuckHere-Tapped"),
    ADD_CAR_PLUG_IN_FIND_OBD_TAPPED("AddCar-PlugIn-FindOBD-Tapped"),
    ADD_CAR_PLUG_IN_CONTINUE_TAPPED("AddCar-PlugIn-Continue-Tapped"),

    ADD_CAR_WHERE_IS_OBD_EXIT_TAPPED("AddCar-WhereisOBD-Exit-Tapped"),
    ADD_CAR_WHERE_IS_OBD_OBD_LOCATOR_TAPPED("AddCar-WhereisOBD-OBDLocator-Tapped"),

    ADD_CAR_OBD_LOCATOR_EXIT_TAPPED("AddCar-OBDLocator-Exit-Tapped"),

    /**
     * Notification permission answers during add-car are two keys, Yes and No.
     */
    ADD_CAR_SEND_NOTIFICATIONS_YES_TAPPED("AddCar-SendNotifications-Yes-Tapped"),
    ADD_CAR_SEND_NOTIFICATIONS_NO_TAPPED("AddCar-SendNotifications-No-Tapped"),

    /**
     * Connecting-device outcomes: DeviceFound is the success key, and there is one Error key each
     * for UnableToLocate, Timeout and NetworkConnectivity.
     */
    ADD_CAR_CONNECTING_DEVICE_EXIT_TAPPED("AddCar-ConnectingDevice-Exit-Tapped"),
    ADD_CAR_CONNECTING_DEVICE_DEVICE_FOUND("AddCar-ConnectingDevice-DeviceFound"),
    ADD_CAR_CONNECTING_DEVICE_ERROR_UNABLE_TO_LOCATE("AddCar-ConnectingDevice-Error-UnableToLocate"),
    ADD_CAR_CONNECTING_DEVICE_ERROR_TIMEOUT("AddCar-ConnectingDevice-Error-Timeout"),
    ADD_CAR_CONNECTING_DEVICE_ERROR_NETWORK_CONNECTIVITY("AddCar-ConnectingDevice-Error-NetworkConnectivity"),
    ADD_CAR_CONNECTING_DEVICE_CONTINUE_TAPPED("AddCar-ConnectingDevice-Continue-Tapped"),

    /**
     * The setting-up-car step reuses the "ConnectingDevice" segment and adds "SettingUpCar" after
     * it, so prefix filters on ConnectingDevice include these two keys.
     */
    ADD_CAR_CONNECTING_DEVICE_SETTING_UP_CAR_EXIT_TAPPED("AddCar-ConnectingDevice-SettingUpCar-Exit-Tapped"),
    ADD_CAR_CONNECTING_DEVICE_SETTING_UP_CAR_CONTINUE_TAPPED("AddCar-ConnectingDevice-SettingUpCar-Continue-Tapped"),

    /**
     * Both failure screens offer Exit and TryAgain as separate keys, so retries after each failure
     * type can be counted independently.
     */
    ADD_CAR_UNABLE_TO_CONNECT_TO_DEVICE_EXIT_TAPPED("AddCar-UnableToConnectToDevice-Exit-Tapped"),
    ADD_CAR_UNABLE_TO_CONNECT_TO_DEVICE_TRY_AGAIN_TAPPED("AddCar-UnableToConnectToDevice-TryAgain-Tapped"),

    ADD_CAR_UNABLE_TO_LOCATE_DEVICE_EXIT_TAPPED("AddCar-UnableToLocateDevice-Exit-Tapped"),
    ADD_CAR_UNABLE_TO_LOCATE_DEVICE_TRY_AGAIN_TAPPED("AddCar-UnableToLocateDevice-TryAgain-Tapped"),

    /**
     * The completed screen has its own Error-Timeout key besides Exit and Continue.
     */
    ADD_CAR_DEVICE_CONNECTION_COMPLETED_EXIT_TAPPED("AddCar-DeviceConnectionCompleted-Exit-Tapped"),
    ADD_CAR_DEVICE_CONNECTION_COMPLETED_CONTINUE_TAPPED("AddCar-DeviceConnectionCompleted-Continue-Tapped"),
    ADD_CAR_DEVICE_CONNECTION_COMPLETED_ERROR_TIMEOUT("AddCar-DeviceConnectionCompleted-Error-Timeout"),


    // HOME SCREEN

    HOME_SCREEN_NAVIGATION_MENU_TAPPED("HomeScreen-NavigationMenu-Tapped"),
    /**
     * Home-screen keys use "HomeScreen-" with no inner dash, which keeps them apart from the
     * "Home-EmptyState-" keys above.
     */
    HOME_SCREEN_DEVICE_SELECTOR_TAPPED("HomeScreen-DeviceSelector-Tapped"),
    HOME_SCREEN_MAP_FULLSCREEN_TAPPED("HomeScreen-Map-FullScreen-Tapped"),
    HOME_SCREEN_SATELLITE_VIEW_TAPPED("HomeScreen-SatelliteView-Tapped"),
    HOME_SCREEN_GPS_LOCATE_TAPPED("HomeScreen-GPSLocate-Tapped"),

    /**
     * Icon and context-card taps on the home screen; the per-card keys under ContextCard- below
     * record which card was opened.
     */
    HOME_SCREEN_CAR_DEVICE_ICON_TAPPED("HomeScreen-CarDeviceIcon-Tapped"),
    HOME_SCREEN_CONTEXT_CARD_TAPPED("HomeScreen-ContextCard-Tapped"),

    /**
     * Device-selector keys nest under "HomeScreen-DeviceSelector-", so the selector's own open tap
     * above shares the same prefix.
     */
    HOME_SCREEN_DEVICE_SELECTOR_BACK_TAPPED("HomeScreen-DeviceSelector-Back-Tapped"),
    HOME_SCREEN_DEVICE_SELECTOR_ADD_DEVICE_TAPPED("HomeScreen-DeviceSelector-AddDevice-Tapped"),
    HOME_SCREEN_DEVICE_SELECTOR_EDIT_CAR_DEVICE_TAPPED("HomeScreen-DeviceSelector-EditCarDevice-Tapped"),
    HOME_SCREEN_DEVICE_SELECTOR_SHARE_CAR_LOCATION_TAPPED("HomeScreen-DeviceSelector-ShareCarLocation-Tapped"),

    /**
     * Edit-car keys list one tap per field, plus a Save tap and separate Save-Success and
     * Save-Failed outcome keys.
     */
    HOME_SCREEN_EDIT_CAR_DEVICE_BACK_TAPPED("HomeScreen-EditCarDevice-Back-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_SHOW_ON_MAP_TAPPED("HomeScreen-EditCarDevice-ShowOnMap-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_LICENSE_PLATE_TAPPED("HomeScreen-EditCarDevice-LicensePlate-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_VIN_TAPPED("HomeScreen-EditCarDevice-VIN-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_ODOMETER_TAPPED("HomeScreen-EditCarDevice-Odometer-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_MERGE_DUPLICATE_CAR_TAPPED("HomeScreen-EditCarDevice-MergeDuplicateCar-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_REMOVE_CAR_TAPPED("HomeScreen-EditCarDevice-RemoveCar-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_CAR_NAME_TAPPED("HomeScreen-EditCarDevice-CarName-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_SAVE_TAPPED("HomeScreen-EditCarDevice-Save-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_SAVE_SUCCESS("HomeScreen-EditCarDevice-Save-Success"),
    HOME_SCREEN_EDIT_CAR_DEVICE_SAVE_FAILED("HomeScreen-EditCarDevice-Save-Failed"),

    /**
     * Field sub-screen keys carry both the parent segment "EditCarDevice" and the field name, for
     * example "HomeScreen-EditCarDevice-VIN-Save-Tapped".
     */
    HOME_SCREEN_EDIT_CAR_DEVICE_VIN_BACK_TAPPED("HomeScreen-EditCarDevice-VIN-Back-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_VIN_SAVE_TAPPED("HomeScreen-EditCarDevice-VIN-Save-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_VIN_SCAN_VIN_TAPPED("HomeScreen-EditCarDevice-VIN-ScanVIN-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_VIN_ERROR_VIN_INVALID("HomeScreen-EditCarDevice-VIN-Error-VINInvalid"),
    HOME_SCREEN_EDIT_CAR_DEVICE_VIN_SUCCESS("HomeScreen-EditCarDevice-VIN-Success"),
    HOME_SCREEN_EDIT_CAR_DEVICE_LICENSE_PLATE_BACK_TAPPED("HomeScreen-EditCarDevice-LicensePlate-Back-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_LICENSE_PLATE_SAVE_TAPPED("HomeScreen-EditCarDevice-LicensePlate-Save-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_ODOMETER_BACK_TAPPED("HomeScreen-EditCarDevice-Odometer-Back-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_ODOMETER_SAVE_TAPPED("HomeScreen-EditCarDevice-Odometer-Save-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_CAR_NAME_BACK_TAPPED("HomeScreen-EditCarDevice-CarName-Back-Tapped"),
    HOME_SCREEN_EDIT_CAR_DEVICE_CAR_NAME_SAVE_TAPPED("HomeScreen-EditCarDevice-CarName-Save-Tapped"),

    /**
     * Merge errors are one key per cause (Timeout, DifferentVIN, BothCarsHaveActiveDevices,
     * BothCarsDifferentTrips), and success is its own key.
     */
    HOME_SCREEN_MERGE_DUPLICATE_CAR_CANCEL_TAPPED("HomeScreen-MergeDuplicateCar-Cancel-Tapped"),
    HOME_SCREEN_MERGE_DUPLICATE_CAR_MERGE_TAPPED("HomeScreen-MergeDuplicateCar-Merge-Tapped"),
    HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_TIMEOUT("HomeScreen-MergeDuplicateCar-Error-Timeout"),
    HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_DIFFERENT_VIN("HomeScreen-MergeDuplicateCar-Error-DifferentVIN"),
    HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_BOTH_CARS_HAVE_ACTIVE_DEVICES("HomeScreen-MergeDuplicateCar-Error-BothCarsHaveActiveDevices"),
    HOME_SCREEN_MERGE_DUPLICATE_CAR_ERROR_BOTH_CARS_DIFFERENT_TRIPS("HomeScreen-MergeDuplicateCar-Error-BothCarsDifferentTrips"),
    HOME_SCREEN_MERGE_DUPLICATE_CAR_SUCCESS("HomeScreen-MergeDuplicateCar-Success"),

    /**
     * The removal outcome is either Success or DeviceCurrentlyPluggedIn; the latter key has no
     * Error segment.
     */
    HOME_SCREEN_REMOVE_CAR_CANCEL_TAPPED("HomeScreen-RemoveCar-Cancel-Tapped"),
    HOME_SCREEN_REMOVE_CAR_REMOVE_TAPPED("HomeScreen-RemoveCar-Remove-Tapped"),
    HOME_SCREEN_REMOVE_CAR_SUCCESS("HomeScreen-RemoveCar-Success"),
    HOME_SCREEN_REMOVE_CAR_DEVICE_CURRENTLY_PLUGGED_IN("HomeScreen-RemoveCar-DeviceCurrentlyPluggedIn"),

    /**
     * The show-on-map failure key names its cause, MapLimitReached, under "-Error-".
     */
    HOME_SCREEN_SHOW_ON_MAP_SUCCESS("HomeScreen-ShowOnMap-Success"),
    HOME_SCREEN_SHOW_ON_MAP_ERROR_MAP_LIMIT_REACHED("HomeScreen-ShowOnMap-Error-MapLimitReached"),

    // CONTEXTUAL CARDS - CONTEXT CARD TAPPED
    CONTEXT_CARD_DTC_TAPPED("ContextCard-DTC-Tapped"),
    /**
     * Context-card keys begin with "ContextCard-"; where a card has a second control, an extra
     * segment such as "ViewPass" or "Navigate" comes before "-Tapped".
     */
    CONTEXT_CARD_OIL_WARNING_TAPPED("ContextCard-OilWarning-Tapped"),
    CONTEXT_CARD_TIRE_PRESSURE_WARNING_TAPPED("ContextCard-TirePressureWarning-Tapped"),

    CONTEXT_CARD_DTC_SEVERE_TAPPED("ContextCard-DTCSevere-Tapped"),
    CONTEXT_CARD_DEVICE_UNPLUGGED_TAPPED("ContextCard-DeviceUnplugged-Tapped"),
    CONTEXT_CARD_LOW_BATTERY_TRENDING_TAPPED("ContextCard-LowBatteryTrending-Tapped"),
    CONTEXT_CARD_LOW_BATTERY_SUDDEN_TAPPED("ContextCard-LowBatterySudden-Tapped"),
    CONTEXT_CARD_PARKING_PASS_TAPPED("ContextCard-ParkingPass-Tapped"),
    CONTEXT_CARD_PARKING_PASS_VIEW_PASS_TAPPED("ContextCard-ParkingPass-ViewPass-Tapped"),
    CONTEXT_CARD_LOW_FUEL_TAPPED("ContextCard-LowFuel-Tapped"),
    CONTEXT_CARD_LOW_FUEL_NAVIGATE_TAPPED("ContextCard-LowFuel-Navigate-Tapped"),
    /**
     * This key does not start with ContextCard-. It reads
     * "VehicleDashboard-IntelligentFuel-ContextCard-Tapped", so it has to be found by that text
     * and not by the constant name.
     */
    CONTEXT_CARD_SMART_FUEL_NAVIGATE_TAPPED("VehicleDashboard-IntelligentFuel-ContextCard-Tapped"),

    /**
     * The card tap and its Details tap are separate keys, following the same two-key pattern used
     * by the Recalls card below.
     */
    CONTEXT_CARD_PROGRESSIVE_PROMO_TAPPED("ContextCard-ProgressivePromo-Tapped"),
    CONTEXT_CARD_PROGRESSIVE_PROMO_DETAILS_TAPPED("ContextCard-ProgressivePromo-Details-Tapped"),
    /**
     * The key is just "ContextCard-DeviceOffline", with no "-Tapped" suffix, although the constant
     * name ends in TAPPED.
     */
    CONTEXT_CARD_DEVICE_OFFLINE_TAPPED("ContextCard-DeviceOffline"),
    CONTEXT_CARD_SMART_ROADSIDE_TAPPED("ContextCard-SmartRoadside-Tapped"),
    CONTEXT_CARD_SMART_ROADSIDE_GET_HELP_TAPPED("ContextCard-SmartRoadside-GetHelp-Tapped"),
    CONTEXT_CARD_RECALLS_TAPPED("ContextCard-Recalls-Tapped"),
    CONTEXT_CARD_RECALLS_DETAILS_TAPPED("ContextCard-Recalls-Details-Tapped"),
    CONTEXT_CARD_COMPLETE_CAR_PROFILE_TAPPED("ContextCard-CompleteCarProfile-Tapped"),
    CONTEXT_CARD_INCOMPLETE_GEOFENCE_TAPPED("ContextCard-IncompleteGeofence-Tapped"),


    // CONTEXTUAL CARDS -CONTEXT CARD - ROADSIDE REQUEST
    CONTEXT_CARD_ROADSIDE_REQUEST_FINDING_PROVIDER_TAPPED("ContextCard-RoadsideRequest-FindingProvider-Tapped"),
    /**
     * Roadside-request states each have a card tap key and a separate "-Call-Tapped" key, so calls
     * can be counted per state: finding, booked, en route, on site and towing.
     */
    CONTEXT_CARD_ROADSIDE_REQUEST_BOOKED_PROVIDER_TAPPED("ContextCard-RoadsideRequest-BookedProvider-Tapped"),
    CONTEXT_CARD_ROADSIDE_REQUEST_FINDING_PROVIDER_CALL_TAPPED("ContextCard-RoadsideRequest-FindingProvider-Call-Tapped"),
    CONTEXT_CARD_ROADSIDE_REQUEST_PROVIDER_EN_ROUTE_TAPPED("ContextCard-RoadsideRequest-ProviderEnRoute-Tapped"),
    CONTEXT_CARD_ROADSIDE_REQUEST_PROVIDER_EN_ROUTE_CALL_TAPPED("ContextCard-RoadsideRequest-ProviderEnRoute-Call-Tapped"),
    CONTEXT_CARD_ROADSIDE_REQUEST_PROVIDER_ON_SITE_TAPPED("ContextCard-RoadsideRequest-ProviderOnSite-Tapped"),
    CONTEXT_CARD_ROADSIDE_REQUEST_PROVIDER_ON_SITE_CALL_TAPPED("ContextCard-RoadsideRequest-ProviderOnSite-Call-Tapped"),
    CONTEXT_CARD_ROADSIDE_REQUEST_TOWING_TO_MECHANIC_TAPPED("ContextCard-RoadsideRequest-TowingToMechanic-Tapped"),
    CONTEXT_CARD_ROADSIDE_REQUEST_TOWING_TO_MECHANIC_CALL_TAPPED("ContextCard-RoadsideRequest-TowingToMechanic-Call-Tapped"),

    /**
     * The jump-start request repeats the finding and en-route pairs of the roadside set under
     * "JumpStartRequest".
     */
    CONTEXT_CARD_JUMP_START_REQUEST_FINDING_PROVIDER_TAPPED("ContextCard-JumpStartRequest-FindingProvider-Tapped"),
    CONTEXT_CARD_JUMP_START_REQUEST_FINDING_PROVIDER_CALL_TAPPED("ContextCard-JumpStartRequest-FindingProvider-Call-Tapped"),
    CONTEXT_CARD_JUMP_START_REQUEST_PROVIDER_EN_ROUTE_TAPPED("ContextCard-JumpStartRequest-ProviderEnRoute-Tapped"),
    CONTEXT_CARD_JUMP_START_REQUEST_PROVIDER_EN_ROUTE_CALL_TAPPED("ContextCard-JumpStartRequest-ProviderEnRoute-Call-Tapped"),

    /**
     * Single-card keys; the MultipleDTC and CreateFirstGeofence cards each add a second key for
     * their inner control, More and Create.
     */
    CONTEXT_CARD_AWAITING_FIRST_TRIP_TAPPED("ContextCard-AwaitingFirstTrip-Tapped"),
    CONTEXT_CARD_MULTIPLE_DTC_TAPPED("ContextCard-MultipleDTC-Tapped"),
    CONTEXT_CARD_MULTIPLE_DTC_MORE_TAPPED("ContextCard-MultipleDTC-More-Tapped"),
    CONTEXT_CARD_CREATE_FIRST_GEOFENCE_TAPPED("ContextCard-CreateFirstGeofence-Tapped"),
    CONTEXT_CARD_CREATE_FIRST_GEOFENCE_CREATE_TAPPED("ContextCard-CreateFirstGeofence-Create-Tapped"),
    CONTEXT_CARD_SETUP_SOS_TAPPED("ContextCard-SetupSOS-Tapped"),
    CONTEXT_CARD_SEND_SOS_TAPPED("ContextCard-SendSOS-Tapped"),
    CONTEXT_CARD_AIR_FILTER_TAPPED("ContextCard-AirFilter-Tapped"),
    CONTEXT_CARD_BATTERY_FAIL_TAPPED("ContextCard-BatteryFail-Tapped"),
    CONTEXT_CARD_BUSINESS_TRIP_TAPPED("ContextCard-BusinessTrip-Tapped"),
    /**
     * The key says "BrakeFluid" without the "Low" found in the constant name.
     */
    CONTEXT_CARD_LOW_BRAKE_FLUID_TAPPED("ContextCard-BrakeFluid-Tapped"),


    /**
     * The alerts key uses the "Alerts-" prefix, separate from the context-card tire pressure key
     * above.
     */
    ALERTS_TIRE_PRESSURE_TAPPED("Alerts-TirePressure-Tapped"),

    /**
     * This key and the onboarding keys below use dashed words with a final "Screen" or "Success"
     * segment rather than "-Tapped".
     */
    EDIT_CAR_SCREEN("Edit-Car-Screen"),

    /**
     * Onboarding keys write "Carcolorpicker" as a single word, so fromKey needs that exact casing.
     */
    ONBOARDING_CARCOLORPICKER_SCREEN("Onboarding-Carcolorpicker-Screen"),
    ONBOARDING_CARCOLORPICKER_SUCCESS("Onboarding-Carcolorpicker-Success"),

    /**
     * Share-car-status keys pair a Yes and a No permission tap with Success and Error outcome
     * keys.
     */
    SHARE_CAR_STATUS_PERMISSION_YES_TAPPED("ShareCarStatus-Permission-Yes-Tapped"),
    SHARE_CAR_STATUS_PERMISSION_NO_TAPPED("ShareCarStatus-Permission-No-Tapped"),
    SHARE_CAR_STATUS_SUCCESS("ShareCarStatus-Success"),
    SHARE_CAR_STATUS_ERROR("ShareCarStatus-Error"),


    /**
     * Parking reservation keys start with "ParkingReservations-"; map, search and GPS controls
     * each get a tap key.
     */
    PARKING_RESERVATIONS_BACK_TAPPED("ParkingReservations-Back-Tapped"),
    PARKING_RESERVATIONS_CURRENT_RESERVATIONS_TAPPED("ParkingReservations-CurrentReservations-Tapped"),
    PARKING_RESERVATIONS_SEARCH_LOCATIONS_TAPPED("ParkingReservations-SearchLocations-Tapped"),
    PARKING_RESERVATIONS_GPS_LOCATE_TAPPED("ParkingReservations-GPSLocate-Tapped"),

    /**
     * Searching near the device and searching the visible area are two separate keys, besides the
     * plain Search tap.
     */
    PARKING_RESERVATIONS_SEARCH_NEAR_DEVICE_TAPPED("ParkingReservations-SearchNearDevice-Tapped"),

    PARKING_RESERVATIONS_SEARCH_THIS_AREA_TAPPED("ParkingReservations-SearchThisArea-Tapped"),
    PARKING_RESERVATIONS_SEARCH_TAPPED("ParkingReservations-Search-Tapped"),
    /**
     * Search outcomes are Success, an Error for no availability, and an Error for timeout.
     */
    PARKING_RESERVATIONS_SEARCH_SUCCESS("ParkingReservations-Search-Success"),
    PARKING_RESERVATIONS_SEARCH_ERROR_NO_PARKING_AVAILABLE("ParkingReservations-Search-Error-NoParkingAvailable"),
    PARKING_RESERVATIONS_SEARCH_ERROR_TIMEOUT("ParkingReservations-Search-Error-Timeout"),

    PARKING_RESERVATIONS_PARKING_ICON_MAP_TAPPED("ParkingReservations-ParkingIconMap-Tapped"),

    PARKING_RESERVATIONS_PARKING_CARD_TAPPED("ParkingReservations-ParkingCard-Tapped"),
    PARKING_RESERVATIONS_PARKING_CARD_BACK_TAPPED("ParkingReservations-ParkingCard-Back-Tapped"),
    PARKING_RESERVATIONS_PARKING_CARD_EXIT_TAPPED("ParkingReservations-ParkingCard-Exit-Tapped"),
    PARKING_RESERVATIONS_PARKING_CARD_MAKE_RESERVATIONS_TAPPED("ParkingReservations-ParkingCard-MakeReservations-Tapped"),

    /**
     * These two keys use "Parking-" instead of "ParkingReservations-", so they are counted apart
     * from the MakeReservations key on the parking card above.
     */
    PARKING_MAKE_RESERVATION_TAPPED("Parking-Make-Reservation-Tapped"),
    PARKING_CONFIRM_RESERVATION_TAPPED("Parking-Confirm-Reservation-Tapped"),

    /**
     * A service-quote key that sits among the parking entries but has its own "Service-Quote-"
     * prefix.
     */
    SERVICE_QUOTE_CALL_FOR_QUOTE_TAPPED("Service-Quote-Call-For-Quote-Tapped"),

    /**
     * License-plate and confirm-reservation screens each have Back and Exit keys, and the confirm
     * screen adds payment and business-expense taps.
     */
    PARKING_RESERVATIONS_LICENSE_PLATE_BACK_TAPPED("ParkingReservations-LicensePlate-Back-Tapped"),
    PARKING_RESERVATIONS_LICENSE_PLATE_EXIT_TAPPED("ParkingReservations-LicensePlate-Exit-Tapped"),
    PARKING_RESERVATIONS_LICENSE_PLATE_CONTINUE_TAPPED("ParkingReservations-LicensePlate-Continue-Tapped"),

    PARKING_RESERVATIONS_CONFIRM_RESERVATION_BACK_TAPPED("ParkingReservations-ConfirmReservation-Back-Tapped"),
    PARKING_RESERVATIONS_CONFIRM_RESERVATION_EXIT_TAPPED("ParkingReservations-ConfirmReservation-Exit-Tapped"),

    PARKING_RESERVATIONS_CONFIRM_RESERVATION_ADD_PAYMENT_TAPPED("ParkingReservations-ConfirmReservation-AddPayment-Tapped"),
    PARKING_RESERVATIONS_CONFIRM_RESERVATION_CHANGE_PAYMENT_TAPPED("ParkingReservations-ConfirmReservation-ChangePayment-Tapped"),

    PARKING_RESERVATIONS_CONFIRM_RESERVATION_BUSINESS_EXPENSE_TAPPED("ParkingReservations-ConfirmReservation-BusinessExpense-Tapped"),
    PARKING_RESERVATIONS_CONFIRM_RESERVATION_MAKE_RESERVATION_TAPPED("ParkingReservations-ConfirmReservation-MakeReservation-Tapped"),

    /**
     * The confirmation outcome is Success, a generic Error, or an Error-Timeout key.
     */
    PARKING_RESERVATIONS_CONFIRM_RESERVATION_SUCCESS("ParkingReservations-ConfirmReservation-Success"),
    PARKING_RESERVATIONS_CONFIRM_RESERVATION_ERROR("ParkingReservations-ConfirmReservation-Error"),
    PARKING_RESERVATIONS_CONFIRM_RESERVATION_ERROR_TIMEOUT("ParkingReservations-ConfirmReservation-Error-Timeout"),

    /**
     * Parking-pass keys nest under "ParkingReservations-ParkingPass-"; change and cancel each have
     * a tap key plus Success and Error keys.
     */
    PARKING_RESERVATIONS_PARKING_PASS_BACK_TAPPED("ParkingReservations-ParkingPass-Back-Tapped"),
    PARKING_RESERVATIONS_PARKING_PASS_CONTACT_PARKING_GARAGE_TAPPED("ParkingReservations-ParkingPass-ContactParkingGarage-Tapped"),

    PARKING_RESERVATIONS_PARKING_PASS_CHANGE_RESERVATION_TAPPED("ParkingReservations-ParkingPass-ChangeReservation-Tapped"),
    PARKING_RESERVATIONS_PARKING_PASS_CANCEL_RESERVATION_TAPPED("ParkingReservations-ParkingPass-CancelReservation-Tapped"),
    PARKING_RESERVATIONS_PARKING_PASS_CANCELLATION_POLICY_TAPPED("ParkingReservations-ParkingPass-CancellationPolicy-Tapped"),
    PARKING_RESERVATIONS_PARKING_PASS_CANCELLATION_SUCCESS("ParkingReservations-ParkingPass-Cancellation-Success"),
    PARKING_RESERVATIONS_PARKING_PASS_CANCELLATION_ERROR("ParkingReservations-ParkingPass-Cancellation-Error"),
    PARKING_RESERVATIONS_PARKING_PASS_CHANGE_RESERVATION_SUCCESS("ParkingReservations-ParkingPass-ChangeReservation-Success"),
    PARKING_RESERVATIONS_PARKING_PASS_CHANGE_RESERVATION_ERROR("ParkingReservations-ParkingPass-ChangeReservation-Error"),

    /**
     * Extending a reservation has a tap key and its own Success and Error keys, outside the
     * ParkingPass segment.
     */
    PARKING_RESERVATIONS_EXTEND_RESERVATION_TAPPED("ParkingReservations-ExtendReservation-Tapped"),
    PARKING_RESERVATIONS_EXTEND_RESERVATION_SUCCESS("ParkingReservations-ExtendReservation-Success"),
    PARKING_RESERVATIONS_EXTEND_RESERVATION_ERROR("ParkingReservations-ExtendReservation-Error"),

    /**
     * Car-overview keys use "CarOverview-" plus the tab or panel tapped.
     */
    CAR_OVERVIEW_BACK_TAPPED("CarOverview-Back-Tapped"),
    CAR_OVERVIEW_TIMELINE_TAPPED("CarOverview-Timeline-Tapped"),
    CAR_OVERVIEW_REPAIRS_TAPPED("CarOverview-Repairs-Tapped"),
    CAR_OVERVIEW_GLOVEBOX_TAPPED("CarOverview-Glovebox-Tapped"),
    CAR_OVERVIEW_HOTSPOT_TAPPED("CarOverview-Hotspot-Tapped"),
    CAR_OVERVIEW_BATTERY_TAPPED("CarOverview-Battery-Tapped"),
    CAR_OVERVIEW_DTC_TAPPED("CarOverview-DTC-Tapped"),

    /**
     * The ignore and unignore keys use the path "DTCList-DTCItem-Menu" and put the action after
     * "Tapped", a different layout from the other CarOverview keys.
     */
    CAR_OVERVIEW_DTC_TAP_IGNORE("CarOverview-DTCList-DTCItem-Menu-Tapped-Ignore"),

    CAR_OVERVIEW_DTC_TAP_UNIGNORE("CarOverview-DTCList-DTCItem-Menu-Tapped-Unignore"),

    CAR_OVERVIEW_FUEL_TAPPED("CarOverview-Fuel-Tapped"),
    CAR_OVERVIEW_RECALLS_TAPPED("CarOverview-Recalls-Tapped"),
    CAR_OVERVIEW_HOTSPOT_ENABLE_TAPPED("CarOverview-Hotspot-Enable-Tapped"),
    CAR_OVERVIEW_HOTSPOT_DISABLE_TAPPED("CarOverview-Hotspot-Disable-Tapped"),
    CAR_OVERVIEW_BATTERY_VOLTAGE_GRAPH_TAPPED("CarOverview-Battery-VoltageGraph-Tapped"),
    CAR_OVERVIEW_BATTERY_QUESTION_TAPPED("CarOverview-Battery-Question-Tapped"),
    CAR_OVERVIEW_FUEL_CONSUMPTION_GRAPH_TAPPED("CarOverview-Fuel-ConsumptionGraph-Tapped"),
    CAR_OVERVIEW_FUEL_QUESTION_TAPPED("CarOverview-Fuel-Question-Tapped"),
    CAR_OVERVIEW_DTC_BACK_TAPPED("CarOverview-DTC-Back-Tapped"),
    CAR_OVERVIEW_DTC_DTC_DETAIL_TAPPED("CarOverview-DTC-DTCDetail-Tapped"),

    CAR_OVERVIEW_RECALLS_BACK_TAPPED("CarOverview-Recalls-Back-Tapped"),
    CAR_OVERVIEW_RECALLS_RECALL_DETAIL_TAPPED("CarOverview-Recalls-RecallDetail-Tapped"),
    CAR_OVERVIEW_MAINTENANCE_TAPPED("CarOverview-Maintenance-Tapped"),
    /**
     * The key segment is "Smart-Maintenance", with an inner dash, unlike the single-word segments
     * around it.
     */
    CAR_OVERVIEW_SMART_MAINTENANCE_TAPPED("CarOverview-Smart-Maintenance-Tapped"),

    /**
     * Car-timeline keys start with "CarTimeline-"; tab taps come first, then per-item detail taps.
     */
    CAR_TIMELINE_BACK_TAPPED("CarTimeline-Back-Tapped"),
    CAR_TIMELINE_HISTORY_TAPPED("CarTimeline-History-Tapped"),
    CAR_TIMELINE_MILEAGE_EXPENSING_TAPPED("CarTimeline-MileageExpensing-Tapped"),
    CAR_TIMELINE_OVERVIEW_TAPPED("CarTimeline-Overview-Tapped"),
    CAR_TIMELINE_REPAIRS_TAPPED("CarTimeline-Repairs-Tapped"),
    CAR_TIMELINE_GLOVEBOX_TAPPED("CarTimeline-Glovebox-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_TAPPED("CarTimeline-FilterOptions-Tapped"),
    CAR_TIMELINE_MULTIPLE_EVENTS_TAPPED("CarTimeline-MultipleEvents-Tapped"),

    /**
     * Detail-tap keys mostly end in "Detail-Tapped", naming the timeline item type opened.
     */
    CAR_TIMELINE_BUSINESS_EXPENSE_TAPPED("CarTimeline-BusinessExpense-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_TAPPED("CarTimeline-TripDetail-Tapped"),
    CAR_TIMELINE_TRIP_STARTED_DETAIL_TAPPED("CarTimeline-TripStartedDetail-Tapped"),
    CAR_TIMELINE_ENTER_GEOFENCE_DETAIL_TAPPED("CarTimeline-EnterGeofenceDetail-Tapped"),
    CAR_TIMELINE_EXIT_GEOFENCE_DETAIL_TAPPED("CarTimeline-ExitGeofenceDetail-Tapped"),
    CAR_TIMELINE_SEATBELT_DETAIL_TAPPED("CarTimeline-SeatbeltDetail-Tapped"),
    CAR_TIMELINE_OIL_LEVEL_DETAIL_TAPPED("CarTimeline-OilLevelDetail-Tapped"),
    CAR_TIMELINE_OIL_TEMPERATURE_DETAIL_TAPPED("CarTimeline-OilTemperatureDetail-Tapped"),
    CAR_TIMELINE_OIL_PRESSURE_DETAIL_TAPPED("CarTimeline-OilPressureDetail-Tapped"),
    /**
     * This key reads "CarTimeline-TirePressure-Tapped", with no "Detail" segment, unlike its
     * neighbours.
     */
    CAR_TIMELINE_TIRE_PRESSURE_DETAIL_TAPPED("CarTimeline-TirePressure-Tapped"),
    CAR_TIMELINE_DEVICE_PLUGGED_IN_DETAIL_TAPPED("CarTimeline-DevicePluggedInDetail-Tapped"),
    CAR_TIMELINE_DEVICE_UNPLUGGED_DETAIL_TAPPED("CarTimeline-DeviceUnpluggedDetail-Tapped"),
    CAR_TIMELINE_MAINTENANCE_DUE_DETAIL_TAPPED("CarTimeline-MaintenanceDueDetail-Tapped"),
    CAR_TIMELINE_MAINTENANCE_OVERDUE_DETAIL_TAPPED("CarTimeline-MaintenanceOverdueDetail-Tapped"),
    CAR_TIMELINE_NEW_RECALL_DETAIL_TAPPED("CarTimeline-NewRecallDetail-Tapped"),
    CAR_TIMELINE_FUEL_DETAIL_TAPPED("CarTimeline-FuelDetail-Tapped"),
    CAR_TIMELINE_CAR_CONNECTED_DETAIL_TAPPED("CarTimeline-CarConnectedDetail-Tapped"),
    CAR_TIMELINE_MINOR_DTC_DETAIL_TAPPED("CarTimeline-MinorDTCDetail-Tapped"),
    CAR_TIMELINE_MODERATE_DTC_DETAIL_TAPPED("CarTimeline-ModerateDTCDetail-Tapped"),

    CAR_TIMELINE_SEVERE_DTC_DETAIL_TAPPED("CarTimeline-SevereDTCDetail-Tapped"),

    CAR_TIMELINE_LOW_BATTERY_DETAIL_TAPPED("CarTimeline-LowBatteryDetail-Tapped"),
    CAR_TIMELINE_CAR_WASH_DETAIL_TAPPED("CarTimeline-CarWashDetail-Tapped"),
    CAR_TIMELINE_COMPLETE_PROFILE_TAPPED("CarTimeline-CompleteProfile-Tapped"),

    /**
     * Accident and disturbance items end in plain "-Tapped", without a Detail segment.
     */
    CAR_TIMELINE_POSSIBLE_ACCIDENT_TAPPED("CarTimeline-PossibleAccident-Tapped"),
    CAR_TIMELINE_POSSIBLE_DISTURBANCE_TAPPED("CarTimeline-PossibleDisturbance-Tapped"),
    /**
     * Mark-as-business choices are one key per category under "MarkAsBusiness", including a Custom
     * key for user-entered categories.
     */
    CAR_TIMELINE_MARK_AS_BUSINESS_BETWEEN_OFFICES_TAPPED("CarTimeline-MarkAsBusiness-BetweenOffices-Tapped"),
    CAR_TIMELINE_MARK_AS_BUSINESS_CUSTOMER_VISIT_TAPPED("CarTimeline-MarkAsBusiness-CustomerVisit-Tapped"),
    CAR_TIMELINE_MARK_AS_BUSINESS_MEETING_TAPPED("CarTimeline-MarkAsBusiness-Meeting-Tapped"),
    CAR_TIMELINE_MARK_AS_BUSINESS_ERRAND_TAPPED("CarTimeline-MarkAsBusiness-Errand-Tapped"),
    CAR_TIMELINE_MARK_AS_BUSINESS_TEMPORARY_WORK_SITE_TAPPED("CarTimeline-MarkAsBusiness-TemporaryWorkSite-Tapped"),
    CAR_TIMELINE_MARK_AS_BUSINESS_MEALS_TAPPED("CarTimeline-MarkAsBusiness-Meals-Tapped"),
    CAR_TIMELINE_MARK_AS_BUSINESS_AIRPORT_TAPPED("CarTimeline-MarkAsBusiness-Airport-Tapped"),
    CAR_TIMELINE_MARK_AS_BUSINESS_CUSTOM_TAPPED("CarTimeline-MarkAsBusiness-Custom-Tapped"),

    /**
     * Filter-option keys: Cancel and Apply taps, date pickers, and one key per trip or alert
     * category toggle.
     */
    CAR_TIMELINE_FILTER_OPTIONS_CANCEL_TAPPED("CarTimeline-FilterOptions-Cancel-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_APPLY_TAPPED("CarTimeline-FilterOptions-Apply-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_START_DATE_TAPPED("CarTimeline-FilterOptions-StartDate-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_END_DATE_TAPPED("CarTimeline-FilterOptions-EndDate-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_PERSONAL_TRIPS_TAPPED("CarTimeline-FilterOptions-PersonalTrips-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_BUSINESS_TRIPS_TAPPED("CarTimeline-FilterOptions-BusinessTrips-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_GEOFENCE_ALERTS_TAPPED("CarTimeline-FilterOptions-GeofenceAlerts-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_MECHANICAL_ISSUES_TAPPED("CarTimeline-FilterOptions-MechanicalIssues-Tapped"),
    CAR_TIMELINE_FILTER_OPTIONS_SECURITY_ISSUES_TAPPED("CarTimeline-FilterOptions-SecurityIssues-Tapped"),

    /**
     * Trip-detail keys nest under "CarTimeline-TripDetail-", covering tabs, the options menu and
     * expense or trip deletion.
     */
    CAR_TIMELINE_TRIP_DETAIL_BACK_TAPPED("CarTimeline-TripDetail-Back-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_TRIP_OVERVIEW_TAPPED("CarTimeline-TripDetail-TripOverview-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_DRIVING_BEHAVIOR_TAPPED("CarTimeline-TripDetail-DrivingBehavior-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_BUSINESS_TRIPS_TAPPED("CarTimeline-TripDetail-BusinessTrips-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_MORE_OPTIONS_TAPPED("CarTimeline-TripDetail-MoreOptions-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_ADD_EXPENSE_TAPPED("CarTimeline-TripDetail-AddExpense-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_DELETE_EXPENSE_TAPPED("CarTimeline-TripDetail-DeleteExpense-Tapped"),
    CAR_TIMELINE_TRIP_DETAIL_DELETE_TRIP_TAPPED("CarTimeline-TripDetail-DeleteTrip-Tapped"),

    /**
     * Expense-screen keys: the More Options menu and each of its two entries get separate keys.
     */
    CAR_TIMELINE_EXPENSES_BACK_TAPPED("CarTimeline-Expenses-Back-Tapped"),
    CAR_TIMELINE_EXPENSES_HISTORY_TAPPED("CarTimeline-Expenses-History-Tapped"),
    CAR_TIMELINE_EXPENSES_MILEAGE_EXPENSING_TAPPED("CarTimeline-Expenses-MileageExpensing-Tapped"),
    CAR_TIMELINE_EXPENSES_MORE_OPTIONS_TAPPED("CarTimeline-Expenses-MoreOptions-Tapped"),
    CAR_TIMELINE_EXPENSES_MORE_OPTIONS_EMAIL_REPORT_TAPPED("CarTimeline-Expenses-MoreOptions-EmailReport-Tapped"),
    CAR_TIMELINE_EXPENSES_MORE_OPTIONS_VIEW_TRIPS_TAPPED("CarTimeline-Expenses-MoreOptions-ViewTrips-Tapped"),

    /**
     * The follow-up screens for timeline items each have a Back key and one key per action button.
     */
    CAR_TIMELINE_POSSIBLE_ACCIDENT_BACK_TAPPED("CarTimeline-PossibleAccident-Back-Tapped"),
    CAR_TIMELINE_POSSIBLE_ACCIDENT_ROADSIDE_ASSISTANCE_TAPPED("CarTimeline-PossibleAccident-RoadsideAssistance-Tapped"),

    CAR_TIMELINE_DEVICE_PLUGGED_IN_BACK_TAPPED("CarTimeline-DevicePluggedIn-Back-Tapped"),
    CAR_TIMELINE_DEVICE_PLUGGED_IN_ENTER_LICENSE_PLATE_TAPPED("CarTimeline-DevicePluggedIn-EnterLicensePlate-Tapped"),

    CAR_TIMELINE_DEVICE_UNPLUGGED_BACK_TAPPED("CarTimeline-DeviceUnplugged-Back-Tapped"),
    CAR_TIMELINE_DEVICE_UNPLUGGED_LOCATE_DEVICE_TAPPED("CarTimeline-DeviceUnplugged-LocateDevice-Tapped"),

    /**
     * Maintenance-due and recall-notice screens both offer MarkComplete, as separate keys under
     * their own segments.
     */
    CAR_TIMELINE_MAINTENANCE_DUE_BACK_TAPPED("CarTimeline-MaintenanceDue-Back-Tapped"),
    CAR_TIMELINE_MAINTENANCE_DUE_MARK_COMPLETE_TAPPED("CarTimeline-MaintenanceDue-MarkComplete-Tapped"),
    CAR_TIMELINE_MAINTENANCE_DUE_SCHEDULE_MAINTENANCE_TAPPED("CarTimeline-MaintenanceDue-ScheduleMaintenance-Tapped"),

    CAR_TIMELINE_RECALL_NOTICE_BACK_TAPPED("CarTimeline-RecallNotice-Back-Tapped"),
    CAR_TIMELINE_RECALL_NOTICE_MARK_COMPLETE_TAPPED("CarTimeline-RecallNotice-MarkComplete-Tapped"),
    CAR_TIMELINE_RECALL_NOTICE_FIND_SERVICE_STATION_TAPPED("CarTimeline-RecallNotice-FindServiceStation-Tapped"),

    CAR_TIMELINE_LOW_FUEL_BACK_TAPPED("CarTimeline-LowFuel-Back-Tapped"),
    CAR_TIMELINE_LOW_FUEL_DIRECTIONS_TAPPED("CarTimeline-LowFuel-Directions-Tapped"),

    CAR_TIMELINE_CAR_CONNECTED_BACK_TAPPED("CarTimeline-CarConnected-Back-Tapped"),
    CAR_TIMELINE_CAR_CONNECTED_ENTER_LICENSE_TAPPED("CarTimeline-CarConnected-EnterLicense-Tapped"),

    CAR_TIMELINE_SEVERE_DTC_BACK_TAPPED("CarTimeline-SevereDTC-Back-Tapped"),
    CAR_TIMELINE_SEVERE_DTC_REQUEST_TOW_TAPPED("CarTimeline-SevereDTC-RequestTow-Tapped"),

    CAR_TIMELINE_MODERATE_DTC_BACK_TAPPED("CarTimeline-ModerateDTC-Back-Tapped"),
    CAR_TIMELINE_MODERATE_DTC_SCHEDULE_REPAIR_TAPPED("CarTimeline-ModerateDTC-ScheduleRepair-Tapped"),
    CAR_TIMELINE_LOW_DTC_BACK_TAPPED("CarTimeline-LowDTC-Back-Tapped"),
    CAR_TIMELINE_LOW_DTC_SCHEDULE_REPAIR_TAPPED("CarTimeline-LowDTC-ScheduleRepair-Tapped"),

    CAR_TIMELINE_LOW_BATTERY_BACK_TAPPED("CarTimeline-LowBattery-Back-Tapped"),
    CAR_TIMELINE_LOW_BATTERY_SCHEDULE_REPAIR_TAPPED("CarTimeline-LowBattery-ScheduleRepair-Tapped"),

    CAR_TIMELINE_CAR_WASH_BACK_TAPPED("CarTimeline-CarWash-Back-Tapped"),
    CAR_TIMELINE_CAR_WASH_FIND_CAR_WASH_TAPPED("CarTimeline-CarWash-FindCarWash-Tapped"),
    CAR_TIMELINE_CAR_WASH_MARK_COMPLETE_TAPPED("CarTimeline-CarWash-MarkComplete-Tapped"),
    CAR_TIMELINE_COMPLETE_CAR_PROFILE_BACK_TAPPED("CarTimeline-CompleteCarProfile-Back-Tapped"),
    CAR_TIMELINE_COMPLETE_CAR_PROFILE_DO_NO_SHOW_AGAIN_TAPPED("CarTimeline-CompleteCarProfile-DoNoShowAgain-Tapped"),
    CAR_TIMELINE_COMPLETE_CAR_PROFILE_SAVE_TAPPED("CarTimeline-CompleteCarProfile-Save-Tapped"),

    /**
     * Dealer call key with its own "Your-Dealership-" prefix.
     */
    YOUR_DEALERSHIP_CALL_DEALER_TAPPED("Your-Dealership-Call-Dealer-Tapped"),
    /**
     * Repairs keys use "ServicesList" in the key, although the constant names say SERVICE_LIST.
     */
    REPAIRS_SERVICE_LIST_BACK_TAPPED("Repairs-ServicesList-Back-Tapped"),
    REPAIRS_SERVICE_LIST_MY_CART_TAPPED("Repairs-ServicesList-MyCart-Tapped"),
    REPAIRS_SERVICE_LIST_OVERVIEW_TAPPED("Repairs-ServicesList-Overview-Tapped"),
    REPAIRS_SERVICE_LIST_TIMELINE_TAPPED("Repairs-ServicesList-Timeline-Tapped"),
    REPAIRS_SERVICE_LIST_GLOVEBOX_TAPPED("Repairs-ServicesList-Glovebox-Tapped"),

    REPAIRS_SERVICE_LIST_SEARCH_SERVICE_TAPPED("Repairs-ServicesList-SearchService-Tapped"),
    REPAIRS_SERVICE_LIST_DESCRIBE_PROBLEM_TAPPED("Repairs-ServicesList-DescribeProblem-Tapped"),
    REPAIRS_SERVICE_LIST_ERROR_TIMEOUT("Repairs-ServicesList-Error-Timeout"),

    /**
     * Describe-problem keys: Back and Cancel are separate keys, so leaving one step back and
     * abandoning the flow can be told apart.
     */
    REPAIRS_DESCRIBE_PROBLEM_BACK_TAPPED("Repairs-DescribeProblem-Back-Tapped"),
    REPAIRS_DESCRIBE_PROBLEM_CANCEL_TAPPED("Repairs-DescribeProblem-Cancel-Tapped"),
    REPAIRS_DESCRIBE_PROBLEM_SELECT_APPOINTMENT_TIME_TAPPED("Repairs-DescribeProblem-SelectAppointmentTime-Tapped"),

    /**
     * Service-summary keys cover editing the service list, the mileage and ZipCode inputs, and
     * GetQuote.
     */
    REPAIRS_SERVICE_SUMMARY_BACK_TAPPED("Repairs-ServiceSummary-Back-Tapped"),
    REPAIRS_SERVICE_SUMMARY_CANCEL_TAPPED("Repairs-ServiceSummary-Cancel-Tapped"),
    REPAIRS_SERVICE_SUMMARY_GET_QUOTE_TAPPED("Repairs-ServiceSummary-GetQuote-Tapped"),
    REPAIRS_SERVICE_SUMMARY_ADD_ANOTHER_SERVICE_TAPPED("Repairs-ServiceSummary-AddAnotherService-Tapped"),
    REPAIRS_SERVICE_SUMMARY_DELETE_SERVICE_TAPPED("Repairs-ServiceSummary-DeleteService-Tapped"),
    REPAIRS_SERVICE_SUMMARY_MILEAGE_TAPPED("Repairs-ServiceSummary-Mileage-Tapped"),
    REPAIRS_SERVICE_SUMMARY_ZIP_CODE_TAPPED("Repairs-ServiceSummary-ZipCode-Tapped"),
    REPAIRS_SERVICE_SUMMARY_VIEW_DETAILS_TAPPED("Repairs-ServiceSummary-ViewDetails-Tapped"),

    /**
     * Quote-map keys distinguish tapping a map icon from tapping a quote card, and add an
     * Error-Timeout key.
     */
    REPAIRS_QUOTE_MAP_BACK_TAPPED("Repairs-QuoteMap-Back-Tapped"),
    REPAIRS_QUOTE_MAP_CANCEL_TAPPED("Repairs-QuoteMap-Cancel-Tapped"),
    REPAIRS_QUOTE_MAP_QUOTE_ICON_TAPPED("Repairs-QuoteMap-QuoteIcon-Tapped"),
    REPAIRS_QUOTE_MAP_QUOTE_CARD_TAPPED("Repairs-QuoteMap-QuoteCard-Tapped"),
    REPAIRS_QUOTE_MAP_ERROR_TIMEOUT("Repairs-QuoteMap-Error-Timeout"),

    /**
     * The appointment-time picker has its own Cancel and Done keys under
     * "RepairQuote-AppointmentTime".
     */
    REPAIRS_REPAIR_QUOTE_BACK_TAPPED("Repairs-RepairQuote-Back-Tapped"),
    REPAIRS_REPAIR_QUOTE_CANCEL_TAPPED("Repairs-RepairQuote-Cancel-Tapped"),
    REPAIRS_REPAIR_QUOTE_SELECT_APPOINTMENT_TIME_TAPPED("Repairs-RepairQuote-SelectAppointmentTime-Tapped"),
    REPAIRS_REPAIR_QUOTE_APPOINTMENT_TIME_CANCEL_TAPPED("Repairs-RepairQuote-AppointmentTime-Cancel-Tapped"),
    REPAIRS_REPAIR_QUOTE_APPOINTMENT_TIME_DONE_TAPPED("Repairs-RepairQuote-AppointmentTime-Done-Tapped"),

    /**
     * Confirm-appointment keys end with CompletePurchase; BusinessExpense mirrors the parking key
     * of the same name.
     */
    REPAIRS_CONFIRM_APPOINTMENT_BACK_TAPPED("Repairs-ConfirmAppointment-Back-Tapped"),
    REPAIRS_CONFIRM_APPOINTMENT_CANCEL_TAPPED("Repairs-ConfirmAppointment-Cancel-Tapped"),
    REPAIRS_CONFIRM_APPOINTMENT_REVIEW_SERVICE_SUMMARY_TAPPED("Repairs-ConfirmAppointment-ReviewServiceSummary-Tapped"),
    REPAIRS_CONFIRM_APPOINTMENT_SELECT_PAYMENT_TAPPED("Repairs-ConfirmAppointment-SelectPayment-Tapped"),
    REPAIRS_CONFIRM_APPOINTMENT_BUSINESS_EXPENSE_TAPPED("Repairs-ConfirmAppointment-BusinessExpense-Tapped"),
    REPAIRS_CONFIRM_APPOINTMENT_COMPLETE_PURCHASE_TAPPED("Repairs-ConfirmAppointment-CompletePurchase-Tapped"),

    /**
     * Appointment confirmation has action keys plus plain Success and Error outcome keys, without
     * an Error cause.
     */
    REPAIRS_APPOINTMENT_CONFIRMATION_EXIT_TAPPED("Repairs-AppointmentConfirmation-Exit-Tapped"),
    REPAIRS_APPOINTMENT_CONFIRMATION_CALL_REPAIR_SHOP_TAPPED("Repairs-AppointmentConfirmation-CallRepairShop-Tapped"),
    REPAIRS_APPOINTMENT_CONFIRMATION_REVIEW_SERVICE_SUMMARY_TAPPED("Repairs-AppointmentConfirmation-ReviewServiceSummary-Tapped"),
    REPAIRS_APPOINTMENT_CONFIRMATION_MESSAGE_SHOP_TAPPED("Repairs-AppointmentConfirmation-MessageShop-Tapped"),
    REPAIRS_APPOINTMENT_CONFIRMATION_RESCHEDULE_APPOINTMENT_TAPPED("Repairs-AppointmentConfirmation-RescheduleAppointment-Tapped"),
    REPAIRS_APPOINTMENT_CONFIRMATION_CANCEL_APPOINTMENT_TAPPED("Repairs-AppointmentConfirmation-CancelAppointment-Tapped"),
    REPAIRS_APPOINTMENT_CONFIRMATION_SUCCESS("Repairs-AppointmentConfirmation-Success"),
    REPAIRS_APPOINTMENT_CONFIRMATION_ERROR("Repairs-AppointmentConfirmation-Error"),

    /**
     * Glovebox keys start with "Glovebox-"; tab taps, document actions and list controls each get
     * a key.
     */
    GLOVEBOX_BACK_TAPPED("Glovebox-Back-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TAPPED("Glovebox-AddDocument-Tapped"),
    GLOVEBOX_OVERVIEW_TAPPED("Glovebox-Overview-Tapped"),
    GLOVEBOX_TIMELINE_TAPPED("Glovebox-Timeline-Tapped"),
    GLOVEBOX_REPAIRS_TAPPED("Glovebox-Repairs-Tapped"),
    GLOVEBOX_DOCUMENT_TAPPED("Glovebox-Document-Tapped"),
    GLOVEBOX_SEARCH_TAPPED("Glovebox-Search-Tapped"),
    GLOVEBOX_FILTER_TAPPED("Glovebox-Filter-Tapped"),
    GLOVEBOX_EDIT_TAPPED("Glovebox-Edit-Tapped"),
    /**
     * The two send-to keys each name their export target in the key, so each target is counted
     * separately.
     */
    GLOVEBOX_SEND_TO_CONCUR_TAPPED("Glovebox-SendToConcur-Tapped"),
    GLOVEBOX_SEND_TO_EXPENSIFY_TAPPED("Glovebox-SendToExpensify-Tapped"),
    GLOVEBOX_DELETE_TAPPED("Glovebox-Delete-Tapped"),

    GLOVEBOX_FILTER_OPTIONS_CANCEL_TAPPED("Glovebox-FilterOptions-Cancel-Tapped"),
    /**
     * The constant says SAVED, but the key segment is "Save".
     */
    GLOVEBOX_FILTER_OPTIONS_SAVED_TAPPED("Glovebox-FilterOptions-Save-Tapped"),
    GLOVEBOX_FILTER_OPTIONS_DATE_ADDED_TAPPED("Glovebox-FilterOptions-DateAdded-Tapped"),
    GLOVEBOX_FILTER_OPTIONS_NAME_TAPPED("Glovebox-FilterOptions-Name-Tapped"),
    GLOVEBOX_FILTER_OPTIONS_DOCUMENT_TYPE_TAPPED("Glovebox-FilterOptions-DocumentType-Tapped"),

    /**
     * Add-document photo keys cover taking, picking and skipping a photo, plus Back.
     */
    GLOVEBOX_ADD_DOCUMENT_PHOTO_BACK_TAPPED("Glovebox-AddDocument-Photo-Back-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_PHOTO_TAKE_PHOTO_TAPPED("Glovebox-AddDocument-Photo-TakePhoto-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_PHOTO_LIBRARY_TAPPED("Glovebox-AddDocument-Photo-Library-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_PHOTO_ADD_WITHOUT_PHOTO_TAPPED("Glovebox-AddDocument-Photo-AddWithoutPhoto-Tapped"),

    /**
     * Document-type choices are one key per type; the later AddDocument- keys use a different
     * prefix for the form screens.
     */
    GLOVEBOX_ADD_DOCUMENT_TYPE_BACK_TAPPED("Glovebox-AddDocument-Type-Back-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_GAS_TAPPED("Glovebox-AddDocument-Type-Gas-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_PARKING_TAPPED("Glovebox-AddDocument-Type-Parking-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_MAINTENANCE_TAPPED("Glovebox-AddDocument-Type-Maintenance-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_ROADSIDE_ASSISTANCE_TAPPED("Glovebox-AddDocument-Type-RoadsideAssistance-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_GENERAL_TAPPED("Glovebox-AddDocument-Type-General-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_VEHICLE_REGISTRATION_TAPPED("Glovebox-AddDocument-Type-VehicleRegistration-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_INSURANCE_TAPPED("Glovebox-AddDocument-Type-Insurance-Tapped"),
    GLOVEBOX_ADD_DOCUMENT_TYPE_OTHER_TAPPED("Glovebox-AddDocument-Type-Other-Tapped"),

    /**
     * These form keys start with "AddDocument-", not "Glovebox-AddDocument-", so they fall outside
     * Glovebox- filters.
     */
    ADD_DOCUMENT_MAINTENANCE_CANCEL_TAPPED("AddDocument-Maintenance-Cancel-Tapped"),
    ADD_DOCUMENT_MAINTENANCE_SAVE_TAPPED("AddDocument-Maintenance-Save-Tapped"),

    ADD_DOCUMENT_MAINTENANCE_BUSINESS_EXPENSE_ENABLED_TAPPED("AddDocument-Maintenance-BusinessExpense-Enabled-Tapped"),

    /**
     * The registration form adds a PlateNumber tap next to Cancel and Save.
     */
    ADD_DOCUMENT_VEHICLE_REGISTRATION_CANCEL_TAPPED("AddDocument-VehicleRegistration-Cancel-Tapped"),
    ADD_DOCUMENT_VEHICLE_REGISTRATION_SAVE_TAPPED("AddDocument-VehicleRegistration-Save-Tapped"),

    ADD_DOCUMENT_VEHICLE_REGISTRATION_PLATE_NUMBER_TAPPED("AddDocument-VehicleRegistration-PlateNumber-Tapped"),

    /**
     * Insurance and receipts forms have a "Plus" tap key; insurance also has a Carrier tap.
     */
    ADD_DOCUMENT_INSURANCE_PLUS_TAPPED("AddDocument-Insurance-Plus-Tapped"),
    ADD_DOCUMENT_INSURANCE_CANCEL_TAPPED("AddDocument-Insurance-Cancel-Tapped"),
    ADD_DOCUMENT_INSURANCE_SAVE_TAPPED("AddDocument-Insurance-Save-Tapped"),

    ADD_DOCUMENT_INSURANCE_CARRIER_TAPPED("AddDocument-Insurance-Carrier-Tapped"),

    ADD_DOCUMENT_RECEIPTS_PLUS_TAPPED("AddDocument-Receipts-Plus-Tapped"),

    /**
     * Appointment and promotional-offer lists each have Back and a detail-open key.
     */
    APPOINTMENTS_BACK_TAPPED("Appointments-Back-Tapped"),
    APPOINTMENTS_APPOINTMENT_DETAIL_TAPPED("Appointments-AppointmentDetail-Tapped"),

    PROMOTIONAL_OFFERS_BACK_TAPPED("PromotionalOffers-Back-Tapped"),
    PROMOTIONAL_OFFERS_OFFER_DETAILS_TAPPED("PromotionalOffers-OfferDetails-Tapped"),

    /**
     * Navigation-menu keys start with "NavigationMenu-" and end in "-Tapped".
     */
    NAVIGATION_MENU_ACCOUNT_SETTINGS_TAPPED("NavigationMenu-AccountSettings-Tapped"),

    NAVIGATION_MENU_APPOINTMENTS_TAPPED("NavigationMenu-Appointments-Tapped"),

    NAVIGATION_MENU_PROMOTIONAL_OFFERS_TAPPED("NavigationMenu-PromotionalOffers-Tapped"),

    NAVIGATION_MENU_ROADSIDE_ASSISTANCE_TAPPED("NavigationMenu-RoadsideAssistance-Tapped"),

    NAVIGATION_MENU_DEVICES_TAPPED("NavigationMenu-Devices-Tapped"),

    NAVIGATION_MENU_PAYMENT_METHODS_TAPPED("NavigationMenu-PaymentMethods-Tapped"),

    NAVIGATION_MENU_NOTIFICATIONS_TAPPED("NavigationMenu-Notifications-Tapped"),
    /**
     * The fuel notification keys nest three levels under
     * "NavigationMenu-Notifications-IntelligentRecommendations-", unlike the flat Notifications
     * key above.
     */
    NAVIGATION_MENU_NOTIFICATIONS_FUEL_TAPPED("NavigationMenu-Notifications-IntelligentRecommendations-Fuel-Tapped"),
    NAVIGATION_MENU_NOTIFICATIONS_LOW_FUEL_TAPPED("NavigationMenu-Notifications-IntelligentRecommendations-LowFuel-Tapped"),
    NAVIGATION_MENU_NOTIFICATIONS_SMART_FUEL_TAPPED("NavigationMenu-Notifications-IntelligentRecommendations-SmartFuel-Tapped"),

    NAVIGATION_MENU_GEOFENCES_TAPPED("NavigationMenu-Geofences-Tapped"),

    NAVIGATION_MENU_TUTORIAL_TAPPED("NavigationMenu-Tutorial-Tapped"),

    NAVIGATION_MENU_ALEXA_TAPPED("NavigationMenu-Alexa-Tapped"),

    NAVIGATION_MENU_HELP_AND_FEEDBACK_TAPPED("NavigationMenu-Help&Feedback-Tapped"),
    /**
     * These help keys are short, "Help-" plus the option, and drop both the NavigationMenu prefix
     * and the -Tapped suffix that the constant names suggest.
     */
    NAVIGATION_MENU_HELP_AND_FEEDBACK_TMOBILE_TAPPED("Help-TMobile"),
    NAVIGATION_MENU_HELP_AND_FEEDBACK_METRO_TAPPED("Help-Metro"),
    NAVIGATION_MENU_HELP_AND_FEEDBACK_CANCEL_TAPPED("Help-Cancel"),

    /**
     * Info, privacy and about items are plain NavigationMenu taps; the next entries record leaving
     * those screens.
     */
    NAVIGATION_MENU_ADDITIONAL_INFO_TAPPED("NavigationMenu-AdditionalInfo-Tapped"),
    NAVIGATION_MENU_DATA_PRIVACY_TAPPED("NavigationMenu-DataPrivacy-Tapped"),
    NAVIGATION_MENU_ABOUT_TAPPED("NavigationMenu-About-Tapped"),

    NAVIGATION_MENU_RESCINDING_CONSENT_TAPPED("NavigationMenu-Resinding-Consent-Tapped"),

    /**
     * The constant name lacks MENU and TAPPED, yet the key is the full
     * "NavigationMenu-ThirdPartyApps-Tapped".
     */
    NAVIGATION_THIRD_PARTY_APPS("NavigationMenu-ThirdPartyApps-Tapped"),

    NAVIGATION_INFO_BACK_TAPPED("NavigationMenu-Info-Back-Tapped"),

    NAVIGATION_DATA_PRIVACY_BACK_TAPPED("NavigationMenu-DataPrivacy-Back-Tapped"),

    /**
     * The first key writes "Wifi" and the next two write "WiFi"; fromKey compares
     * case-sensitively, so the casing of each must be kept.
     */
    WIFI_DATA_USAGE_BACK_TAPPED("WifiDataUsage-Back-Tapped"),
    WIFI_ADDITIONAL_DATA_BUY_NOW_TAPPED("WiFi-Additional-Data-Buy-Now-Tapped"),
    WIFI_ADDITIONAL_DATA_PURCHASE_TAPPED("WiFi-Additional-Data-Purchase-Tapped"),

    /**
     * Recall detail call key with its own "Recalls-Detail-" prefix.
     */
    RECALLS_DETAIL_CALL_DEALER_TAPPED("Recalls-Detail-Call-Dealer-Tapped"),

    /**
     * Each about sub-page has its own Back key, one prefix per page, such as "AboutPrivacy-" or
     * "AboutLicense-".
     */
    ABOUT_TERMS_AND_CONDITIONS_BACK_TAPPED("AboutTermsAndConditions-Back-Tapped"),

    ABOUT_PRIVACY_BACK_TAPPED("AboutPrivacy-Back-Tapped"),

    ABOUT_LICENSE_BACK_TAPPED("AboutLicense-Back-Tapped"),

    ABOUT_INFO_AND_FAQ_BACK_TAPPED("AboutInfoAndFaq-Back-Tapped"),

    ABOUT_BUSINESS_CUSTOMERS_BACK_TAPPED("AboutBusinessCustomers-Back-Tapped"),

    ABOUT_GOOGLE_MAP_LICENSE_BACK_TAPPED("AboutGoogleMapLicense-Back-Tapped"),

    /**
     * Short keys with no About- prefix or -Tapped suffix; they share the "DNS-" prefix with the
     * sell and do-not-sell choices near the end.
     */
    ABOUT_DNS_TMOBILE_TAPPED("DNS-TMobile"),
    ABOUT_DNS_METRO_TAPPED("DNS-Metro"),
    ABOUT_DNS_CANCEL_TAPPED("DNS-Cancel"),

    /**
     * These two keys are lower-case after the first word, so fromKey must be given them in that
     * form.
     */
    SERVICE_SCHEDULE_COMPLETED_CONFIRM_TAPPED("Service-schedule-completed-confirm-tapped"),
    SERVICE_SCHEDULE_CALL_DEALER_TAPPED("Service-schedule-call-dealer-tapped"),

    /**
     * Account keys: one tap per editable field, plus export and sign-out.
     */
    ACCOUNT_BACK_TAPPED("Account-Back-Tapped"),
    ACCOUNT_NAME_TAPPED("Account-Name-Tapped"),
    ACCOUNT_EMAIL_TAPPED("Account-Email-Tapped"),
    ACCOUNT_MOBILE_NUMBER_TAPPED("Account-MobileNumber-Tapped"),
    ACCOUNT_MEASUREMENT_UNITS_TAPPED("Account-MeasurementUnits-Tapped"),

    ACCOUNT_EXPORT_TRIP_HISTORY_TAPPED("Account-ExportTripHistory-Tapped"),
    ACCOUNT_SIGNOUT_TAPPED("Account-Signout-Tapped"),

    /**
     * Each edit sub-screen has Back and Save keys, and email and mobile number add one Error key
     * per cause.
     */
    ACCOUNT_NAME_EDIT_NAME_BACK_TAPPED("Account-Name-EditName-Back-Tapped"),
    ACCOUNT_NAME_EDIT_NAME_SAVE_TAPPED("Account-Name-EditName-Save-Tapped"),

    ACCOUNT_EMAIL_EDIT_EMAIL_BACK_TAPPED("Account-Email-EditEmail-Back-Tapped"),
    ACCOUNT_EMAIL_EDIT_EMAIL_SAVE_TAPPED("Account-Email-EditEmail-Save-Tapped"),
    ACCOUNT_EMAIL_EDIT_EMAIL_ERROR_EMAIL_ALREADY_REGISTERED("Account-Email-EditEmail-Error-EmailAlreadyRegistered"),
    ACCOUNT_EMAIL_EDIT_EMAIL_ERROR_INVALID_EMAIL("Account-Email-EditEmail-Error-InvalidEmail"),

    ACCOUNT_MOBILE_NUMBER_EDIT_MOBILE_NUMBER_BACK_TAPPED("Account-MobileNumber-EditMobileNumber-Back-Tapped"),
    ACCOUNT_MOBILE_NUMBER_EDIT_MOBILE_NUMBER_SAVE_TAPPED("Account-MobileNumber-EditMobileNumber-Save-Tapped"),
    ACCOUNT_MOBILE_NUMBER_EDIT_MOBILE_NUMBER_ERROR_INVALID_NUMBER("Account-MobileNumber-EditMobileNumber-Error-InvalidNumber"),
    ACCOUNT_MOBILE_NUMBER_EDIT_MOBILE_NUMBER_ERROR_NUMBER_ALREADY_REGISTERED("Account-MobileNumber-EditMobileNumber-Error-NumberAlreadyRegistered"),

    /**
     * Export keys cover the full-history choice and the two send formats, each a separate key.
     */
    ACCOUNT_EXPORT_TRIP_HISTORY_BACK_TAPPED("Account-ExportTripHistory-Back-Tapped"),
    ACCOUNT_EXPORT_TRIP_HISTORY_EXPORT_TAPPED("Account-ExportTripHistory-Export-Tapped"),
    ACCOUNT_EXPORT_TRIP_HISTORY_FULL_HISTORY_TAPPED("Account-ExportTripHistory-FullHistory-Tapped"),
    ACCOUNT_EXPORT_TRIP_HISTORY_SEND_CSV_TAPPED("Account-ExportTripHistory-SendCSV-Tapped"),
    ACCOUNT_EXPORT_TRIP_HISTORY_SEND_PDF_TAPPED("Account-ExportTripHistory-SendPDF-Tapped"),

    /**
     * Export failures are one Error key per cause: Timeout, InvalidDateRange, NetworkIssue and
     * NoCarSelected.
     */
    ACCOUNT_EXPORT_TRIP_HISTORY_ERROR_TIMEOUT("Account-ExportTripHistory-Error-Timeout"),
    ACCOUNT_EXPORT_TRIP_HISTORY_ERROR_INVALID_DATE_RANGE("Account-ExportTripHistory-Error-InvalidDateRange"),
    ACCOUNT_EXPORT_TRIP_HISTORY_ERROR_NETWORK_ISSUE("Account-ExportTripHistory-Error-NetworkIssue"),
    ACCOUNT_EXPORT_TRIP_HISTORY_ERROR_NO_CAR_SELECTED("Account-ExportTripHistory-Error-NoCarSelected"),

    ACCOUNT_EXPORT_TRIP_HISTORY_SUCCESS("Account-ExportTripHistory-Success"),

    /**
     * Device-list keys under "Devices-", with the drive-device sub-screen nested as
     * "Devices-DriveDevice-".
     */
    DEVICES_BACK_TAPPED("Devices-Back-Tapped"),
    DEVICES_ADD_DEVICE_TAPPED("Devices-AddDevice-Tapped"),
    DEVICES_DRIVE_DEVICE_TAPPED("Devices-DriveDevice-Tapped"),

    DEVICES_DRIVE_DEVICE_BACK_TAPPED("Devices-DriveDevice-Back-Tapped"),
    DEVICES_DRIVE_DEVICE_NICKNAME_TAPPED("Devices-DriveDevice-Nickname-Tapped"),
    DEVICES_DRIVE_DEVICE_FIND_DEVICE_ON_MAP_TAPPED("Devices-DriveDevice-FindDeviceOnMap-Tapped"),
    /**
     * The remove key ends at "RemoveDevice", with no -Tapped suffix.
     */
    DEVICES_DRIVE_DEVICE_REMOVE_DEVICE("Devices-DriveDevice-RemoveDevice"),


    /**
     * Payment keys: Edit and Edit-Delete, then one key per existing payment method type.
     */
    PAYMENT_BACK_TAPPED("Payment-Back-Tapped"),
    PAYMENT_EDIT_TAPPED("Payment-Edit-Tapped"),
    PAYMENT_EDIT_DELETE_TAPPED("Payment-Edit-Delete-Tapped"),

    PAYMENT_CURRENT_CARD_TAPPED("Payment-CurrentCard-Tapped"),
    PAYMENT_CURRENT_PAYPAL_TAPPED("Payment-CurrentPayPal-Tapped"),
    PAYMENT_ANDROID_PAY_TAPPED("Payment-AndroidPay-Tapped"),

    /**
     * Adding a payment method records the menu tap and then one key per method chosen.
     */
    PAYMENT_ADD_PAYMENT_METHOD_TAPPED("Payment-AddPaymentMethod-Tapped"),
    PAYMENT_ADD_PAYMENT_METHOD_DEBIT_OR_CREDIT_TAPPED("Payment-AddPaymentMethod-DebitOrCredit-Tapped"),
    PAYMENT_ADD_PAYMENT_METHOD_PAYPAL_TAPPED("Payment-AddPaymentMethod-Paypal-Tapped"),

    /**
     * The card form has Back and Save taps plus Success and Error outcome keys.
     */
    PAYMENT_ADD_PAYMENT_METHOD_ADD_DEBIT_OR_CREDIT_BACK_TAPPED("Payment-AddPaymentMethod-AddDebitOrCredit-Back-Tapped"),
    PAYMENT_ADD_PAYMENT_METHOD_ADD_DEBIT_OR_CREDIT_SAVE_TAPPED("Payment-AddPaymentMethod-AddDebitOrCredit-Save-Tapped"),
    PAYMENT_ADD_PAYMENT_METHOD_ADD_DEBIT_OR_CREDIT_SUCCESS("Payment-AddPaymentMethod-AddDebitOrCredit-Success"),
    PAYMENT_ADD_PAYMENT_METHOD_ADD_DEBIT_OR_CREDIT_ERROR("Payment-AddPaymentMethod-AddDebitOrCredit-Error"),
    PAYMENT_ADD_PAYMENT_METHOD_PAYPAL_DONE_TAPPED("Payment-AddPaymentMethod-Paypal-Done-Tapped"),


    /**
     * Notification-settings list keys use "Notifications-CarDevice-ConfigureNotifications-" plus
     * the alert name.
     */
    NOTIFICATIONS_BACK_TAPPED("Notifications-Back-Tapped"),
    NOTIFICATIONS_SELECT_CAR_DEVICE_TAPPED("Notifications-SelectCarDevice-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CONFIGURE_GEOFENCES_TAPPED("Notifications-CarDevice-ConfigureNotifications-ConfigureGeofences-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_TAPPED("Notifications-CarDevice-ConfigureNotifications-TripStart-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_TAPPED("Notifications-CarDevice-ConfigureNotifications-TripComplete-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_TAPPED("Notifications-CarDevice-ConfigureNotifications-LowFuel-Tapped"),

    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_TAPPED("Notifications-CarDevice-ConfigureNotifications-SpeedLimit-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBELT_TAPPED("Notifications-CarDevice-ConfigureNotifications-Seatbelt-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOW_TAPPED("Notifications-CarDevice-ConfigureNotifications-Tow-Tapped"),

    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BRAKE_FLUID_TAPPED("Notifications-CarDevice-ConfigureNotifications-BrakeFluid-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_MAINTENANCE_TAPPED("Notifications-CarDevice-ConfigureNotifications-Maintenance-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_TAPPED("Notifications-CarDevice-ConfigureNotifications-Disturbances-Tapped"),

    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_TAPPED("Notifications-CarDevice-ConfigureNotifications-CheckEngine-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_TAPPED("Notifications-CarDevice-ConfigureNotifications-LowBattery-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_TAPPED("Notifications-CarDevice-ConfigureNotifications-DTC-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_TAPPED("Notifications-CarDevice-ConfigureNotifications-Recalls-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIRFILTER_TAPPED("Notifications-CarDevice-ConfigureNotifications-AirFilter-Tapped"),
    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SERVICE_BULLETIN_TAPPED("Notifications-CarDevice-ConfigureNotifications-ServiceBulletins-Tapped"),

    /**
     * Per-alert configuration screens use keys starting "CarDevice-ConfigureNotifications-",
     * without the leading "Notifications-" of the list entries, and each alert has a Back and an
     * Enabled key.
     */
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_BACK_TAPPED("CarDevice-ConfigureNotifications-SpeedLimit-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SPEED_LIMIT_ENABLED_TAPPED("CarDevice-ConfigureNotifications-SpeedLimit-Enabled-Tapped"),

    /**
     * These constant names stand as written while their keys use "Seatbelt"; only the key affects
     * sending and lookup.
     */
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBETLTS_BACK_TAPPED("CarDevice-ConfigureNotifications-Seatbelt-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_SEATBETLTS_ENABLED_TAPPED("CarDevice-ConfigureNotifications-Seatbelt-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_BACK_TAPPED("CarDevice-ConfigureNotifications-Disturbances-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_ENABLED_TAPPED("CarDevice-ConfigureNotifications-Disturbances-Enabled-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_HIGH_SENSITIVITY_TAPPED("CarDevice-ConfigureNotifications-Disturbances-HighSensitivity-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_LOW_SENSITIVITY_TAPPED("CarDevice-ConfigureNotifications-Disturbances-LowSensitivity-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_BACK_TAPPED("CarDevice-ConfigureNotifications-TripComplete-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_COMPLETE_ENABLED_TAPPED("CarDevice-ConfigureNotifications-TripComplete-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_BACK_TAPPED("CarDevice-ConfigureNotifications-LowFuel-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_FUEL_ENABLED_TAPPED("CarDevice-ConfigureNotifications-LowFuel-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_BACK_TAPPED("CarDevice-ConfigureNotifications-CheckEngine-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_CHECK_ENGINE_ENABLED_TAPPED("CarDevice-ConfigureNotifications-CheckEngine-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_BACK_TAPPED("CarDevice-ConfigureNotifications-LowBattery-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_LOW_BATTERY_ENABLED_TAPPED("CarDevice-ConfigureNotifications-LowBattery-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_BACK_TAPPED("CarDevice-ConfigureNotifications-DTC-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DTC_ENABLED_TAPPED("CarDevice-ConfigureNotifications-DTC-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_BACK_TAPPED("CarDevice-ConfigureNotifications-Recalls-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_RECALLS_ENABLED_TAPPED("CarDevice-ConfigureNotifications-Recalls-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIR_FILTER_BACK_TAPPED("CarDevice-ConfigureNotifications-AirFilter-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_AIR_FILTER_ENABLED_TAPPED("CarDevice-ConfigureNotifications-AirFilter-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOWS_BACK_TAPPED("CarDevice-ConfigureNotifications-Tows-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TOWS_ENABLED_TAPPED("CarDevice-ConfigureNotifications-Tows-Enabled-Tapped"),

    /**
     * These brake-fluid and maintenance constant names omit NOTIFICATIONS, but their keys still
     * contain "ConfigureNotifications", and the brake-fluid key adds "Level".
     */
    CAR_DEVICE_CONFIGURE_BRAKE_FLUID_LEVEL_BACK_TAPPED("CarDevice-ConfigureNotifications-BrakeFluidLevel-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_BRAKE_FLUID_LEVEL_ENABLED_TAPPED("CarDevice-ConfigureNotifications-BrakeFluidLevel-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_MAINTENANCE_BACK_TAPPED("CarDevice-ConfigureNotifications-Maintenance-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_MAINTENANCE_ENABLED_TAPPED("CarDevice-ConfigureNotifications-Maintenance-Enabled-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_BACK_TAPPED("CarDevice-ConfigureNotifications-TripStart-Back-Tapped"),
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_TRIP_START_ENABLED_TAPPED("CarDevice-ConfigureNotifications-TripStart-Enabled-Tapped"),

    /**
     * Geofence list keys start with "Geofences-".
     */
    GEOFENCES_BACK_TAPPED("Geofences-Back-Tapped"),
    /**
     * The key is "Create-Safe-Zone-Tapped", with no Geofences- prefix, so Geofences- filters miss
     * it.
     */
    CREATE_SAFE_ZONE_TAPPED("Create-Safe-Zone-Tapped"),
    GEOFENCES_EDIT_TAPPED("Geofences-Edit-Tapped"),
    GEOFENCES_EXISTING_GEOFENCE_TAPPED("Geofences-ExistingGeofence-Tapped"),
    GEOFENCES_DELETE_TAPPED("Geofences-Delete-Tapped"),

    GEOFENCES_DRAW_GEOFENCE_CANCEL_TAPPED("Geofences-DrawGeofence-Cancel-Tapped"),

    /**
     * The constant says DRAW_GEOFENCE, but the key segment is "GeofencePrompt", shared with the
     * EnterAddress key two entries down.
     */
    GEOFENCES_DRAW_GEOFENCE_DONE_TAPPED("Geofences-GeofencePrompt-Done-Tapped"),

    GEOFENCES_DRAW_GEOFENCE_ENTER_ADDRESS_TAPPED("Geofences-GeofencePrompt-EnterAddress-Tapped"),

    GEOFENCES_DRAW_GEOFENCE_CIRCLE_DRAW_TAPPED("Geofences-DrawGeofence-CircleDraw-Tapped"),

    GEOFENCES_DRAW_GEOFENCE_HEXAGON_DRAW_TAPPED("Geofences-DrawGeofence-HexagonDraw-Tapped"),

    /**
     * Although the constant ends in TAPPED, the key is "Geofences-DrawGeofence-Error-Timeout",
     * with no -Tapped.
     */
    GEOFENCES_DRAW_GEOFENCE_ERROR_TIMEOUT_TAPPED("Geofences-DrawGeofence-Error-Timeout"),

    /**
     * Confirm-geofence keys: Cancel and Save, then taps on the name, alert and sound controls.
     */
    GEOFENCES_CONFIRM_GEOFENCE_CANCEL_TAPPED("Geofences-ConfirmGeofence-Cancel-Tapped"),
    GEOFENCES_CONFIRM_GEOFENCE_SAVE_TAPPED("Geofences-ConfirmGeofence-Save-Tapped"),

    GEOFENCES_CONFIRM_GEOFENCE_NAME_TAPPED("Geofences-ConfirmGeofence-Name-Tapped"),

    GEOFENCES_CONFIRM_GEOFENCE_ENABLE_ALERTS_TAPPED("Geofences-ConfirmGeofence-EnableAlerts-Tapped"),

    GEOFENCES_CONFIRM_GEOFENCE_NOTIFICATION_SOUND_TAPPED("Geofences-ConfirmGeofence-NotificationSound-Tapped"),

    /**
     * Creation outcomes are Success, a generic Error, and an Error for a missing name.
     */
    GEOFENCES_CONFIRM_GEOFENCE_CREATION_SUCCESS("Geofences-ConfirmGeofence-Creation-Success"),
    GEOFENCES_CONFIRM_GEOFENCE_CREATION_ERROR("Geofences-ConfirmGeofence-Creation-Error"),
    GEOFENCES_CONFIRM_GEOFENCE_CREATION_ERROR_NAME_REQUIRED("Geofences-ConfirmGeofence-Creation-Error-NameRequired"),

    /**
     * Keys for the device-tied-to-geofence screen: Back and a car-device tap.
     */
    GEOFENCES_DEVICE_TIED_TO_GEOFENCE_BACK_TAPPED("Geofences-DeviceTiedToGeofence-Back-Tapped"),
    GEOFENCES_DEVICE_TIED_TO_GEOFENCE_CAR_DEVICE_TAPPED("Geofences-DeviceTiedToGeofence-CarDevice-Tapped"),

    /**
     * About-screen taps use "About-" plus the item; ToS and PrivacyPolicy are separate keys.
     */
    ABOUT_BACK_TAPPED("About-Back-Tapped"),
    ABOUT_TOS_TAPPED("About-ToS-Tapped"),
    ABOUT_PRIVACY_POLICY_TAPPED("About-PrivacyPolicy-Tapped"),

    ABOUT_MOJO_TAPPED("About-Mojio-Tapped"),

    /**
     * The key ends in a lower-case "tapped", so fromKey must receive it in that form.
     */
    SHOW_MAP_VIEW_DROP_DOWN_TAPPED("Show-Map-View-Drop-Down-tapped"),

    /**
     * Token verification success and failure are two keys with an "App-" prefix, apart from any
     * screen.
     */
    APP_TOKEN_VERIFICATION_SUCCESS("App-Token-Verification-Success"),
    APP_TOKEN_VERIFICATION_FAILURE("App-Token-Verification-Failure"),

    /**
     * A single session-expiry key with the same "App-" prefix.
     */
    APP_SESSION_EXPIRED("App-Session-Expired"),


    /**
     * The key places "Tapped" before "CustomerSupport", which differs from the ContactSupport key
     * in the manual-entry group above.
     */
    ADD_CAR_MANUAL_ENTRY_CLICK_SUPPORT("AddCar-IMEIManualEntry-Tapped-CustomerSupport"),

    /**
     * Wi-Fi settings keys put the action after "Tapped", as in "Tapped-Name" and "Tapped-Save",
     * and write "Failed" where the constants say FAILURE.
     */
    SETTINGS_WIFI_CAR_TAP_NAME("Settings-Wifi-Car-Tapped-Name"),

    SETTINGS_WIFI_CAR_TAP_PASSWORD("Settings-Wifi-Car-Tapped-Password"),

    SETTINGS_WIFI_CAR_ON_SUCCESS("Settings-Wifi-Car-On-Success"),

    SETTINGS_WIFI_CAR_ON_FAILURE("Settings-Wifi-Car-On-Failed"),

    SETTINGS_WIFI_CAR_OFF_SUCCESS("Settings-Wifi-Car-Off-Success"),

    SETTINGS_WIFI_CAR_OFF_FAILURE("Settings-Wifi-Car-Off-Failed"),

    SETTINGS_WIFI_CAR_SSID_TAP_SAVE("Settings-Wifi-Car-Name-Tapped-Save"),

    SETTINGS_WIFI_CAR_SSID_SUCCESS("Settings-Wifi-Car-Name-Success"),

    SETTINGS_WIFI_CAR_SSID_FAILURE("Settings-Wifi-Car-Name-Failed"),

    SETTINGS_WIFI_CAR_SSID_TAP_CANCEL("Settings-Wifi-Car-Name-Tapped-Cancel"),

    SETTINGS_WIFI_CAR_PASSWORD_TAP_SAVE("Settings-Wifi-Car-Password-Tapped-Save"),

    SETTINGS_WIFI_CAR_PASSWORD_SUCCESS("Settings-Wifi-Car-Password-Success"),

    SETTINGS_WIFI_CAR_PASSWORD_FAILURE("Settings-Wifi-Car-Password-Failed"),

    SETTINGS_WIFI_CAR_PASSWORD_TAP_CANCEL("Settings-Wifi-Car-Password-Tapped-Cancel"),

    /**
     * The key writes "WIFI" in capitals, unlike the "Wifi" settings keys above.
     */
    WIFI_DELETE_TAPPED("WIFI-Delete-Tapped"),

    /**
     * Roadside call-now key outside settings; the settings version below is a separate key.
     */
    ROADSIDE_ASSISTANCE_CALL_NOW_TAPPED("Roadside-Assistance-Call-Now-Tapped"),

    /**
     * Roadside settings keys again put the action after "Tapped"; the terms accept and decline
     * answers are two separate keys.
     */
    SETTINGS_TAP_ROADSIDE_ASSISTANCE("Settings-Tapped-RoadsideAssistance"),

    SETTINGS_ROADSIDE_ASSISTANCE_TAP_CAR("Settings-RoadsideAssistance-Tapped-Car"),

    SETTINGS_ROADSIDE_ASSISTANCE_TAP_CALL_NOW("Settings-RoadsideAssistance-Tapped-CallNow"),

    SETTINGS_ROADSIDE_ASSISTANCE_TAP_TOS("Settings-RoadsideAssistance-Tapped-TermsOfService"),

    SETTINGS_ROADSIDE_ASSISTANCE_TAP_TOS_ACCEPTED("Settings-RoadsideAssistance-TermsOfService-Tapped-Accept"),

    SETTINGS_ROADSIDE_ASSISTANCE_TAP_TOS_DECLINED("Settings-RoadsideAssistance-TermsOfService-Tapped-Decline"),

    /**
     * Roadside request flow keys start with "DRA-"; tow destination choices and selections each
     * get a key.
     */
    DRA_TOW_SERVICE_TAPPED("DRA-Tow-Service-Tapped"),

    DRA_TOW_SERVICE_TO_MECHANIC_LIST_TAPPED("DRA-Tow-Service-To-Mechanic-List-Tapped"),

    DRA_TOW_SERVICE_TO_MY_CHOICE_TAPPED("DRA-Tow-Service-To-My-Choice-Tapped"),

    DRA_TOW_SERVICE_TO_MY_CHOICE_LOCATION_SELECTED("DRA-Tow-Service-To-My-Choice-Location-Selected"),

    DRA_TOW_SERVICE_MECHANIC_SELECTED("DRA-Tow-Service-Mechanic-Selected"),

    DRA_TOW_SERVICE_SEARCH_MECHANIC_HERE_TAPPED("DRA-Tow-Service-Search-Mechanic-Here-Tapped"),

    /**
     * The key omits "Confirmation", reading "DRA-Switch-To-Tow-Service-Dialog-Ok-Tapped".
     */
    DRA_SWITCH_TO_TOW_SERVICE_CONFIRMATION_DIALOG_OK_TAPPED("DRA-Switch-To-Tow-Service-Dialog-Ok-Tapped"),

    DRA_SWITCH_TO_TOW_SERVICE_CONFIRMATION_DIALOG_CANCEL_TAPPED("DRA-Switch-To-Tow-Service-Dialog-Cancel-Tapped"),

    /**
     * Home-screen roadside card keys say "Home-Screen", with a dash, unlike the "HomeScreen-" keys
     * earlier.
     */
    DRA_HOME_CONTEXTUAL_CARD_CALL_ALLSTATE_TAPPED("DRA-Home-Screen-Call-Allstate-Tapped"),
    DRA_HOME_CONTEXTUAL_CARD_CALL_PROVIDER_TAPPED("DRA-Home-Screen-Call-Provider-Tapped"),
    DRA_HOME_CONTEXTUAL_CARD_CANCEL_REQUEST_TAPPED("DRA-Home-Screen-Cancel-Request-Tapped"),

    /**
     * Each additional-info field has a Tapped, Save-Tapped and Cancel-Tapped key; color instead
     * has Tapped and Selected.
     */
    DRA_ADDITIONAL_INFO_EDIT_MAKE_TAPPED("DRA-Additional-Info-Edit-Make-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_MAKE_SAVE_TAPPED("DRA-Additional-Info-Edit-Make-Save-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_MAKE_CANCEL_TAPPED("DRA-Additional-Info-Edit-Make-Cancel-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_MODEL_TAPPED("DRA-Additional-Info-Edit-Model-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_MODEL_SAVE_TAPPED("DRA-Additional-Info-Edit-Model-Save-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_MODEL_CANCEL_TAPPED("DRA-Additional-Info-Edit-Model-Cancel-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_YEAR_TAPPED("DRA-Additional-Info-Edit-Year-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_YEAR_SAVE_TAPPED("DRA-Additional-Info-Edit-Year-Save-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_YEAR_CANCEL_TAPPED("DRA-Additional-Info-Edit-Year-Cancel-Tapped"),

    /**
     * Color uses a Selected key where the other fields use Save and Cancel keys.
     */
    DRA_ADDITIONAL_INFO_EDIT_COLOR_TAPPED("DRA-Additional-Info-Edit-Color-Tapped"),
    DRA_ADDITIONAL_INFO_EDIT_COLOR_SELECTED("DRA-Additional-Info-Edit-Color-Selected"),

    DRA_ADDITIONAL_INFO_EDIT_PHONE_TAPPED("DRA-Additional-Info-Edit-Phone-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_PHONE_SAVE_TAPPED("DRA-Additional-Info-Edit-Phone-Save-Tapped"),

    DRA_ADDITIONAL_INFO_EDIT_PHONE_CANCEL_TAPPED("DRA-Additional-Info-Edit-Phone-Cancel-Tapped"),

    DRA_ADDITIONAL_INFO_NEXT_BUTTON_TAPPED("DRA-Additional-Info-Next-Button-Tapped"),

    /**
     * The key adds "-Button-", which the constant name does not have.
     */
    DRA_REQUEST_SUMMARY_SEND_REQUEST_TAPPED("DRA-Request-Summary-Send-Request-Button-Tapped"),

    DRA_REQUEST_SUMMARY_SEND_REQUEST_CONFIRMATION_YES_SEND_TAPPED("DRA-Request-Summary-Send-Request-Confirmation-Yes-Send-Tapped"),

    DRA_REQUEST_SUMMARY_SEND_REQUEST_CONFIRMATION_CANCEL_TAPPED("DRA-Request-Summary-Send-Request-Confirmation-Cancel-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_NAME_TAPPED("DRA-Request-Summary-Edit-Name-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_NAME_SAVE_TAPPED("DRA-Request-Summary-Edit-Name-Save-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_NAME_CANCEL_TAPPED("DRA-Request-Summary-Edit-Name-Cancel-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_EMAIL_TAPPED("DRA-Request-Summary-Edit-Email-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_EMAIL_SAVE_TAPPED("DRA-Request-Summary-Edit-Email-Save-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_EMAIL_CANCEL_TAPPED("DRA-Request-Summary-Edit-Email-Cancel-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_PHONE_TAPPED("DRA-Request-Summary-Edit-Phone-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_PHONE_SAVE_TAPPED("DRA-Request-Summary-Edit-Phone-Save-Tapped"),

    DRA_REQUEST_SUMMARY_EDIT_PHONE_CANCEL_TAPPED("DRA-Request-Summary-Edit-Phone-Cancel-Tapped"),

    DRA_REQUEST_SUMMARY_MAP_EDIT_LOCATION_TAPPED("DRA-Request-Summary-Map-Edit-Location-Tapped"),

    /**
     * The service-unavailable dialog has Close and a call option, as separate keys.
     */
    DRA_SERVICE_UNAVAILABLE_DIALOG_CLOSE_TAPPED("DRA-Service-Unavailable-Dialog-Close-Tapped"),

    DRA_SERVICE_UNAVAILABLE_DIALOG_CALL_ALLSTATE_TAPPED("DRA-Service-Unavailable-Dialog-Call-Allstate-Tapped"),

    /**
     * Request-sent screen keys: Ok, and a return key whose text reads "Return-To-Home" rather than
     * the constant's HOME_SCREEN.
     */
    DRA_REQUEST_SENT_OK_TAPPED("DRA-Request-Sent-Ok-Tapped"),

    DRA_REQUEST_SENT_RETURN_TO_HOME_SCREEN_TAPPED("DRA-Request-Sent-Return-To-Home-Tapped"),

    /**
     * Each service type has a selection key, then one key per follow-up answer.
     */
    DRA_LOCKOUT_SERVICE_TAPPED("DRA-Lockout-Service-Tapped"),

    DRA_LOCKOUT_SERVICE_KEYS_IN_CAR_TAPPED("DRA-Lockout-Service-Keys-In-Car-Tapped"),

    DRA_LOCKOUT_SERVICE_KEYS_LOST_TAPPED("DRA-Lockout-Service-Keys-Lost-Tapped"),

    DRA_FUEL_DELIVERY_SERVICE_TAPPED("DRA-Fuel-Delivery-Service-Tapped"),

    /**
     * These fuel answer keys use the segment "Fuel-Service", not the "Fuel-Delivery-Service" of
     * the selection key above.
     */
    DRA_FUEL_DELIVERY_SERVICE_UNLEADED_TAPPED("DRA-Fuel-Service-Unleaded-Tapped"),

    DRA_FUEL_DELIVERY_SERVICE_DIESEL_TAPPED("DRA-Fuel-Service-Diesel-Tapped"),

    /**
     * Flat-tire answers cover the spare-tire question (have, none, not sure) and the count
     * question (one, multiple).
     */
    DRA_FLAT_TIRE_SERVICE_TAPPED("DRA-Flat-Tire-Service-Tapped"),

    DRA_FLAT_TIRE_SERVICE_HAVE_SPARE_TAPPED("DRA-Flat-Tire-Service-Have-Spare-Tire-Tapped"),

    DRA_FLAT_TIRE_SERVICE_NO_SPARE_TAPPED("DRA-Flat-Tire-Service-No-Spare-Tire-Tapped"),

    DRA_FLAT_TIRE_SERVICE_NOT_SURE_TAPPED("DRA-Flat-Tire-Service-Not-Sure-Have-Tire-Tapped"),

    DRA_FLAT_TIRE_SERVICE_HAVE_ONE_FLAT_TIRE_TAPPED("DRA-Flat-Tire-Service-Have-One-Flat-Tire-Tapped"),

    DRA_FLAT_TIRE_SERVICE_HAVE_MULTIPLE_FLAT_TIRES_TAPPED("DRA-Flat-Tire-Service-Have-Multiple-Flat-Tires-Tapped"),

    DRA_JUMPSTART_SERVICE_TAPPED("DRA-Jumpstart-Service-Tapped"),

    /**
     * The key reads "Cant-Get-Started", which is longer than the constant name.
     */
    DRA_JUMPSTART_SERVICE_CANT_START_TAPPED("DRA-Jumpstart-Service-Cant-Get-Started-Tapped"),

    DRA_JUMPSTART_SERVICE_BATTERY_DIED_TAPPED("DRA-Jumpstart-Service-Battery-Died-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_BACK_TAPPED("AddCar-BleDiagnostic-Precondition-Back-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_EXIT_TAPPED("AddCar-BleDiagnostic-Precondition-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_TRY_AGAIN_TAPPED("AddCar-BleDiagnostic-Precondition-Try-Again-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_HELP_TAPPED("AddCar-BleDiagnostic-Precondition-Help-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_TROUBLESHOOT_TAPPED("AddCar-BleDiagnostic-Precondition-Troubleshoot-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_NOTES_EXIT_TAPPED("AddCar-BleDiagnostic-Notes-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_CUSTOMER_SUPPORT_DIAL_TAPPED("AddCar-BleDiagnostic-CustomerSupport-Dial-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_CUSTOMER_SUPPORT_BACK_TAPPED("AddCar-BleDiagnostic-CustomerSupport-Back-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_CUSTOMER_SUPPORT_EXIT_TAPPED("AddCar-BleDiagnostic-CustomerSupport-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_BACK_TAPPED("AddCar-BleDiagnostic-BleStatus-Back-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_EXIT_TAPPED("AddCar-BleDiagnostic-BleStatus-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_TRY_AGAIN_TAPPED("AddCar-BleDiagnostic-BleStatus-Try-Again-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_HELP_TAPPED("AddCar-BleDiagnostic-BleStatus-Help-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_TROUBLESHOOT_TAPPED("AddCar-BleDiagnostic-BleStatus-Troubleshooot-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_SCAN_BACK_TAPPED("AddCar-BleDiagnostic-Scan-Back-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_SCAN_EXIT_TAPPED("AddCar-BleDiagnostic-Scan-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_SCAN_TRY_AGAIN_TAPPED("AddCar-BleDiagnostic-Scan-Try-Again-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_SCAN_HELP_TAPPED("AddCar-BleDiagnostic-Scan-Help-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_SCAN_TROUBLESHOOT_TAPPED("AddCar-BleDiagnostic-Scan-Troubleshooot-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_BACK_TAPPED("AddCar-BleDiagnostic-DeviceNotFound-Back-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_EXIT_TAPPED("AddCar-BleDiagnostic-DeviceNotFound-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_TRY_AGAIN_TAPPED("AddCar-BleDiagnostic-DeviceNotFound-Try-Again-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_FOUND_BACK_TAPPED("AddCar-BleDiagnostic-DeviceFound-Back-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_FOUND_EXIT_TAPPED("AddCar-BleDiagnostic-DeviceFound-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_FOUND_TRY_AGAIN_TAPPED("AddCar-BleDiagnostic-DeviceFound-Try-Again-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_BLE_OFF_BACK_TAPPED("AddCar-BleDiagnostic-BleOff-Back-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_BLE_OFF_EXIT_TAPPED("AddCar-BleDiagnostic-BleOff-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT_EXIT_TAPPED("AddCar-BleDiagnostic-DeviceNotFound-CustomerSupport-Exit-Tapped"),

    //Ble Diagnostics Screen
    ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT_DIAL_TAPPED("AddCar-BleDiagnostic-DeviceNotFound-CustomerSupport-Dial-Tapped"),


    /**
     * Feedback and customer-care keys with their own prefixes.
     */
    FEEDBACK_SCREEN_SEND_TAPPED("Feedback-Screen-Send-Tapped"),
    CONTACT_CUSTOMER_CARE_TAPPED("Contact-Customer-Care-Tapped"),

    /**
     * A single key with a lower-case "to" and no -Tapped suffix.
     */
    HOW_TO_PURCHASE("How-to-Purchase"),

    /**
     * The key ends in "-Tap", not "-Tapped".
     */
    ONBOARDING_FINALIZE_GO_TO_HOME_SCREEN_TAP("Onboarding-Finalize-GoToHomeScreen-Tap"),

    /**
     * This key uses the "AppRefreshEvent-" prefix shared with the refresh events below, so it
     * groups with them rather than with screen taps.
     */
    NUM_VEHICLE_DETECTED("AppRefreshEvent-NumVehiclesDetected"),

    /**
     * Photo editor and camera keys: each control gets its own key under "PhotoEditor-CropPhoto-"
     * or "PhotoCamera-TakePhoto-".
     */
    HEALTH_ADD_DOCUMENT_TAPPED("Health-Add-Document-Tapped"),
    PHOTO_EDITOR_CROP_PHOTO_CANCEL_TAPPED("PhotoEditor-CropPhoto-Cancel-Tapped"),
    PHOTO_EDITOR_CROP_PHOTO_RETAKE_TAPPED("PhotoEditor-CropPhoto-Retake-Tapped"),
    PHOTO_EDITOR_CROP_PHOTO_USE_PHOTO_TAPPED("PhotoEditor-CropPhoto-UsePhoto-Tapped"),

    PHOTO_CAMERA_TAKE_PHOTO_CANCEL_TAPPED("PhotoCamera-TakePhoto-Cancel-Tapped"),
    PHOTO_CAMERA_TAKE_PHOTO_PHOTO_CAPTURE_TAPPED("PhotoCamera-TakePhoto-PhotoCapture-Tapped"),

    // ACTIVITY LIFECYCLE

    NOTIFICATION_DELAYED_EVENT("Notification-Delayed-Event"),
    /**
     * trackOriginOfApplicationLaunchFromNotification tracks this key when isFromLaunch is true;
     * the key has no -Tapped suffix.
     */
    NOTIFICATION_APPLICATION_LAUNCHED_TAPPED("Notification-Application-Launched"),
    /**
     * The same helper tracks this key when isFromLaunch is false, with identical properties.
     */
    NOTIFICATION_RECEIVED("Notification-Received"),
    /**
     * Lifecycle keys with an "Application-" prefix.
     */
    APPLICATION_BACKGROUNDED("Application-Backgrounded"),
    /**
     * logAnyCrashStacktrace sends this key, carrying the stored crash text under the stack_trace
     * property.
     */
    APPLICATION_CRASHED("Application-Crashed"),

    /**
     * Refresh keys share "AppRefreshEvent-", one per refreshed data kind.
     */
    APP_REFRESH_DEVICES_EVENT("AppRefreshEvent-Devices"),
    APP_REFRESH_VEHICLE_EVENT("AppRefreshEvent-Vehicles"),
    APP_REFRESH_USER_EVENT("AppRefreshEvent-User"),
    APP_REFRESH_GEOFENCE_EVENT("AppRefreshEvent-Geofences"),
    APP_REFRESH_ROADSIDE_ASSISTANCE_EVENT("AppRefreshEvent-RoadsideAssistance"),

    // CCPA

    PRIVACY_CENTER_CCPA_ABOUT_TAPPED("About-Privacy-Center-Tapped"),
    /**
     * These privacy-center keys start with "Privacy-Center-", while the entry above uses
     * "About-Privacy-Center-" and the choices below use "DNS-", "Delete-" and "Access-".
     */
    PRIVACY_CENTER_CCPA_DNS_TAPPED("Privacy-Center-DNS-Tapped"),
    PRIVACY_CENTER_CCPA_DELETE_TAPPED("Privacy-Center-Delete-Tapped"),
    PRIVACY_CENTER_CCPA_ACCESS_TAPPED("Privacy-Center-Access-Tapped"),

    /**
     * Sell and do-not-sell choices are two separate keys under "DNS-".
     */
    PRIVACY_CENTER_CCPA_OK_TO_SELL_TAPPED("DNS-OK-To-Sell-Tapped"),
    PRIVACY_CENTER_CCPA_DO_NOT_SELL_TAPPED("DNS-Do-Not-Sell-Tapped"),

    /**
     * The deletion and access request keys each use a different prefix, "Delete-" and "Access-".
     */
    PRIVACY_CENTER_CCPA_REQUEST_DETETION_TAPPED("Delete-Request-Deletion-Tapped"),

    PRIVACY_CENTER_CCPA_REQUEST_ACCESS_TAPPED("Access-Request-Access-Tapped"),

    /**
     * Two database diagnostic keys with dashed words and no screen segment.
     */
    USER_ID_MISSING_FROM_DB_REQUEST("User-Id-Missing-From-DB-Request"),

    USER_INFO_MISSING_FROM_DB("User-Info-Missing-From-DB"),


    // BLUETOOTH PAIRING

    NOTIFICATIONS_CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_TAPPED("Notifications-CarDevice-ConfigureNotifications-BluetoothError-Tapped"),

    /**
     * Bluetooth-error configuration keys follow the same Back and Enabled pattern as the other
     * per-alert screens.
     */
    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_BACK_TAPPED("CarDevice-ConfigureNotifications-BluetoothError-Back-Tapped"),

    CAR_DEVICE_CONFIGURE_NOTIFICATIONS_BLUETOOTH_ERROR_ENABLED_TAPPED("CarDevice-ConfigureNotifications-BluetoothError-Enabled-Tapped"),


    /**
     * The "AppDebug-" prefix keeps this key apart from user-facing event names.
     */
    MISSING_POLYLINE_HEADING("AppDebug-Missing-Polyline-Heading"),


    // APP REVIEW
    APP_REVIEW_SHOWN("AppReview_Shown"),
    /**
     * App-review keys join words with underscores instead of dashes, so filters that split on
     * dashes treat each as one segment.
     */
    APP_REVIEW_RATING_SELECTED("AppReview_Rating_Selected"),
    APP_REVIEW_FEEDBACK_SELECTED("AppReview_Feedback_Selected"),
    APP_REVIEW_USER_CANCELLED("AppReview_User_Cancelled"),


    /**
     * Gas-station detail keys: the directions tap and the search-all-nearby tap.
     */
    GAS_STATION_DETAILS_DIRECTION_TAPPED("Gas-Station-Details-Direction-Tapped"),
    /**
     * The semicolon ends the constant list, which Kotlin requires before the members that follow.
     */
    GAS_STATION_DETAILS_SEARCH_ALL_NEARBY_TAPPED("Gas-Station-Details-Search-All-Nearby-Tapped");

    /**
     * For track(context), Kotlin picks this one-argument overload over the defaulted two-argument
     * one. It forwards an explicit null, so the call lands in the overload below instead of
     * looping back here.
     */
    fun track(context: Context) {
        track(context, null)
    }

    /**
     * Sends this constant's key to Segment only when the app_analytics_enabled boolean resource is
     * true; when it is false, nothing is sent, persisted or logged. A null properties argument
     * sends the event with no properties. The Segment call is made on the calling thread, and only
     * the debug copy moves to a coroutine, so callers need no coroutine context.
     */
    fun track(context: Context, properties: Properties? = null) {
        // Resources is held as nullable and checked, so a Context without resources skips tracking
        // instead of throwing. The flag is read on every call, so setting it false in a build
        // silences every event in this enum at once.
        val res: Resources? = context.resources
        if (res != null && res.getBoolean(R.bool.app_analytics_enabled)) {
            // The constant's key string is the event name, so the text on each constant is exactly
            // what reaches the backend.
            Analytics.with(context).track(key, properties)

            // in debug builds, also persist the event locally
            if (object : KoinComponent {}.get<LoggerFeatureBootstrapper>().isDebugEnabled) {
                // The timestamp is read here on the calling thread, before the coroutine starts.
                // The stored time therefore reflects when track was called, not when the IO
                // dispatcher runs the job.
                val timestamp = LocalTimeUtils.getCurrentLocalTime(context)
                // Event is not a KoinComponent itself, so a throwaway anonymous KoinComponent is
                // used to reach Koin's global container. Koin's get throws when no definition
                // exists, and since this line runs before launch, that exception reaches the
                // caller of track.
                val analyticEventPersist = object : KoinComponent {}.get<AnalyticEventPersist>()
                // A new CoroutineScope on Dispatchers.IO is created per call and not kept. Nothing
                // here awaits, cancels or orders these jobs, so two quick track calls may be
                // persisted in either order.
                CoroutineScope(Dispatchers.IO).launch {
                    // this@Event names the enum constant, because a plain this inside launch would
                    // refer to the CoroutineScope. The constant, its properties and the timestamp
                    // read earlier are handed to trackPersistEvent with the persister.
                    trackPersistEvent(analyticEventPersist, timestamp, this@Event, properties)
                }
            }
            // Logged after the send and only on the enabled path, so a missing log line means the
            // resource flag was false. The properties appear through string templating, as "null"
            // when none were given.
            Log.d(Log.SEGMENT_ANALYTICS_TAG, "Event track, key: $key; properties: $properties")
        }
    }

    /**
     * Companion members are called as Event.login, Event.fromKey and so on; the string constants
     * here are property names placed inside Properties, not event names.
     */
    companion object {
        /**
         * Resolves to "Event", which login uses as the tag when logging an Intercom failure.
         */
        private val TAG = Event::class.java.simpleName

        /**
         * These are property names used as keys within Properties maps. Some are const val and
         * some plain val, which matters only where Kotlin demands a compile-time constant, such as
         * an annotation argument.
         */
        val PROPERTIES_VEHICLE_ID = "vehicle_id"
        val PROPERTIES_TIRE_PRESSURE_STATUS_CODE = "tire_pressure_status_code"
        const val PROPERTIES_TRIP_ID = "trip_id"

        // events attributes used for push notification analytics
        val TAPPED_FCM_NOTIFICATION_TYPE = "Notif_Type"
        /**
         * trackOriginOfApplicationLaunchFromNotification writes these three names at the top level
         * of its Properties.
         */
        val TAPPED_FCM_NOTIFICATION_ID = "Notif_Id"
        val TAPPED_FCM_USER_ID = "Notif_User_Id"
        /**
         * ACTIVITY_ID is written inside the campaign object, and CAMPAIGN is the top-level
         * property that holds that campaign.
         */
        val ACTIVITY_ID = "Activity_Id"
        val CAMPAIGN = "Campaign"
        /**
         * A value, not a name: it becomes the campaign medium on every notification-origin event.
         */
        val NOTIFICATION_MEDIUM = "Push"

        const val ACCESS_TOKEN_EXPIRY_TIME = "Access_token_expiry_time"
        const val REFRESH_TOKEN_START_TIME = "Refresh_token_start_time"
        /**
         * This name ends with an underscore, so any text appended to it follows with no extra
         * separator.
         */
        const val REFRESH_TOKEN_RETRY_ATTEMPT = "Refresh_token_retry_attempt_"
        const val DB_EXISTS = "DB_exists"
        const val USER_ID_FROM_DB = "User_id_from_DB"
        const val USER_ID = "User_id"

        /**
         * Property name in camelCase, unlike the underscore-and-capital style of the names above
         * it.
         */
        const val NUM_VEHICLES = "numVehicles"

        /**
         * logAnyCrashStacktrace puts the stored crash text under this name on APPLICATION_CRASHED.
         */
        val PROPERTIES_CRASH_STACK_TRACE = "stack_trace"

        /**
         * Identifies the signed-in user to Segment, registers the user with Intercom, then reports
         * any crash text saved in preferences. All of this is skipped when the analytics resource
         * flag is false, including the crash report, so the stored text stays in place for a later
         * login with the flag on.
         */
        fun login(context: Context, user: User) {
            val res: Resources? = context.resources
            if (res != null && res.getBoolean(R.bool.app_analytics_enabled)) {
                // Traits gets only the fields that have values, so a user with no email and no
                // phone from UserUtils is identified to Segment by id alone.
                val traits = Traits()

                // get current user info and start Intercom & Analytics tracking
                val userEmail = UserUtils.getDefaultEmail(user)
                // Both a null and an empty email are left out of the traits.
                if (!userEmail.isNullOrEmpty()) {
                    traits.putEmail(userEmail)
                }
                val userPhoneNumber = UserUtils.getFirstVerifiedPhoneNumber(user)
                if (!userPhoneNumber.isNullOrEmpty()) {
                    traits.putPhone(userPhoneNumber)
                }
                // The user's id becomes the Segment user id with the collected traits; the
                // trailing null passes no Options object.
                Analytics.with(context).identify(user.getId(), traits, null)

                // notify Intercom about an identified user Registration
                try {
                    // Intercom registration sits in its own try, so any exception from the
                    // Intercom client is logged and the crash-log step below still runs.
                    val registration = Registration.create()
                    registration.withUserId(user.getId())
                    // Only null is excluded here: an empty email string, which the traits step
                    // skipped, is still passed to withEmail.
                    if (userEmail != null) {
                        registration.withEmail(userEmail)
                    }
                    Intercom.client().registerIdentifiedUser(registration)

                } catch (e: Exception) {
                    // The failure is only logged; login neither retries nor rethrows, and the
                    // Segment identify call above has already been made.
                    Log.e(TAG, "Error submitting Intercom registration", e)
                }

                // if app crashed previously, log event now
                logAnyCrashStacktrace(context)
            }
        }

        /**
         * Sends a crash text stored under Preference.APPLICATION_CRASHLOG at most once. When a
         * value exists, it goes out as APPLICATION_CRASHED with a stack_trace property, and the
         * preference is then set to null. Example: a stored "IllegalStateException..." text is
         * sent once, and the next login finds null and sends nothing. Only login calls this, after
         * its enabled check.
         */
        private fun logAnyCrashStacktrace(context: Context) {
            val previousCrashLog: String? = Preference.APPLICATION_CRASHLOG.getValue(context)
            // A null preference means nothing is stored, and the method returns without tracking.
            if (previousCrashLog != null) {
                val properties = Properties()
                properties.putValue(PROPERTIES_CRASH_STACK_TRACE, previousCrashLog)
                // track re-checks the resource flag, which passes here because login has just
                // checked it with the same context.
                APPLICATION_CRASHED.track(context, properties)

                // Clearing after sending keeps the next login from reporting the same crash again.
                // If track throws, this line is not reached, and the text remains for the next
                // login.
                Preference.APPLICATION_CRASHLOG.setValue(context, null)
            }
        }

        /**
         * Reverse lookup from a key string to its constant, using a linear scan over values() in
         * declaration order. The comparison is exact and case-sensitive, and each call builds a
         * new array. Examples: fromKey("Help-Cancel") gives
         * NAVIGATION_MENU_HELP_AND_FEEDBACK_CANCEL_TAPPED, fromKey("help-cancel") gives null, and
         * fromKey("Null") gives the NULL constant.
         */
        fun fromKey(key: String): Event? {
            for (event in Event.values()) {
                if (event.key == key) {
                    // The first match is returned, so if two constants ever shared a key, the one
                    // declared earlier would always win.
                    return event
                }
            }
            // A null result means no constant has this exact key; callers must handle it.
            return null
        }

        /**
         * Records that a push notification either launched the app (isFromLaunch true, the
         * default) or was received (false). Nothing is sent unless type, id and user id are all
         * non-null and non-empty. Properties carry Notif_Id, Notif_Type, Notif_User_Id and a
         * Campaign object whose medium is "Push" and whose Activity_Id repeats the notification
         * id.
         */
        fun trackOriginOfApplicationLaunchFromNotification(
            context: Context,
            notificationId: String?,
            notificationType: String?,
            userId: String?,
            isFromLaunch: Boolean = true
        ) {

            // The campaign is built before the argument check, so on an early return it is
            // discarded unused.
            val campaign = AnalyticsContext.Campaign()
            campaign.putMedium(NOTIFICATION_MEDIUM)
            // notificationId may still be null or empty at this point, since validation comes
            // after; this value is only sent when the check below passes.
            campaign.putValue(ACTIVITY_ID, notificationId)

            // Example: id "42", type "trip" and user "" leave userId empty, so the function
            // returns and neither notification event is tracked.
            if (notificationType.isNullOrEmpty() ||
                notificationId.isNullOrEmpty() ||
                userId.isNullOrEmpty()
            ) {
                return
            }
            // Each of the three values is known to be non-empty here, so every one of these
            // properties is always present on the sent event.
            val properties = Properties()
            properties.putValue(TAPPED_FCM_NOTIFICATION_ID, notificationId)
            properties.putValue(TAPPED_FCM_NOTIFICATION_TYPE, notificationType)
            properties.putValue(TAPPED_FCM_USER_ID, userId)
            // The campaign goes in as an ordinary property value named Campaign, not onto
            // Segment's analytics context, so it reaches the backend among the event properties.
            properties.putValue(CAMPAIGN, campaign)

            // isFromLaunch picks the constant: true tracks the key
            // "Notification-Application-Launched", and false tracks "Notification-Received".
            if (isFromLaunch) {
                NOTIFICATION_APPLICATION_LAUNCHED_TAPPED.track(context, properties)
            } else {
                NOTIFICATION_RECEIVED.track(context, properties)
            }
        }

        /**
         * Sends NOTIFICATION_DELAYED_EVENT with every name/value pair whose value is non-null and
         * non-empty. Unlike the launch helper, it always tracks, even when every pair is dropped
         * and the properties are empty. Example: ("a" to "1", "b" to null, "c" to "") yields
         * properties {a: "1"}. A repeated name keeps the last non-empty value, since putValue on
         * the same name overwrites it.
         */
        fun trackDelayedNotification(context: Context, vararg keyValues: Pair<String, String?>) {
            val properties = Properties()
            // Destructuring takes first as the property name and second as the value of each
            // kotlin.Pair.
            for ((first, second) in keyValues) {
                // Null and empty values are skipped entirely, so the event never carries a name
                // paired with a blank value.
                if (!second.isNullOrEmpty()) {
                    properties.putValue(first, second)
                }
            }
            // Goes through track, so it is still gated by the analytics resource flag and, in
            // debug, persisted as well.
            NOTIFICATION_DELAYED_EVENT.track(context, properties)

        }
    }
}
