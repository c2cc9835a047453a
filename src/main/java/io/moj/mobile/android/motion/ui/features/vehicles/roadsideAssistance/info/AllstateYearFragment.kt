/*
 * Shows a full-screen picker of vehicle years, newest first, and returns the tapped year as a
 * string result. It reuses the base string adapter and fills the list in requestData. The pick
 * goes into an intent that getYearFromResultIntent reads.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Screen
import org.joda.time.DateTime

class AllstateYearFragment : SingleSelectDialogFragment<String>() {

    override val screen: Screen?
        get() = null

    override fun getTitleResId(): Int {
        return R.string.roadside_assistance_additional_info_select_year_screen_title
    }

    public override fun initAdapter(): BaseSingleSelectDialogFragmentAdapter<String, BaseSingleSelectDialogFragmentAdapter.BaseHolder<String>> {
        return SingleSelectDialogFragment.StringSimpleLineItemAdapter()
    }

    override fun onItemSelected(item: String) {
        val intent = Intent()
        // Stored under a private key, so callers can read it only through getYearFromResultIntent.
        intent.putExtra(EXTRA_RESULT, item)

        onResult(Activity.RESULT_OK, intent)
        dismiss()
    }

    override fun requestData() {
        val list = ArrayList<String>()
        // Counting starts one above the current year, so the list holds nextYear minus 1979
        // entries in descending order.
        val nextYear = DateTime().year + 1

        // Years from next year down to 1980
        for (i in nextYear downTo 1979 + 1) {
            list.add(i.toString())
        }

        setData(list)
    }

    companion object {
        val TAG = AllstateYearFragment::class.java.simpleName
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        fun newArguments(): Bundle {
            return Bundle()
        }

        fun newInstance(): AllstateYearFragment {
            val fragment = AllstateYearFragment()
            fragment.arguments = newArguments()
            return fragment
        }

        fun getYearFromResultIntent(intent: Intent?): String? {
            // Returns null when the intent is null or carries no year.
            return intent?.getStringExtra(EXTRA_RESULT)
        }
    }
}
