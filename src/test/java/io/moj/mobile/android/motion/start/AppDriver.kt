package io.moj.mobile.android.motion.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.widget.StickyTextInputLayout
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * Plays the person and the system around the app: starts the activities the app asks for (as the
 * system would), hands results back to the activity that asked, and finds views by id name or by
 * their text. Used by the start command ([StartSession]) and by the tests that walk the app.
 */
class AppDriver {

    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int, val caller: Entry?)

    private val stack = ArrayDeque<Entry>()
    private var last: Activity? = null

    val current: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** The device is online (the splash screen tells "no token" from "offline" by the network). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    fun launchApp(): Activity {
        val app = RuntimeEnvironment.getApplication()
        online()
        // Created at the app's start on a device; Robolectric creates providers only when asked.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        return launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * From the launcher through the sign-in form (e-mail mode) to Home, as a person signs in; the
     * activity on top at the end (Home, unless the start chain stopped elsewhere).
     */
    fun signInToHome(email: String, password: String): Activity? {
        launchApp()
        settle(3000) { current?.javaClass?.simpleName == "LoginActivity" }
        tap("btn_sign_in")
        tap("txt_toggle")
        type("edit_email", email)
        type("edit_password", password)
        tap("btn_sign_in")
        awaitActivity("HomeActivity")
        return current
    }

    /** Starts an activity as the launcher does. */
    fun launch(intent: Intent): Activity {
        open(intent, -1, null)
        settle()
        return current!!
    }

    /**
     * Runs the main looper (where the app's callbacks and Retrofit's answers run) until nothing is
     * left to do, [done] holds, or [millis] pass; starts the activities the app started and pops
     * the finished ones on the way.
     */
    fun settle(millis: Long = 1500, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            // The app's clock runs with the real one, so animations and delayed posts happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until an activity of [name] (simple class name) is on top. */
    fun awaitActivity(name: String, millis: Long = 10_000): Activity? {
        settle(millis) { current?.javaClass?.simpleName == name }
        return current?.takeIf { it.javaClass.simpleName == name }
    }

    /** Intents the app handed to other apps (dialer, maps, share sheet, browser). */
    val external = mutableListOf<Intent>()

    private fun open(intent: Intent, requestCode: Int, caller: Entry?) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // CLEAR_TOP to an activity already open: those above it close and it gets the intent.
        val existing = stack.lastOrNull { it.controller.get().javaClass == cls }
        if (existing != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            while (stack.last() !== existing) close(stack.last())
            existing.controller.newIntent(intent)
            return
        }
        stack.lastOrNull()?.controller?.pause()
        stack.addLast(Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode, caller))
    }

    private fun follow() {
        stack.lastOrNull()?.let { last = it.controller.get() }
        // Robolectric keeps the started activities in one list for the whole app; any activity reads it.
        val started = last?.let { shadowOf(it).nextStartedActivityForResult }
        // A start that clears the task ends every activity in it at once, as the system does: none resumes on the way.
        if (started != null && started.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) closeAll()
        stack.filter { it.controller.get().isFinishing }.forEach { close(it) }
        val top = stack.lastOrNull()
        top?.let { last = it.controller.get() }
        val app = RuntimeEnvironment.getApplication()
        started ?: return
        shadowOf(app).nextStartedActivity // the same start, in the other list
        val intent = started.intent
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        if (component == null || component.packageName != app.packageName) {
            external += intent
            return
        }
        open(intent.setComponent(component), started.requestCode, top)
    }

    private fun close(entry: Entry) {
        val activity = entry.controller.get()
        val wasTop = stack.lastOrNull() === entry
        stack.remove(entry)
        if (wasTop) entry.controller.pause()
        entry.controller.stop().destroy()
        val caller = entry.caller
        if (caller != null && entry.requestCode >= 0 && stack.contains(caller)) {
            val result = shadowOf(activity)
            shadowOf(caller.controller.get()).receiveResult(entry.intent, result.resultCode, result.resultIntent)
        }
        if (wasTop) stack.lastOrNull()?.controller?.resume()
    }

    /** Every view root on screen: the top activity's window and the dialogs over it. */
    private fun roots(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val windows = global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }
        val top = current?.window?.decorView
        val below = stack.dropLast(1).map { it.controller.get().window.decorView }.toSet()
        return windows.filter { it !in below }.ifEmpty { listOfNotNull(top) }
    }

    private fun views(): Sequence<View> = roots().asSequence().flatMap { walk(it) }.filter { it.isShown }

    private fun walk(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // A closed drawer stays laid out beside the screen; a person does not see it.
            val closedDrawer = view is DrawerLayout && (child.layoutParams as DrawerLayout.LayoutParams).gravity != 0 && !view.isDrawerVisible(child)
            if (!closedDrawer) yieldAll(walk(child))
        }
    }

    /** A view by its id name (`btn_sign_in`) or, failing that, by its text. */
    fun find(target: String): View? {
        val res = RuntimeEnvironment.getApplication().resources
        views().firstOrNull { it.id != View.NO_ID && runCatching { res.getResourceEntryName(it.id) }.getOrNull() == target }?.let { return it }
        return views().lastOrNull { it is TextView && it.text?.toString()?.trim().equals(target, ignoreCase = true) }
            ?: views().lastOrNull { it is TextView && it.text?.toString()?.contains(target, ignoreCase = true) == true }
    }

    fun tap(target: String) {
        val view = find(target) ?: error("Nothing on screen is \"$target\"")
        var clickable: View? = view
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
        settle()
    }

    fun longTap(target: String) {
        (find(target) ?: error("Nothing on screen is \"$target\"")).performLongClick()
        settle()
    }

    /** Scrolls a view (a text or web page) down by a screen, as a swipe does. */
    fun scroll(target: String) {
        val view = find(target) ?: error("Nothing on screen is \"$target\"")
        view.scrollTo(0, view.scrollY + view.height.coerceAtLeast(1))
        settle(300)
    }

    fun type(target: String, text: String) {
        val view = find(target) ?: error("No field \"$target\"")
        val fields = walk(view).filterIsInstance<EditText>().toList()
        if (fields.isEmpty()) error("\"$target\" is not a field")
        if (fields.size > 1) {
            // A code typed into one box a digit, as the keyboard fills the boxes in turn.
            text.forEach { c -> (fields.firstOrNull { it.text.isEmpty() } ?: fields.last()).append(c.toString()) }
        } else {
            fields.single().setText(text)
        }
        settle(300)
    }

    fun back() {
        // The system calls the activity's own onBackPressed, which Home overrides for its drawer and tabs.
        @Suppress("DEPRECATION")
        current?.onBackPressed()
        settle()
    }

    /** Picks a bottom tab by its title. */
    fun tab(title: String) {
        val bar = views().filterIsInstance<BottomNavigationView>().firstOrNull() ?: error("No tabs on screen")
        val menu = bar.menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title.toString().equals(title, true) }
            ?: error("No tab \"$title\"")
        bar.selectedItemId = item.itemId
        settle()
    }

    /** Opens the navigation drawer and picks the item with that text. */
    fun drawer(text: String? = null) {
        val drawer = views().filterIsInstance<DrawerLayout>().firstOrNull() ?: error("No drawer on screen")
        drawer.openDrawer(GravityCompat.START, false)
        settle(300)
        if (text != null) tap(text)
    }

    /** Opens the drawer and scrolls its list to the [fromEnd]th item from the end, where the debug items are. */
    fun drawerEnd(fromEnd: Int = 1) {
        drawer()
        val layout = views().filterIsInstance<DrawerLayout>().first()
        val panel = (0 until layout.childCount).map { layout.getChildAt(it) }.first { (it.layoutParams as DrawerLayout.LayoutParams).gravity != 0 }
        val list = walk(panel).filterIsInstance<RecyclerView>().first()
        list.scrollToPosition(list.adapter!!.itemCount - fromEnd)
        settle(300)
    }

    /** The texts a person sees, top to bottom: labels, field contents or hints, and the last toast. */
    fun screen(): List<String> {
        val texts = views().filterIsInstance<TextView>().mapNotNull { tv ->
            val text = tv.text?.toString()?.takeIf { it.isNotBlank() } ?: tv.hint?.toString()?.let { "[$it]" }
            text?.trim()?.replace('\n', ' ')
        }.toMutableList()
        views().filterIsInstance<BottomNavigationView>().firstOrNull()?.menu?.let { menu ->
            texts += (0 until menu.size()).map { "tab: " + menu.getItem(it).title }
        }
        ShadowToast.getTextOfLatestToast()?.let { texts += "toast: $it" }
        return texts.distinct()
    }

    /** Draws the top window into [file] as a PNG (with Robolectric's native graphics). */
    fun snapshot(file: File): Boolean = runCatching {
        val root = roots().lastOrNull() ?: return false
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.isSuccess

    fun closeAll() {
        stack.lastOrNull()?.controller?.pause()
        while (stack.isNotEmpty()) stack.removeLast().controller.stop().destroy()
    }
}

// ---- Helpers for tests that open a screen with its caller's intent, outside a driver's stack ----

/** Runs the main looper, its clock moving with the real one, until [done] holds or [millis] pass. */
fun waitFor(millis: Long = 10_000, done: () -> Boolean = { false }) = AppDriver().settle(millis, done)

/** Opens the screen [intent] names, as its caller in the app does, and waits until a text holding [shown] is on it. */
inline fun <reified T : Activity> openScreen(intent: Intent, shown: String = ""): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get().also { a -> waitFor { shown.isEmpty() || texts(a.window.decorView).any { shown in it } } }

/** The texts shown under [view], depth first, once the main looper has run what is due (answers, frames). */
fun texts(view: View): List<String> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Row [position] of the list as its adapter binds it (the row's views and click listeners). */
fun RecyclerView.row(position: Int): View {
    @Suppress("UNCHECKED_CAST")
    val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return typed.createViewHolder(this, typed.getItemViewType(position)).also { typed.bindViewHolder(it, position) }.itemView
}

/** Types [text] into the open edit dialog and taps its positive button. */
fun FragmentActivity.answerEditDialog(text: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = editDialog().dialog as AlertDialog
    dialog.findViewById<StickyTextInputLayout>(io.moj.motion.base.R.id.edit)!!.editText.setText(text)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The open edit dialog's error line. */
fun FragmentActivity.editDialogError(): String = editDialog().dialog!!.findViewById<StickyTextInputLayout>(io.moj.motion.base.R.id.edit)!!
    .findViewById<TextView>(io.moj.motion.base.R.id.txt_error)!!.text.toString()

private fun FragmentActivity.editDialog() = supportFragmentManager.findFragmentByTag(EditTextDialogFragment.TAG) as EditTextDialogFragment
