/*
 * Builds the app's logger chain and a debug notification from a stored debug preference. init, and
 * each change of isDebugEnabled, rebuild the chain from scratch. Logcat is always included,
 * Crashlytics only when it is enabled for the context, and the rolling file logger only in debug
 * mode. Turning debug on posts a notification that opens the logger navigation graph, and turning
 * it off cancels it.
 */
package io.moj.motion.logger.v2.api

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.RawRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.moj.motion.base.extention.isFirebaseCrashlyticsEnabled
import io.moj.motion.base.preferences.Preference
import io.moj.motion.libraries.log.Log
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.library.navigation.NavigationAuthenticatedActivity
import io.moj.motion.logger.R
import io.moj.motion.logger.v2.AndroidLogger
import io.moj.motion.logger.v2.CrashlyticsLogger
import io.moj.motion.logger.v2.SLF4JLogger

/**
 * Serves as both the notification ID and the PendingIntent request code, so posting again replaces
 * the shown notification and cancel removes it.
 */
private const val DEBUG_NOTIFICATION_ID = 1400003

class DefaultLoggerFeatureBootstrapper(
    private val context: Context
) : LoggerFeatureBootstrapper {

    override fun init() {
        configureLogging(debugEnabled = isDebugEnabled)
    }

    override fun getLoggerStarterIntent(context: Context): Intent {
        return NavigationAuthenticatedActivity.getIntent(
            context,
            R.navigation.navigation_logger,
            null
        )
    }

    override var isDebugEnabled: Boolean
        get() = Preference.SHOW_DEBUG_INFO.getBooleanValue(context, false)
        set(enabled) {
            // Skipping an unchanged value avoids rebuilding the loggers and reposting the
            // notification.
            if (enabled == isDebugEnabled) return

            Preference.SHOW_DEBUG_INFO.setValue(context, enabled)

            configureLogging(enabled)
        }

    private fun configureLogging(debugEnabled: Boolean) {
        // Starts from an empty chain so that a second call, such as one from the setter, does not
        // stack the same loggers again.
        Log.clearAppendedLoggers()
        Log.appendLogger(AndroidLogger())
        if (context.isFirebaseCrashlyticsEnabled()) {
            Log.appendLogger(CrashlyticsLogger())
        }
        if (debugEnabled) {
            Log.appendLogger(SLF4JLogger())
            displayDebugNotification()
        } else {
            hideDebugNotification()
        }
    }


    private fun displayDebugNotification() {
        val systemNotificationManager: NotificationManager =
            context.getSystemService(NotificationManager::class.java)

        val notificationIntent = getLoggerStarterIntent(context = context)
        // This flag is needed because the activity is started from a notification rather than from
        // an activity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent with this intent, and
        // FLAG_IMMUTABLE stops receivers from altering it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            DEBUG_NOTIFICATION_ID,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = getBuilder(
            context = context,
            notificationId = R.id.notification_activity,
            notificationGroupId = "",
            titleText = "Debug",
            contentText = "Debug mode is turned on",
            soundRawId = 0,
            pendingIntent = pendingIntent,
        ).setAutoCancel(false)
            .build()


        systemNotificationManager.notify(DEBUG_NOTIFICATION_ID, notification)
    }

    private fun hideDebugNotification() {
        val systemNotificationManager: NotificationManager =
            context.getSystemService(NotificationManager::class.java)
        systemNotificationManager.cancel(DEBUG_NOTIFICATION_ID)
    }

    private fun getBuilder(
        context: Context,
        @IdRes notificationId: Int,
        notificationGroupId: String,
        titleText: String,
        contentText: String,
        @RawRes soundRawId: Int,
        pendingIntent: PendingIntent,
        @DrawableRes drawableId: Int = R.drawable.ic_mojio_notification
    ): NotificationCompat.Builder {
        // Resolves the theme attribute to a color resource, whose ID is then used to load the
        // accent color.
        val notificationColor = TypedValue()
        context.applicationContext.theme
            .resolveAttribute(R.attr.pushNotificationIconColor, notificationColor, true)

        val icon = drawableId
        val groupId = notificationGroupId
        val color = ContextCompat.getColor(context, notificationColor.resourceId)
        // With no sound resource, as for the debug notification, -1 is passed; every bit is set,
        // so it equals DEFAULT_ALL. Otherwise only vibration and lights are used.
        val flags = if (soundRawId != 0) Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS else -1

        // The string form of the notification ID also serves as the channel ID, so a channel with
        // that ID must exist for the notification to appear.
        return NotificationCompat.Builder(context, notificationId.toString()).apply {
            setSmallIcon(icon)
            setContentTitle(titleText)
            setContentText(contentText)
            setContentIntent(pendingIntent)
            setDefaults(flags)
            setColor(color)
            setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
        }.setGroup(groupId)
    }
}
