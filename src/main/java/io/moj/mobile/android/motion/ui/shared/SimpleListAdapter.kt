/*
 * Backs a ListView with a single-select list of strings drawn as radio rows. The checked row's
 * icon is tinted with the onColor given at construction; every other row is tinted slate grey.
 * setList replaces the items and the selection together. Taps reach onClick, which maps the row
 * back to its index through a view tag set in getView. Selection is tracked by string value rather
 * than position, so duplicate strings would all appear checked.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import io.moj.mobile.android.motion.R

class SimpleListAdapter(private val context: Context, private val onColor: Int) : BaseAdapter(),
    View.OnClickListener {

    private val itemList: MutableList<String> = ArrayList()
    var selectedItem: String? = null
        private set

    override fun getCount(): Int = itemList.size

    override fun getItem(position: Int): Any = itemList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val model = getItem(position) as String
        // A recycled row is reused inside a fresh holder; otherwise a new row is inflated from the
        // radio-button layout.
        val holder = convertView?.let { ItemViewHolder(it) } ?: ItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_radio_button, parent, false)
        )

        with(holder) {
            titleTextView.text = model

            if (model == selectedItem) {
                radioIcon.setImageResource(R.drawable.ic_radio_button_checked_black_24dp)
                radioIcon.setColorFilter(onColor)
            } else {
                radioIcon.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp)
                radioIcon.setColorFilter(
                    ContextCompat.getColor(
                        root.context,
                        R.color.slate_grey
                    )
                )
            }

            // The position tag is the only link from a tapped row back to itemList. The adapter
            // itself is the shared listener for all rows.
            root.setTag(R.id.tag_index, position)
            root.setOnClickListener(this@SimpleListAdapter)
        }

        return holder.root
    }

    override fun onClick(v: View) {
        val index = v.getTag(R.id.tag_index) as Int

        // Tapping the row that is already selected does not trigger a redraw.
        if (selectedItem != itemList[index]) {
            selectedItem = itemList[index]
            notifyDataSetChanged()
        }
    }

    fun setList(list: List<String>, selectedItem: String? = null) {
        itemList.clear()
        itemList.addAll(list)
        // The selection need not be one of the items; if it matches none, no row shows as checked.
        this.selectedItem = selectedItem
        notifyDataSetChanged()
    }

    class ItemViewHolder(val root: View) {
        val radioIcon: ImageView = root.findViewById(R.id.ic_radio_button)
        val titleTextView: TextView = root.findViewById(R.id.txt_title)
    }
}
