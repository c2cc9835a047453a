/*
 * Base fragment that ties error dialogs, network-state updates, session detection and screen
 * analytics to the lifecycle. onCreate builds the ErrorDialogHelper, and onResume needs it, so
 * onCreate must run first. onResume starts the helper and the network receiver, checks whether a
 * new session began and can warn about a missing connection. onPause stops both and tracks the
 * screen with the seconds since the last resume. The helper calls back into the retry and cancel
 * handlers, which hand each pending request code to syncData and then empty the set. A static flag
 * list shared by every instance acts as a one-shot signal between fragments.
 */
package io.moj.motion.base.core

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.segment.analytics.Properties

import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.event.LocalEvent
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.receiver.NetworkStateBroadcastReceiver
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.announceAccessibilityForToolbar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

abstract class BaseFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId),
        ErrorDialogHelper.Listener {

    /**
     * Set in onCreate. onResume uses it with !!, while the other callers use ?. and do nothing
     * when it is null.
     */
    @Volatile
    var dialogHelper: ErrorDialogHelper? = null
        private set

    var snackbar: Snackbar? = null

    /**
     * Indicates whether the fragment was resumed in a new session.
     * */
    protected var isNewSession = false

    /**
     * Used to keep tract of the last session which this fragment was last loaded.
     **/
    private var lastSessionStartTime: Long = 0L

    /**
    Local timestamp when the Fragment was resumed.
     */
    private var resumedTimestamp: Long = 0L

    /**
     * Dynamic Network broadcaster
     */
    private val networkStateReceiver = NetworkStateBroadcastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogHelper = ErrorDialogHelper(requireContext(), this)
    }

    override fun onResume() {
        super.onResume()
        announceAccessibilityForToolbar()
        // onPause reads this to compute the time spent on the screen.
        resumedTimestamp = LocalTimeUtils.getCurrentLocalTime(requireContext())
        // Inform ErrorDialogHelper class that the fragment is in resumed state
        dialogHelper!!.onResume()
        networkStateReceiver.register(
            dialogHelper!!,
            requireContext(),
            LocalEvent.INTERNET_AVAILABLE,
            LocalEvent.INTERNET_UNAVAILABLE
        )

        val currentSessionTime = Preference.SESSION_START_TIME.getLongValue(requireContext())
        // A stored value of 0 or one that differs from the last seen value counts as a new
        // session. For example, lastSessionStartTime 0 and stored 500 gives a new session and
        // records 500. A later resume that still reads 500 is not new. A stored 0 counts as new on
        // every resume.
        if (currentSessionTime != 0L && lastSessionStartTime == currentSessionTime) {
            isNewSession = false
        } else {
            lastSessionStartTime = currentSessionTime
            isNewSession = true
            onNewSession()
        }

        // Only runs when a subclass overrides checkInternetOnResume to return true.
        if (checkInternetOnResume() && !DeviceUtils.hasInternetConnection(requireContext())) {
            // Show no connection available error dialog
            dialogHelper!!.showNoInternetAvailableSnackbar()
        }
    }

    override fun onPause() {
        super.onPause()
        dialogHelper?.onPause()
        // This undoes the register call made in onResume, so the two stay balanced across each
        // resume and pause.
        networkStateReceiver.unregister(requireContext())

        context?.let {
            Screen.track(
                context = it,
                screenName = getScreenKey() + getScreenSuffix()?.let { suffix -> "-${suffix}" }.orEmpty(),
                timeElapsed = LocalTimeUtils.getElapsedSeconds(it, resumedTimestamp),
                properties = getScreenProperties()
            )
        }
    }

    open fun getScreenSuffix(): String? {
        return null
    }

    open fun getScreen(): Screen? {
        return null
    }

    fun getScreenKey(): String {
        // The fallback renames the class, so "TripsFragment" becomes "TripsScreen". The replace
        // covers every occurrence of "Fragment" in the name.
        return getScreen()?.key ?: javaClass.simpleName.replace("Fragment", "Screen")
    }

    protected open fun getScreenProperties(): Properties? {
        return null
    }

    /**
     * Indicates if fragment should check for internet connection on onResume and shows snackbar
     * accordingly
     */
    protected open fun checkInternetOnResume(): Boolean = false

    /**
     * Each pending code gets a syncData call. The set is then cleared in place, so the caller's
     * collection is emptied, and the no-argument hook runs.
     */
    override fun onRetryRequest(requestCodes: HashSet<Int>) {
        if (requestCodes.isNotEmpty()) {
            requestCodes.forEach {
                syncData(it)
            }
            requestCodes.clear()
        }
        onRetryRequest()
    }

    override fun onRetryRequest() {

    }

    protected open fun syncData(requestCode: Int) {

    }

    /**
     * Drops all pending codes without syncing any of them.
     */
    override fun onCancelRequest(requestCodes: HashSet<Int>) {
        requestCodes.clear()
        onCancelRequest()
    }

    override fun onCancelRequest() {

    }

    override fun onNetworkSettings() {
        context?.let {
            it.startActivity(IntentUtils.createNetworkSettingsIntent(it))
        }
    }

    protected open fun onNewSession() {

    }

    /**
     * Duplicates are never added. The list lives in the companion, so a flag set here is visible
     * to every BaseFragment instance.
     */
    protected fun setInAppTaskFlag(flag: Int) {
        if (!flags.contains(flag)) {
            flags.add(flag)
        }
    }

    protected fun isInAppFlagForTask(flag: Int): Boolean {
        // Consumes the flag: returns whether it was set and clears it
        return flags.remove(flag)
    }

    /**
     * After tracking the optional back event this always returns false. Subclasses change that by
     * overriding.
     */
    open fun onBackPressed(): Boolean {
        getBackTappedEvent()?.let { trackEvent(it) }
        return false
    }

    protected open fun getBackTappedEvent(): Event? {
        return null
    }

    open fun trackEvent(event: Event?) {
        if (context != null && event != null) {
            event.track(context!!)
        }
    }

    open fun trackEvent(event: Event?, properties: Properties) {
        if (context != null && event != null) {
            event.track(context!!, properties)
        }
    }

    companion object {
        const val FLAG_RUN_SERVICE_SCHEDULE_REQUEST = 0

        private val flags = arrayListOf<Int>()
    }

    protected fun startFragmentForResult(
        fragment: Fragment,
        targetFragment: Fragment,
        requestCode: Int
    ) {

        // If the view has not been created, or its parent is not a ViewGroup, nothing happens.
        val containerViewId = ((view?.parent) as? ViewGroup)?.id
        if (containerViewId != null) {

            fragment.setTargetFragment(targetFragment, requestCode)

            // The class simple name is used as both the tag and the back-stack name. That tag is
            // what restoreTargetFragment looks up.
            parentFragmentManager.beginTransaction()
                    .replace(
                            containerViewId,
                            fragment,
                            fragment.javaClass.simpleName)
                    .addToBackStack(fragment.javaClass.simpleName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commitAllowingStateLoss()
        }
    }

    protected fun restoreTargetFragment(tag: String, targetFragment: Fragment, requestCode: Int) {
        parentFragmentManager.findFragmentByTag(tag)?.setTargetFragment(targetFragment, requestCode)
    }

    protected fun setResult(resultCode: Int, data: Intent) {
        // Calls the target's onActivityResult directly with the stored request code. Does nothing
        // when there is no target.
        targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
    }

    protected fun getBaseActivity(): BaseActivity? {
        return (activity as? BaseActivity)
    }

    /**
     * This and the three error methods below delegate to the helper and do nothing when it is
     * null.
     */
    open fun showTimedOutError(userTriggered: Boolean, requestCode: Int) {
        dialogHelper?.showTimedOutError(userTriggered, requestCode)
    }

    open fun showSslErrorRetryError(userTriggered: Boolean, requestCode: Int) {
        dialogHelper?.showSslErrorRetryError(userTriggered, requestCode)
    }

    open fun showNetworkError(userTriggered: Boolean, requestCode: Int) {
        dialogHelper?.showNetworkError(userTriggered, requestCode)
    }

    open fun showRetryError(userTriggered: Boolean, requestCode: Int) {
        dialogHelper?.showRetryError(userTriggered, requestCode)
    }

    protected fun <T> collectWhenStarted(flow: Flow<T>, action: suspend (T) -> Unit) {
        // The scope belongs to the view lifecycle, so this must be called after the view exists,
        // and collection ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            flow.collect(action)
        }
    }
}
