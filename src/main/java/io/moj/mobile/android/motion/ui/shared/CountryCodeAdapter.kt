/*
 * Backs a list of countries sorted by CountryUtils.CountryComparator, marks one as selected and
 * reports taps. setData replaces and sorts the list. Each bound row stores its position under
 * R.id.tag_index and sends clicks to this adapter, which looks up the country, records it as
 * selected, tells the listener and redraws so the activated state moves. Recycled rows keep a
 * CountryViewHolder in their tag.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.android.motion.R
import io.moj.motion.base.util.CountryUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import java.util.Collections

class CountryCodeAdapter(private val context: Context) : BaseAdapter(), View.OnClickListener {

    var onCountrySelectedListener: OnCountrySelectedListener? = null

    private val allCountries = ArrayList<Country>()
    private var selectedCountry: Country? = null

    /**
     * Returns -1 when nothing is selected or when the selected country is not equal to any entry
     * in the current list.
     */
    val selectedCountryPosition: Int
        get() = allCountries.indexOf(selectedCountry)

    override fun getCount(): Int {
        return allCountries.size
    }

    override fun getItem(position: Int): Country {
        return allCountries[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A view is inflated and given a holder only when there is none to recycle, so findViewById
     * runs once per row view.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view

        // Inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false)
            val holder = CountryViewHolder(convertView)
            convertView.tag = holder
        }

        // Get the holder
        val holder = convertView!!.tag as CountryViewHolder

        // Bind the view
        bindCountryView(position, holder)

        return convertView
    }

    override fun onClick(v: View?) {
        // The safe cast yields null if the tag is missing, and onCountrySelected then ignores the
        // click.
        val position = v!!.getTag(R.id.tag_index) as? Int
        onCountrySelected(position)
    }

    /**
     * A null collection leaves the list empty. The selection is not reset, so it may point to a
     * country that is no longer listed.
     */
    fun setData(countries: Collection<Country>?) {

        val comparator = CountryUtils.CountryComparator(context)

        allCountries.clear()
        if (countries != null) {
            allCountries.addAll(countries)
            Collections.sort(allCountries, comparator)
        }

        // Notify data set changed
        notifyDataSetChanged()
    }

    /**
     * Does not redraw rows; a caller that needs the highlight updated must refresh the list
     * itself.
     */
    fun setSelectedCountry(selectedCountry: Country?) {
        this.selectedCountry = selectedCountry
    }

    private fun onCountrySelected(position: Int?) {
        if (position != null) {
            val country = getItem(position)

            setSelectedCountry(country)
            if (onCountrySelectedListener != null) {
                onCountrySelectedListener!!.onCountrySelected(country)
            }

            // Rebinds every visible row so only the new selection stays activated.
            notifyDataSetChanged()
        }
    }

    private fun bindCountryView(position: Int, holder: CountryViewHolder) {

        val context = holder.root.context
        val country = getItem(position)
        // Compares with equals, so an equal Country from a different list still counts as
        // selected.
        val isSelected = country == selectedCountry

        // Display the country
        holder.root.isActivated = isSelected
        holder.nameTextView.text = CountryUtils.getLocalizedName(context, country)
        holder.codeTextView.text = PhoneUtils.formatCountryCode(country.code)

        // Handle selection
        holder.root.setTag(R.id.tag_index, position)
        holder.root.setOnClickListener(this)
    }

    class CountryViewHolder(val root: View) {
        val nameTextView: TextView
        val codeTextView: TextView

        init {
            nameTextView = root.findViewById(R.id.txt_title)
            codeTextView = root.findViewById(R.id.txt_code)
        }
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }
}
