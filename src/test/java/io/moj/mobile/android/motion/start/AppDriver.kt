package io.moj.mobile.android.motion.start

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.app.ActivityManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.animation.RenderNodeAnimator
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import io.moj.mobile.android.motion.service.auth.MojioAccountAuthenticatorService
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.base.widget.StickyTextInputLayout
import java.io.File
import java.time.Duration
import java.util.WeakHashMap
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.GraphicsShadowPicker
import org.robolectric.shadows.ShadowAccountManager
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowRenderNodeAnimatorR
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Accessor
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Plays the person and the system around the app: starts the activities the app asks for (as the
 * system would), hands results back to the activity that asked, answers the system's permission
 * prompts when told, and touches views found by id name or by their text. Used by the start
 * command ([StartSession]) and by the tests that walk the app.
 */
class AppDriver {

    /** An open activity; [who] and [requestCode] name the caller's request, as the system keeps them for its result. */
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int, val caller: Entry?, val who: String?)

    /** The system's permission prompt, open over [entry] until answered. */
    private class Prompt(val entry: Entry, val who: String?, val requestCode: Int, val permissions: Array<String>)

    private val stack = ArrayDeque<Entry>()
    private var last: Activity? = null
    private val prompts = ArrayDeque<Prompt>()

    /** The app's page in the system settings is open over this entry. */
    private var settingsOver: Entry? = null

    /** The page each web view last reported loaded. */
    private val reported = WeakHashMap<WebView, Any>()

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
        open(intent, -1, null, null)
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
            frame()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * What the device does between frames: a window that changed is drawn (Robolectric's default
     * graphics draw none, so scrolls that advance while drawing, such as a drawer's closing slide,
     * never would), and a page a web view loads reports itself loaded to the app's WebViewClient
     * (Robolectric's web view loads nothing).
     */
    private fun frame() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.LEGACY) roots().filter { it.isDirty }.forEach { it.draw(Canvas()) }
        views().filterIsInstance<WebView>().forEach { web ->
            val page = shadowOf(web).run { lastLoadDataWithBaseURL ?: lastLoadedUrl } ?: return@forEach
            if (reported[web] === page) return@forEach
            reported[web] = page
            val url = shadowOf(web).run { lastLoadDataWithBaseURL?.baseUrl ?: lastLoadedUrl } ?: "about:blank"
            shadowOf(web).webViewClient?.let { client -> client.onPageStarted(web, url, null); web.postDelayed({ client.onPageFinished(web, url) }, 100) }
        }
    }

    /** Waits until an activity of [name] (simple class name) is on top. */
    fun awaitActivity(name: String, millis: Long = 10_000): Activity? {
        settle(millis) { current?.javaClass?.simpleName == name }
        return current?.takeIf { it.javaClass.simpleName == name }
    }

    /** Intents the app handed to other apps (dialer, maps, share sheet, browser). */
    val external = mutableListOf<Intent>()

    private fun open(intent: Intent, requestCode: Int, caller: Entry?, who: String?) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // CLEAR_TOP to an activity already open: those above it close and it gets the intent.
        val existing = stack.lastOrNull { it.controller.get().javaClass == cls }
        if (existing != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            while (stack.last() !== existing) close(stack.last())
            existing.controller.newIntent(intent)
            return
        }
        stack.lastOrNull()?.controller?.pause()
        stack.addLast(Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode, caller, who))
        task()
    }

    /**
     * What the system tells the app of its task (`ActivityManager.appTasks`, `isTaskRoot`): the activities
     * opened and not yet closed, bottom to top; Robolectric's answer otherwise is none, or each alone.
     */
    private fun task() {
        val open = stack.map { it.controller.get() }
        open.forEach { shadowOf(it).setIsTaskRoot(it === open.first()) }
        val info = ActivityManager.RecentTaskInfo().apply { numActivities = open.size; baseActivity = open.firstOrNull()?.componentName; topActivity = open.lastOrNull()?.componentName }
        val tasks = if (open.isEmpty()) emptyList() else listOf(ShadowAppTask.newInstance().also { shadowOf(it).setTaskInfo(info) })
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)).setAppTasks(tasks)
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
        // Who asked (an activity, a fragment, a permission request), as the system keeps it for the result.
        val who = ReflectionHelpers.callInstanceMethod<Any>(shadowOf(InstrumentationRegistry.getInstrumentation()), "getTargetAndRequestCodeForIntent",
            ReflectionHelpers.ClassParameter.from(Intent::class.java, intent)).let { ReflectionHelpers.getField<String?>(it, "target") }
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        when {
            intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS && top != null -> {
                val prompt = Prompt(top, who, started.requestCode, intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ?: emptyArray())
                // What is granted already is answered at once, without a prompt.
                if (prompt.permissions.all { app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) answer(prompt, true) else prompts += prompt
            }
            intent.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS && intent.data?.schemeSpecificPart == app.packageName && top != null -> {
                top.controller.pause()
                settingsOver = top
            }
            component == null || component.packageName != app.packageName -> external += intent
            else -> open(intent.setComponent(component), started.requestCode, top, who)
        }
    }

    private fun close(entry: Entry) {
        val activity = entry.controller.get()
        val wasTop = stack.lastOrNull() === entry
        stack.remove(entry)
        task()
        prompts.removeAll { it.entry === entry }
        if (wasTop) entry.controller.pause()
        entry.controller.stop().destroy()
        val caller = entry.caller
        if (caller != null && entry.requestCode >= 0 && stack.contains(caller)) {
            val result = shadowOf(activity)
            shadowOf(caller.controller.get()).internalCallDispatchActivityResult(entry.who, entry.requestCode, result.resultCode, result.resultIntent)
        }
        if (wasTop) stack.lastOrNull()?.controller?.resume()
    }

    /**
     * Answers the open permission prompt as the person's tap on "Allow" or "Don't allow" does: the
     * permissions it asks are granted or refused and the answer goes back to the activity that
     * asked. On the app's system settings page, [grant] switches on the app's permissions whose
     * name holds [only] (all it requests if empty), and the person returns to the app.
     */
    fun permit(grant: Boolean, only: String = "") {
        val prompt = prompt()
        when {
            settingsOver != null -> {
                val app = RuntimeEnvironment.getApplication()
                val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
                    .filter { it.contains(only, ignoreCase = true) }.toTypedArray()
                if (grant) shadowOf(app).grantPermissions(*requested) else shadowOf(app).denyPermissions(*requested)
                leaveSettings()
            }
            prompt != null -> answer(prompt.also { prompts.remove(it) }, grant)
            else -> error("No permission prompt or settings page is open")
        }
        settle()
    }

    /** The prompt over the activity on top (one asked over an activity now covered shows again when it is back on top). */
    private fun prompt(): Prompt? = prompts.lastOrNull { it.entry === stack.lastOrNull() }

    private fun answer(prompt: Prompt, grant: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        if (grant) shadowOf(app).grantPermissions(*prompt.permissions) else shadowOf(app).denyPermissions(*prompt.permissions)
        val results = prompt.permissions.map { app.checkSelfPermission(it) }.toIntArray()
        val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, prompt.permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
        shadowOf(prompt.entry.controller.get()).internalCallDispatchActivityResult(prompt.who, prompt.requestCode, Activity.RESULT_OK, data)
    }

    /** Back from the app's system settings page to the app. */
    private fun leaveSettings() {
        settingsOver?.takeIf { it === stack.lastOrNull() }?.controller?.resume()
        settingsOver = null
    }

    /** Every view root on screen, bottom to top: the top activity's window and the dialogs and menus over it. */
    private fun roots(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val windows = global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }
        val top = current?.window?.decorView
        val below = stack.dropLast(1).map { it.controller.get() }
        // A covered activity's dialogs are covered with it.
        val owner = { root: View -> generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } }
        return windows.filter { root -> below.none { it.window.decorView === root || it === owner(root) } }.ifEmpty { listOfNotNull(top) }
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

    /**
     * A view by its id name (`btn_sign_in`) or, failing that, by its text or its content
     * description, in the top window that has one; of several, the one a person sees.
     */
    fun find(target: String): View? {
        val res = RuntimeEnvironment.getApplication().resources
        for (root in roots().asReversed()) {
            val (seen, unseen) = walk(root).filter { it.isShown }.partition { it.getGlobalVisibleRect(Rect()) }
            for (shown in listOf(seen, unseen)) {
                shown.firstOrNull { it.id != View.NO_ID && runCatching { res.getResourceEntryName(it.id) }.getOrNull() == target }?.let { return it }
                (shown.lastOrNull { it is TextView && it.text?.toString()?.trim().equals(target, ignoreCase = true) }
                    ?: shown.lastOrNull { it is TextView && it.text?.toString()?.contains(target, ignoreCase = true) == true })?.let { return it }
                // An icon button (the toolbar's "More options") is named by what a screen reader reads.
                shown.lastOrNull { it.contentDescription?.toString().equals(target, ignoreCase = true) }?.let { return it }
            }
        }
        return null
    }

    fun tap(target: String) = touch(seen(target), target, false)

    fun longTap(target: String) = touch(seen(target), target, true)

    /** [target] as the screen shows it once it stands still (layout done, lists' item animations over), which a finger aims at. */
    private fun seen(target: String): View {
        settle(1000, ::still)
        return find(target) ?: error("Nothing on screen is \"$target\"")
    }

    /** No window waits for layout and no list animates its rows (a changed row's old view still lies over the new one). */
    private fun still() = roots().none { it.isLayoutRequested } && views().filterIsInstance<RecyclerView>().none { it.isAnimating }

    /**
     * A finger on the middle of [view]: down and up (held for a long press if [long]) sent to the
     * window that shows it, so that what lies there takes it, as on a device.
     */
    private fun touch(view: View, target: String, long: Boolean) {
        var taker: View? = view
        while (taker != null && !taker.isClickable && !taker.isLongClickable) taker = taker.parent as? View
        if (taker?.isEnabled == false || taker == null && !view.isEnabled) error("\"$target\" is disabled")
        // A view below the fold is first brought on screen, as a person's swipe does.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        // The frame lays out what changed (a list that an answer rebound) before the finger lands.
        settle(1000, ::still)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        if (view.width == 0 || view.height == 0 || !Rect(0, 0, view.rootView.width, view.rootView.height).contains(x.toInt(), y.toInt())) error("\"$target\" lies off the screen")
        finger(view.rootView, x, y, hold = if (long) ViewConfiguration.getLongPressTimeout() + 100L else 0)
        settle()
    }

    /**
     * A finger on the window of [root]: down at ([x], [y]), [moves] moves 10 ms apart toward ([toX], [toY]) and
     * up there, through the window's dispatchTouchEvent. A long press is held [hold] ms; a tap lifts before
     * anything else happens on screen.
     */
    private fun finger(root: View, x: Float, y: Float, toX: Float = x, toY: Float = y, moves: Int = 0, hold: Long = 0) {
        val down = SystemClock.uptimeMillis()
        for (step in 0..moves + 1) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; moves + 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + (toX - x) * step / (moves + 1), y + (toY - y) * step / (moves + 1), 0).run {
                source = InputDevice.SOURCE_TOUCHSCREEN
                root.dispatchTouchEvent(this)
                recycle()
            }
            if (step <= moves && hold + moves > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (step == 0 && hold > 0) hold else 10))
        }
    }

    /**
     * A finger's swipe up the list or page that [target] is, holds or lies in (at its end, on the list
     * itself), from 80% of its shown height to 20%: the list is dragged, flings and settles, and its
     * scroll listeners see each state, as on a device. A web page, which Robolectric neither lays out
     * nor drags, is scrolled down by its view's height. A view on a later page of a pager (right of
     * the screen) is swiped toward instead: a finger drawn from right to left on the pager turns one page on.
     */
    fun scroll(target: String) {
        val view = find(target) ?: error("Nothing on screen is \"$target\"")
        val scrolls = { it: View -> it.canScrollVertically(1) || it is WebView }
        val scroller = walk(view).firstOrNull(scrolls) ?: generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull(scrolls)
        val moved = if (IntArray(2).also { view.getLocationInWindow(it) }[0] >= view.rootView.width) {
            generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it.canScrollHorizontally(1) }?.also { pager ->
                val shown = Rect().also { pager.getGlobalVisibleRect(it) }
                finger(pager.rootView, shown.left + shown.width() * 0.9f, shown.exactCenterY(), shown.left + shown.width() * 0.1f, shown.exactCenterY(), 9)
            }
        } else if (scroller is WebView) scroller.also { it.scrollBy(0, it.height.coerceAtLeast(1)) }
        else (scroller ?: generateSequence(view) { it.parent as? View }.firstOrNull { it is RecyclerView })?.also { list ->
            val shown = Rect().also { list.getGlobalVisibleRect(it) }
            finger(list.rootView, shown.exactCenterX(), shown.top + shown.height() * 0.8f, shown.exactCenterX(), shown.top + shown.height() * 0.2f, 9)
        }
        // Until it rests: a list says so by its state, another view stops moving between two frames.
        var was: Int? = null
        settle(3000) { moved == null || (moved as? RecyclerView)?.scrollState == RecyclerView.SCROLL_STATE_IDLE ||
            moved !is RecyclerView && (moved.scrollX + moved.scrollY).let { (it == was).also { _ -> was = it } } }
    }

    fun type(target: String, text: String) {
        val view = find(target) ?: error("No field \"$target\"")
        val fields = walk(view).filterIsInstance<EditText>().toList()
        if (fields.isEmpty()) error("\"$target\" is not a field")
        if (fields.size > 1) {
            // A code typed into one box a digit, as the keyboard fills the boxes in turn, once the
            // delete key has emptied them from the last (as the text of a single field is replaced).
            fields.asReversed().forEach { it.text.clear() }
            text.forEach { c -> (fields.firstOrNull { it.text.isEmpty() } ?: fields.last()).append(c.toString()) }
        } else {
            fields.single().setText(text)
        }
        settle(300)
    }

    /** Presses the keyboard's action key (search, done, next…) in the field [target], as the keyboard reads it from the field. */
    fun enter(target: String) {
        val field = walk(find(target) ?: error("No field \"$target\"")).filterIsInstance<EditText>().firstOrNull() ?: error("\"$target\" is not a field")
        val editor = EditorInfo().also { field.onCreateInputConnection(it) }
        field.onEditorAction(editor.imeOptions and EditorInfo.IME_MASK_ACTION)
        settle()
    }

    @Suppress("DEPRECATION")
    fun back() {
        if (settingsOver != null) return leaveSettings().also { settle() }
        // The top window takes the key first: a dialog, sheet or menu over the screen closes and leaves the screen.
        val over = roots().lastOrNull()?.takeIf { it !== current?.window?.decorView }
        if (over != null) listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { over.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // Else the system calls the activity's own onBackPressed, which Home overrides for its drawer and tabs.
        else current?.onBackPressed()
        settle()
    }

    /** Taps a bottom tab by its title. */
    fun tab(title: String) {
        val bar = views().filterIsInstance<BottomNavigationView>().firstOrNull() ?: error("No tabs on screen")
        val menu = bar.menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title.toString().equals(title, true) }
            ?: error("No tab \"$title\"")
        touch(bar.findViewById(item.itemId), title, false)
    }

    /** Opens the navigation drawer and picks the item with that text. */
    fun drawer(text: String? = null) {
        val drawer = views().filterIsInstance<DrawerLayout>().firstOrNull() ?: error("No drawer on screen")
        drawer.openDrawer(GravityCompat.START, false)
        settle(300)
        if (text != null) tap(text)
    }

    /** The texts a person sees, top to bottom: labels, field contents or hints, the last toast, and a system prompt or page. */
    fun screen(): List<String> {
        val texts = views().filterIsInstance<TextView>().mapNotNull { tv ->
            val text = tv.text?.toString()?.takeIf { it.isNotBlank() } ?: tv.hint?.toString()?.let { "[$it]" }
            text?.trim()?.replace('\n', ' ')
        }.toMutableList()
        views().filterIsInstance<BottomNavigationView>().firstOrNull()?.menu?.let { menu ->
            texts += (0 until menu.size()).map { "tab: " + menu.getItem(it).title }
        }
        ShadowToast.getTextOfLatestToast()?.let { texts += "toast: $it" }
        prompt()?.let { texts += "system asks: allow ${it.permissions.joinToString { p -> p.substringAfterLast('.') }}? (allow / deny)" }
        if (settingsOver != null) texts += "system settings: the app's page (allow / deny / back)"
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
        stack.lastOrNull()?.takeIf { it !== settingsOver }?.controller?.pause()
        settingsOver = null
        prompts.clear()
        while (stack.isNotEmpty()) stack.removeLast().controller.stop().destroy()
        task()
    }
}

/**
 * The system's AccountManager in the part the app's sessions need: when no token is stored for the
 * account, the token request goes to the app's own authenticator (the manifest's
 * [MojioAccountAuthenticatorService], bound as the system binds it), which renews it with the
 * refresh token; Robolectric's answers none.
 */
@Implements(AccountManager::class)
class AccountManagerWithAuthenticator : ShadowAccountManager() {

    private var authenticator: IAccountAuthenticator? = null

    @Implementation
    override fun blockingGetAuthToken(account: Account, authTokenType: String, notifyAuthFailure: Boolean): String? =
        super.blockingGetAuthToken(account, authTokenType, notifyAuthFailure) ?: run {
            var token: String? = null
            val response = object : IAccountAuthenticatorResponse.Stub() {
                override fun onResult(value: Bundle) { token = value.getString(AccountManager.KEY_AUTHTOKEN) }
                override fun onRequestContinued() {}
                override fun onError(errorCode: Int, errorMessage: String?) {}
            }
            bound().getAuthToken(response, account, authTokenType, Bundle())
            token
        }

    /** The authenticator's binder; its service is created on the main thread, as the system starts services. */
    private fun bound(): IAccountAuthenticator = authenticator ?: run {
        val app = RuntimeEnvironment.getApplication()
        // The system, which calls the authenticator, holds this permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER)
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setClass(app, MojioAccountAuthenticatorService::class.java)
        val bind = FutureTask { Robolectric.buildService(MojioAccountAuthenticatorService::class.java, intent).create().get().onBind(intent) }
        if (Looper.myLooper() == Looper.getMainLooper()) bind.run() else Handler(Looper.getMainLooper()).post(bind)
        IAccountAuthenticator.Stub.asInterface(bind.get(10, TimeUnit.SECONDS)).also { authenticator = it }
    }
}

/**
 * A RenderNodeAnimator (e.g. a circular reveal) under native graphics, ended as a device's render
 * thread ends it. Robolectric's native shadow hands it to the native renderer, whose render thread
 * would run it and report its end; none runs here, so it never ended and its end listeners were
 * never called. Here it ends once its duration has passed (or, when ended or cancelled, on the next
 * message), calling its end listeners. Legacy graphics keep Robolectric's own shadow.
 */
@Implements(value = RenderNodeAnimator::class, isInAndroidSdk = false, callNativeMethodsByDefault = true, shadowPicker = RenderNodeAnimatorEnds.Picker::class)
class RenderNodeAnimatorEnds {

    @RealObject
    private lateinit var animator: RenderNodeAnimator

    @Implementation
    fun moveToRunningState() {
        reflector(Original::class.java, animator).moveToRunningState()
        finish(animator.duration)
    }

    @Implementation
    fun end() {
        reflector(Original::class.java, animator).end()
        finish(0)
    }

    /** The native renderer, which never ran it, still reports its end when its view lets it go; a device reports it once. */
    @Implementation
    fun onFinished() {
        if (reflector(Original::class.java, animator).state != 3 /* finished */) reflector(Original::class.java, animator).onFinished()
    }

    private fun finish(after: Long) =
        Handler(Looper.getMainLooper()).postDelayed({ if (animator.isRunning) ReflectionHelpers.callInstanceMethod<Any>(animator, "onFinished") }, after)

    class Picker : GraphicsShadowPicker<Any>(ShadowRenderNodeAnimatorR::class.java, RenderNodeAnimatorEnds::class.java)

    @ForType(RenderNodeAnimator::class)
    interface Original {
        @Direct fun moveToRunningState()
        @Direct fun end()
        @Direct fun onFinished()
        @get:Accessor("mState") val state: Int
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
