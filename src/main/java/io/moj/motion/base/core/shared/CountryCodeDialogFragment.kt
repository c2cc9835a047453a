/*
 * Shows a full-screen list of countries and their dialling codes. onCreateDialog builds the view
 * and adapter, keeps both in fields, and starts a coroutine that reads the bundled countries.json
 * off the main thread. When the load finishes, onCountriesLoaded reads those fields back to fill
 * the list and scroll to the preselected country. Tapping a row sends the country as a RESULT_OK
 * result and then closes the dialog.
 */
package io.moj.motion.base.core.shared

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.values.Country
import io.moj.motion.base.R
import io.moj.motion.base.databinding.FragmentCountryCodeBinding
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStreamReader

/**
 * A full-screen list of countries with their dialling codes. The chosen [Country] goes back to the
 * target fragment as the [EXTRA_COUNTRY_CODE] extra of a RESULT_OK result.
 */
class CountryCodeDialogFragment : ResultDialogFragment(), CountryCodeAdapter.OnCountrySelectedListener {

    private var binding: FragmentCountryCodeBinding? = null
    private var adapter: CountryCodeAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = FragmentCountryCodeBinding.inflate(LayoutInflater.from(requireContext()))
        this.binding = binding

        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setTitle(R.string.title_country_codes)
            setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
            setNavigationOnClickListener { dismiss() }
        }

        adapter = CountryCodeAdapter(requireContext()).also {
            it.onCountrySelectedListener = this
            it.setSelectedCountry(arguments?.getSerializable(EXTRA_SELECTED_COUNTRY) as? Country)
            binding.list.adapter = it
        }

        // The coroutine runs on lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed. A null result, from no context or an unreadable asset, leaves the list
        // empty.
        lifecycleScope.launch {
            loadCountries()?.let { onCountriesLoaded(it) }
        }

        return AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog_Fullscreen).setView(binding.root).create()
    }

    override fun onCountrySelected(country: Country) {
        onResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COUNTRY_CODE, country))
        dismiss()
    }

    /**
     * Shows the list with the selected country in the middle.
     */
    private fun onCountriesLoaded(countries: Collection<Country>) {
        val adapter = adapter ?: return
        val list = binding?.list ?: return
        adapter.setData(countries)
        // The scroll is posted so that it runs after layout, when the list's height is known. The
        // offset puts the selected row's top edge halfway down the list.
        list.post { list.setSelectionFromTop(adapter.selectedCountryPosition, list.height / 2) }
    }

    /**
     * The asset is a JSON object of Country values; only the values are kept and the keys are
     * dropped. Only an IOException is turned into null.
     */
    private suspend fun loadCountries(): Collection<Country>? = withContext(Dispatchers.IO) {
        // context is null once the fragment is detached; nothing is loaded then.
        val context = context ?: return@withContext null
        try {
            InputStreamReader(context.assets.open(COUNTRIES_ASSET)).use { reader ->
                Gson().fromJson<Map<String, Country>>(reader, object : TypeToken<Map<String, Country>>() {}.type)?.values
            }
        } catch (e: IOException) {
            Log.e(TAG, "Could not open $COUNTRIES_ASSET", e)
            null
        }
    }

    companion object {
        val TAG: String = CountryCodeDialogFragment::class.java.simpleName

        private const val EXTRA_SELECTED_COUNTRY = "EXTRA_SELECTED_COUNTRY"
        const val EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE"
        private const val COUNTRIES_ASSET = "countries.json"

        fun newInstance(selected: Country?): CountryCodeDialogFragment = CountryCodeDialogFragment().apply {
            // With no selection no arguments are set, and the arguments?.getSerializable in
            // onCreateDialog yields null.
            if (selected != null) {
                arguments = Bundle().apply { putSerializable(EXTRA_SELECTED_COUNTRY, selected) }
            }
        }
    }
}
