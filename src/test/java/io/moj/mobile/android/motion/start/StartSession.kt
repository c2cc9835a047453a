package io.moj.mobile.android.motion.start

import android.content.Intent
import android.net.Uri
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import java.io.File
import java.net.URLClassLoader
import java.nio.file.Path
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.server.LocalServer

/**
 * The app's start (README): the stand-in server with stubs/server/seed.json on 127.0.0.1, the app
 * pointed at it through its CUSTOM environment settings, `App` created from the manifest, the
 * launcher activity launched; then a person's input, one command a line on standard input:
 *
 *     tap <id name or text>        long <id name or text>      type <id name or text> = <text>
 *     scroll <id name or text>     enter <id name or text>     back
 *     tab <title>                  drawer [<item text>]        link <url>
 *     allow [<permission part>]    deny [<permission part>]
 *     wait [ms]                    screen                      # a comment
 *
 * `tap` and `long` touch the middle of the view as a finger does (a disabled one refuses it);
 * `scroll` is a finger's swipe up the list or page that holds the view, which flings and settles
 * (toward a view on a pager's later page, one page on); `back` goes to the top window: an open
 * dialog, sheet or menu closes, else the screen's own back; `enter` presses the
 * keyboard's action key in a field; `allow` and `deny` answer the system's permission prompt, or
 * on the app's system settings page switch its permissions (those whose name holds the part
 * given) and return to the app.
 *
 * After each step it prints the activity on top and the texts on screen; with
 * `-Drobolectric.graphicsMode=NATIVE` also a PNG of the screen under target/start/ (in that mode
 * render-thread animations, such as the sign-in form's reveal, end after their duration as on a
 * device: [RenderNodeAnimatorEnds], set in robolectric.properties).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class, AccountManagerWithAuthenticator::class], instrumentedPackages = ["com.google.android.gms.common"])
class StartSession {

    @Test
    fun run() {
        val server = LocalServer.start(Integer.getInteger("start.port", 0), Path.of(System.getProperty("start.seed", "stubs/server/seed.json")))
        val app = RuntimeEnvironment.getApplication() as App
        StandInServerRule.pointAt(app, server)
        println("Stand-in server on ${server.baseUrl()}")
        val driver = AppDriver()
        var step = 0
        fun show(command: String) {
            val activity = driver.current
            println("\n> $command\n== ${activity?.javaClass?.simpleName ?: "(no activity)"}")
            driver.screen().forEach { println("  $it") }
            driver.external.forEach { println("  (handed to another app: ${it.action} ${it.data ?: ""})") }
            driver.external.clear()
            val png = File("target/start/step-${step++}.png")
            if (System.getProperty("robolectric.graphicsMode") == "NATIVE" && driver.snapshot(png)) println("  png: $png")
        }
        try {
            driver.launchApp()
            driver.settle(3000)
            show("start")
            for (raw in generateSequence(::readLine)) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                val command = line.substringBefore(' ')
                val argument = line.substringAfter(' ', "").trim()
                try {
                    when (command) {
                        "tap" -> driver.tap(argument)
                        "long" -> driver.longTap(argument)
                        "scroll" -> driver.scroll(argument)
                        "enter" -> driver.enter(argument)
                        "allow" -> driver.permit(true, argument)
                        "deny" -> driver.permit(false, argument)
                        "type" -> driver.type(argument.substringBefore('=').trim(), argument.substringAfter('=', "").trim())
                        "back" -> driver.back()
                        "tab" -> driver.tab(argument)
                        "drawer" -> driver.drawer(argument.ifEmpty { null })
                        "wait" -> driver.settle(argument.toLongOrNull() ?: 3000)
                        "link" -> Intent(Intent.ACTION_VIEW, Uri.parse(argument)).addCategory(Intent.CATEGORY_BROWSABLE)
                            .let { driver.launch(it.setComponent(it.resolveActivity(app.packageManager))) }
                        "screen" -> Unit
                        else -> println("unknown command: $command")
                    }
                    driver.settle()
                } catch (e: Exception) {
                    println("! ${e.javaClass.simpleName}: ${e.message}")
                    generateSequence(e as Throwable) { it.cause }.last().stackTrace.take(12).forEach { println("!   at $it") }
                }
                show(line)
            }
        } finally {
            driver.closeAll()
            server.stop()
            stopKoin()
        }
    }

    companion object {
        /** Runs the session in this JVM, so that it reads this process's standard input. */
        @JvmStatic
        fun main(args: Array<String>) {
            // Robolectric builds its sandbox from java.class.path; under exec:java that is Maven's own.
            val loader = Thread.currentThread().contextClassLoader
            (loader as? URLClassLoader)?.let { urls ->
                System.setProperty("java.class.path", urls.urLs.joinToString(File.pathSeparator) { File(it.toURI()).path })
            }
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(StartSession::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
