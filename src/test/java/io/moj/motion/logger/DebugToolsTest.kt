package io.moj.motion.logger

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.data.cache.logging.NetworkLogPersist
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With debug mode on, the drawer's Network item lists the HTTP calls the app made (the
 * timeline's and the sign-in's v1/v2 calls), Analytics opens the analytics log, and Debug opens the
 * app's log files: one is read, one erased by its long-press menu, and "Export and erase" writes
 * the rest into the picked document and clears them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class DebugToolsTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun drawerDebugItemsShowNetworkCallsAndLogFiles() {
        GlobalContext.get().get<LoggerFeatureBootstrapper>().isDebugEnabled = true
        // The "Debug mode" notification opens the log files.
        val note = shadowOf(standIn.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opens = shadowOf(note.contentIntent).savedIntent
        assertEquals("NavigationAuthenticatedActivity", opens.component?.shortClassName?.substringAfterLast('.'))
        assertEquals(R.navigation.navigation_logger, opens.getIntExtra("extra_graph_id", 0))
        // Yesterday's log file, rolled over by the file logger.
        val logs = File(standIn.app.filesDir, "logs").apply { mkdirs() }
        File(logs, "logfile.2026-12-14.log").writeText("12:00:00.000 [main] INFO  Yesterday: started\n")

        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.tab("Timeline")
        // The Timeline's trips call is recorded in the background once it is answered.
        driver.settle(20_000) { runBlocking { GlobalContext.get().get<NetworkLogPersist>().load().any { it.methodName == "getTimelineEntities" } } }

        driver.drawer()
        repeat(2) { driver.scroll("container_nav") }
        driver.tap("Network")
        driver.awaitActivity("DebugInfoActivity")
        assertTrue(driver.screen().containsAll(listOf("Network", "Long press to hide", "Time", "Call")))
        // Newest on top, numbered in time order: the top row has the highest number, numbers and times fall down the list.
        val list = driver.find("recycler_debug_network") as RecyclerView
        val rows = list.children.map { row ->
            row.findViewById<TextView>(R.id.txt_debug_row_number).text.toString().toInt() to row.findViewById<TextView>(R.id.txt_debug_timestamp).text.toString()
        }.toList()
        assertEquals((list.adapter!!.itemCount downTo list.adapter!!.itemCount - rows.size + 1).toList(), rows.map { it.first })
        assertEquals(rows.map { it.second }.sortedDescending(), rows.map { it.second })
        // The Timeline's trips call is listed; a long press on its row hides it.
        driver.longTap("getTimelineEntities")
        assertTrue("Long press to clear the filter" in driver.screen())
        assertFalse(driver.screen().any { "getTimelineEntities" in it })
        // Oldest first: the first row is a sign-in call, made through the app's v1/v2 interfaces.
        driver.tap("#")
        driver.tap("txt_debug_row_number")
        assertTrue(driver.screen().toString(), driver.screen().any { Regex("^[A-Z]+ http://127.0.0.1:\\d+/v[12]/").containsMatchIn(it) })
        driver.back()

        driver.drawer()
        repeat(2) { driver.scroll("container_nav") }
        driver.tap("Analytics")
        assertEquals("DebugInfoActivity", driver.awaitActivity("DebugInfoActivity")?.javaClass?.simpleName)
        driver.back()

        driver.drawer()
        repeat(2) { driver.scroll("container_nav") }
        driver.tap("Debug")
        val files = driver.awaitActivity("NavigationAuthenticatedActivity")!!
        driver.settle(1000)
        assertTrue(driver.screen().containsAll(listOf("logfile.log", "logfile.2026-12-14.log")))

        driver.tap("logfile.log")
        driver.settle(1000)
        assertTrue(driver.screen().any { "Getting user from server" in it })
        driver.back()

        driver.longTap("logfile.2026-12-14.log")
        driver.tap("Delete")
        assertFalse(File(logs, "logfile.2026-12-14.log").exists())
        assertFalse(driver.screen().contains("logfile.2026-12-14.log"))

        val picked = Uri.parse("content://documents/exportedLogs.zip")
        val zip = ByteArrayOutputStream()
        shadowOf(files.contentResolver).registerOutputStream(picked, zip)
        shadowOf(files).clickMenuItem(R.id.exportAndErase)
        driver.settle(300)
        val create = driver.external.last()
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        shadowOf(files).receiveResult(create, Activity.RESULT_OK, Intent().setData(picked))
        driver.settle(2000)
        val names = ZipInputStream(zip.toByteArray().inputStream()).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertEquals(listOf("logfile.log"), names)
        assertTrue("toast: Export done successfully" in driver.screen())
        driver.closeAll()
    }

    @Test
    fun clearingTheFilterKeepsNewestOnTop() {
        GlobalContext.get().get<LoggerFeatureBootstrapper>().isDebugEnabled = true
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.settle(20_000) { runBlocking { GlobalContext.get().get<NetworkLogPersist>().load().size >= 2 } }

        driver.drawer()
        repeat(2) { driver.scroll("container_nav") }
        driver.tap("Network")
        driver.awaitActivity("DebugInfoActivity")
        // A long press on the banner clears the filter; the rows stay newest on top.
        driver.longTap("Long press to hide")
        driver.settle(1000)
        val list = driver.find("recycler_debug_network") as RecyclerView
        val numbers = list.children.map { it.findViewById<TextView>(R.id.txt_debug_row_number).text.toString().toInt() }.toList()
        assertTrue(numbers.size >= 2)
        assertEquals((list.adapter!!.itemCount downTo list.adapter!!.itemCount - numbers.size + 1).toList(), numbers)
        driver.closeAll()
    }
}
