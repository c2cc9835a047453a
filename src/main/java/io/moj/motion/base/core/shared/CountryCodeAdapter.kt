/*
 * List adapter that shows countries with their formatted phone codes and keeps one selected
 * country. setData replaces the list and sorts it with CountryUtils.CountryComparator. getView
 * binds each row, marks the selected row as activated and tags the row with its position. A row
 * click reads that tag back, stores the selection, tells the listener and redraws the list, so the
 * highlight moves to the new row.
 */
package io.moj.motion.base.core.shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.motion.base.R
import io.moj.motion.base.util.CountryUtils

class CountryCodeAdapter(private val context: Context) : BaseAdapter(), View.OnClickListener {

  private val allCountries = ArrayList<Country>()

  private var selectedCountry: Country? = null

  /**
   * -1 when nothing is selected or the selected country is not in the current list.
   */
  val selectedCountryPosition: Int
    get() = allCountries.indexOf(selectedCountry)

  var onCountrySelectedListener: OnCountrySelectedListener? = null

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
   * Reuses a recycled row and its holder when one is given, and inflates a new one only otherwise.
   */
  override fun getView(position: Int, v: View?, parent: ViewGroup): View {
    var convertView = v
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false)
      convertView.tag = CountryViewHolder(convertView)
    }

    bindCountryView(position, convertView.tag as CountryViewHolder)

    return convertView
  }

  /**
   * A view without an Int index tag yields null, which onCountrySelected ignores.
   */
  override fun onClick(v: View?) {
    // The adapter position is stored as an id-based tag on the row view.
    onCountrySelected(v!!.getTag(R.id.tag_index) as? Int)
  }

  /**
   * A null collection leaves the list empty; the redraw happens either way.
   */
  fun setData(countries: Collection<Country>?) {
    val comparator = CountryUtils.CountryComparator(context)

    allCountries.clear()

    countries?.let {
      allCountries.addAll(it)
      allCountries.sortWith(comparator)
    }

    notifyDataSetChanged()
  }

  fun setSelectedCountry(country: Country?) {
    // Does not call notifyDataSetChanged, so rows already shown keep their old highlight until the
    // next redraw.
    selectedCountry = country
  }

  private fun onCountrySelected(position: Int?) {
    if (position != null) {
      val selectedCountry = getItem(position)

      setSelectedCountry(selectedCountry)
      onCountrySelectedListener?.onCountrySelected(selectedCountry)

      notifyDataSetChanged()
    }
  }

  private fun bindCountryView(position: Int, holder: CountryViewHolder) {
    val country = getItem(position)
    val context = holder.root.context

    // Matched with Country equality, so a selected country that equals a list entry is
    // highlighted.
    holder.root.isActivated = country == selectedCountry

    holder.nameTextView.text = CountryUtils.getLocalizedName(context, country)
    holder.codeTextView.text = PhoneUtils.formatCountryCode(country.code)

    // Stored under its own id key, so it does not replace the holder stored as the plain view tag.
    holder.root.setTag(R.id.tag_index, position)
    holder.root.setOnClickListener(this)
  }

  interface OnCountrySelectedListener {

    fun onCountrySelected(country: Country)

  }

  class CountryViewHolder(val root: View) {
    val nameTextView: TextView = root.findViewById(R.id.txt_title)
    val codeTextView: TextView = root.findViewById(R.id.txt_code)
  }

}
