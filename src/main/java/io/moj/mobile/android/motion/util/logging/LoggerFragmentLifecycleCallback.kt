/*
 * Logs each fragment's creation, with its arguments, and its destruction under the fragment
 * lifecycle tag, once registered with a FragmentManager.
 */
package io.moj.mobile.android.motion.util.logging

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.moj.motion.libraries.log.Log

class LoggerFragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // A fragment with no arguments logs "empty", while an empty arguments bundle logs nothing
        // between the brackets.
        Log.d(
                Log.FRAGMENT_LIFECYCLE_TAG,
                "onFragmentCreated ${f.javaClass.simpleName} "
                        + "with arguments: ["
                        + (f.arguments?.logMessage ?: "empty") + "]"
        )
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        Log.d(
                Log.FRAGMENT_LIFECYCLE_TAG,
                "onFragmentDestroyed " + f.javaClass.simpleName
        )
    }
}
