/*
 * Shows Places autocomplete predictions as single-line rows in the platform's simple list item
 * layout. The predictions live in the adapter's own list, and getCount and getItem read from that
 * list instead of ArrayAdapter's internal storage. So setAutocompletePredictionList is the way to
 * change what is shown.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.google.android.libraries.places.api.model.AutocompletePrediction

class LocationPickerAddressAutoCompleteAdapter(context: Context) : ArrayAdapter<AutocompletePrediction>(context, LAYOUT_RESOURCE_ID) {


    /**
     * Backs getCount and getItem; items added through ArrayAdapter's own add methods are not
     * counted.
     */
    private val list: MutableList<AutocompletePrediction> = ArrayList()

    companion object {
        private val LAYOUT_RESOURCE_ID = android.R.layout.simple_list_item_1
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): AutocompletePrediction {
        return list[position]
    }

    /**
     * Reuses a recycled row and takes its ViewHolder from the view tag when one is given, and
     * inflates a new row otherwise. The full prediction text is shown without style spans and is
     * cut off with an ellipsis when too long.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder?

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LAYOUT_RESOURCE_ID, null)
            viewHolder = ViewHolder(convertView)
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder?
        }

        val autocompletePrediction = getItem(position)
        viewHolder?.textView?.text = autocompletePrediction.getFullText(null)
        viewHolder?.textView?.ellipsize = TextUtils.TruncateAt.END

        return convertView!!
    }

    fun setAutocompletePredictionList(list: List<AutocompletePrediction>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) {
        val textView: TextView = view.findViewById(android.R.id.text1)

    }
}
