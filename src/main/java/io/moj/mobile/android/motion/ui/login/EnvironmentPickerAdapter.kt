/*
 * Supplies rows for a list of MojioEnvironment values, each shown by name in a CheckedTextView,
 * with one position marked as selected. Rows are recycled through a ViewHolder stored in the
 * view's tag. Both setters redraw the list through notifyDataSetChanged. The selected index is
 * held apart from the list, so a new list keeps the old index.
 */
package io.moj.mobile.android.motion.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import io.moj.java.sdk.MojioEnvironment
import io.moj.mobile.android.motion.R

class EnvironmentPickerAdapter(private val context: Context) : BaseAdapter() {

    /**
     * This stays empty until setEnvironmentList is called, so getCount returns 0 before then.
     */
    private var environments: List<MojioEnvironment> = emptyList()
    /**
     * This is a position in environments, not an enum ordinal; an index outside the list checks no
     * row.
     */
    private var selectedEnvironmentIndex: Int = 0

    override fun getCount(): Int = environments.size

    override fun getItem(position: Int): MojioEnvironment = environments[position]

    override fun getItemId(position: Int): Long {
        // The id is the enum ordinal, not the position. For a list ordered [B, A], position 0
        // reports B's ordinal.
        return environments[position].ordinal.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated only when no view can be recycled, and its holder is stored in the
        // tag for later reuse.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_selector_environment, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled view must be one this adapter created, or the cast fails.
            holder = convertView.tag as ViewHolder
        }
        holder.checkedTextView.text = getItem(position).name
        // The check state is set on every bind, so recycled rows never keep a stale check mark.
        holder.checkedTextView.isChecked = (selectedEnvironmentIndex == position)
        return view
    }

    fun setEnvironmentList(environments: List<MojioEnvironment>) {
        this.environments = environments
        notifyDataSetChanged()
    }

    fun setEnvironment(environmentIndex: Int) {
        // No bounds check is made here; getView simply compares each position with this value.
        selectedEnvironmentIndex = environmentIndex
        notifyDataSetChanged()
    }

    private class ViewHolder(itemView: View) {
        val checkedTextView: CheckedTextView = itemView.findViewById(R.id.txt_name)
    }
}
