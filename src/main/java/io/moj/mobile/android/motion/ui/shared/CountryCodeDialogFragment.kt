/*
 * Shows a full-screen dialog that lists countries parsed from a JSON asset, marks a preselected
 * country, and returns the one the user taps. newInstance puts the initial selection into the
 * arguments. onCreateDialog builds the toolbar, list and adapter, then starts LoadCountriesTask,
 * which parses the asset on a background thread and hands the values to onCountriesLoaded on the
 * main thread. After the next layout pass, onListViewLayout scrolls the selected row into view.
 * Tapping a row sends RESULT_OK with the country through onResult; the toolbar's navigation button
 * dismisses without a result.
 */
package io.moj.mobile.android.motion.ui.shared

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference

/**
 * A [android.app.Dialog] hosted [Fragment] that shows a list of [Country] values for
 * selection, where the selected value is delivered through onResult as the [EXTRA_COUNTRY_CODE]
 * serializable extra of the result [Intent].
 *
 */
class CountryCodeDialogFragment : ResultDialogFragment(), View.OnClickListener, ViewUtils.ListLayoutListener, CountryCodeAdapter.OnCountrySelectedListener {

	override var screen: Screen? = null
	/**
	 * Both are set in onCreateDialog, and later methods dereference them with !!, so those methods
	 * must only run after the dialog has been created.
	 */
	private var listView: ListView? = null
	private var adapter: CountryCodeAdapter? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val layoutInflater = LayoutInflater.from(context)
		// The view is inflated with no parent because it is handed to the AlertDialog through
		// setView rather than attached to a container.
		val view = layoutInflater.inflate(R.layout.fragment_country_code, null, false)

		val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
		toolbar.setTitle(R.string.title_country_codes)
		toolbar.setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
		// The fragment is its own navigation listener, so the back arrow reaches onClick and
		// dismisses without calling onResult.
		toolbar.setNavigationOnClickListener(this)

		listView = view.findViewById(R.id.list)
		adapter = CountryCodeAdapter(requireContext())
		adapter!!.onCountrySelectedListener = this
		listView!!.adapter = adapter

		// Arguments exist only when newInstance received a non-null country; the safe cast yields
		// null if the stored value is not a Country.
		arguments?.also {
			it.getSerializable(EXTRA_SELECTED_COUNTRY).let { selectedCountry ->
				adapter!!.setSelectedCountry(selectedCountry as? Country)
			}
		}

		// The dialog is returned before loading finishes, so the list stays empty until
		// onPostExecute delivers the countries.
		LoadCountriesTask(this).execute()

		return AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog_Fullscreen).setView(view).create()
	}

	override fun onClick(v: View) {
		dismiss()
	}

	override fun onCountrySelected(country: Country) {
		if (country != null) {
			onResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COUNTRY_CODE, country))
			dismiss()
		}
	}

	/**
	 * The layout listener is registered after setData, so onListViewLayout runs once the new rows
	 * have been measured.
	 */
	fun onCountriesLoaded(countries: Collection<Country>) {
		adapter!!.setData(countries)
		listView!!.viewTreeObserver.addOnGlobalLayoutListener(ViewUtils.ListViewLayoutListener(listView!!, this))
	}

	override fun onListViewLayout() {
		// Centers the selected row using child 1's height as the row height; e.g. a 1000 px list
		// and 100 px rows give (1000-100)/2 = 450 px from the top.
		val topHeightOffset: Int = (listView!!.height - listView!!.getChildAt(1).height) / 2
		listView!!.setSelectionFromTop(adapter!!.selectedCountryPosition, topHeightOffset)
	}

	/**
	 * The task holds the fragment only through a WeakReference, so a pending load does not keep a
	 * dismissed dialog alive.
	 */
	private class LoadCountriesTask(parent: CountryCodeDialogFragment) : AsyncTask<Void, Void, Collection<Country>?>() {

		private val parentRef: WeakReference<CountryCodeDialogFragment>

		init {
			parentRef = WeakReference(parent)
		}

		/**
		 * Returns null if the fragment was collected or the asset cannot be read, and keeps only
		 * the map's values, dropping the keys.
		 */
		override fun doInBackground(vararg params: Void): Collection<Country>? {
			val parent: CountryCodeDialogFragment? = parentRef.get()
			var collection: Collection<Country>?
			if (parent != null) {
				collection = null

				try {
					InputStreamReader(parent.requireContext().assets.open(COUNTRIES_ASSET)).use { json ->
						val map = Gson().fromJson<Map<String, Country>>(JsonReader(json), object : TypeToken<Map<String, Country>>() {
						}.type)
						collection = map.values
					}
				} catch (e: IOException) {
					Log.e(TAG, "Could not open $COUNTRIES_ASSET", e)
				}

			} else {
				collection = null

				Log.w(TAG, "Parent context cleaned up before $COUNTRIES_ASSET could be loaded!")
			}

			return collection
		}

		/**
		 * Does nothing if the fragment is gone or loading failed, so views of a discarded dialog
		 * are not touched.
		 */
		override fun onPostExecute(countries: Collection<Country>?) {
			val parent: CountryCodeDialogFragment? = parentRef.get()

			if (parent != null && countries != null) {
				parent.onCountriesLoaded(countries)
			}
		}

	}

	companion object {

		val TAG: String = CountryCodeDialogFragment::class.java.simpleName

		private const val EXTRA_SELECTED_COUNTRY = "EXTRA_SELECTED_COUNTRY"
		const val EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE"

		private const val COUNTRIES_ASSET = "countries.json"

		fun newInstance(selected: Country?): CountryCodeDialogFragment {
			val dialogFragment = CountryCodeDialogFragment()

			if (selected != null) {
				val arguments = Bundle()
				arguments.putSerializable(EXTRA_SELECTED_COUNTRY, selected)
				dialogFragment.arguments = arguments
			}

			return dialogFragment
		}
	}

}
