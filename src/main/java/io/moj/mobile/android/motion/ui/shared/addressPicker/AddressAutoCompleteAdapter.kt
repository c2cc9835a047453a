/*
 * Drives an address autocomplete dropdown, showing each prediction's full text on a single-line
 * row that is cut off with an ellipsis at the end. Predictions live in the adapter's own list,
 * which setAutocompletePredictionList replaces. getCount, getItem and getView read only that list,
 * not the items stored by ArrayAdapter.
 */
package io.moj.mobile.android.motion.ui.shared.addressPicker

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.moj.mobile.android.motion.data.feature.places.WrappedAutocompletePrediction

class AddressAutoCompleteAdapter constructor(refContext: Context) : ArrayAdapter<WrappedAutocompletePrediction>(refContext, LAYOUT_RESOURCE_ID) {
    /**
     * Replaced in full by setAutocompletePredictionList; getItem indexes it directly, so a
     * position must be below getCount.
     */
    private val list: ArrayList<WrappedAutocompletePrediction> = arrayListOf()

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): WrappedAutocompletePrediction? {
        return list[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rowView: View
        val viewHolder: ViewHolder
        // A new row gets a ViewHolder stored in its tag, and a recycled row reuses that tag, so
        // any convertView passed in must be a row built here.
        if (convertView == null) {

            val inflater = LayoutInflater.from(parent.context)
            rowView = inflater.inflate(LAYOUT_RESOURCE_ID, null)

            viewHolder = ViewHolder().apply {
                textView = rowView.findViewById(android.R.id.text1)

                textView!!.ellipsize = TextUtils.TruncateAt.END
            }
            rowView.tag = viewHolder

        } else {
            rowView = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        val autocompletePrediction = getItem(position)
        viewHolder.textView!!.text = autocompletePrediction?.getFullText(null)

        return rowView
    }

    fun setAutocompletePredictionList(autocompletePredictionList: List<WrappedAutocompletePrediction>?) {
        list.clear()
        // A null list leaves the adapter empty; notifyDataSetChanged refreshes the dropdown in
        // both cases.
        autocompletePredictionList?.let {
            list.addAll(it)
        }
        notifyDataSetChanged()
    }

    private class ViewHolder {
        internal var textView: TextView? = null
    }

    companion object {
        const val LAYOUT_RESOURCE_ID = android.R.layout.simple_list_item_1
    }
}
