/*
 * Shows SOS contacts in a RecyclerView with a per-row check icon for a delete selection. The
 * adapter is itself the click and long-click listener for every row: it finds the row through a
 * position tag and passes the contact to OnSosContactClickedListener. onDeleteSelected returns the
 * new selection, which the adapter stores and redraws, so the listener owns the selection state. A
 * non-empty selection switches every row into check-icon mode.
 */
package io.moj.mobile.android.motion.ui.settings.sos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.motion.data.model.sos.SosContact

class SettingsSosListAdapter : RecyclerView.Adapter<SettingsSosListAdapter.ViewHolder>(), View.OnClickListener, View.OnLongClickListener {

    private var listener: OnSosContactClickedListener? = null
    /**
     * Null or empty means selection mode is off and all icons are hidden.
     */
    private var listOfSelectedContacts: MutableList<SosContact>? = null
    /**
     * Nullable in type, but populateContactList never stores null.
     */
    private var sosContactList: List<SosContact>? = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_sos, parent, false)
        // One listener instance serves every row; onClick tells the targets apart by view id.
        itemView.findViewById<View>(R.id.container_sos).setOnClickListener(this)
        itemView.findViewById<View>(R.id.container_sos).setOnLongClickListener(this)
        itemView.findViewById<View>(R.id.img_icon).setOnClickListener(this)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sosContactList = this.sosContactList ?: return
        val context = holder.itemView.context

        // onClick reads this tag from the clicked view's parent, which relies on container_sos and
        // img_icon sitting directly under the item view.
        holder.itemView.setTag(R.id.tag_index, position)

        val contact = sosContactList[position]
        holder.titleTextView.text = contact.name
        holder.subtitleTextView.visibility = View.VISIBLE
        holder.subtitleTextView.text = contact.phoneNumber

        val selectedContacts = listOfSelectedContacts
        // For example, with 3 contacts and 1 selected, all 3 rows show an icon, one a red check
        // and two a grey empty check; with 0 selected, no icon shows.
        if (selectedContacts != null && selectedContacts.isNotEmpty()) {
            holder.imageView.visibility = View.VISIBLE
            if (selectedContacts.contains(contact)) {
                holder.imageView.setImageResource(R.drawable.ic_connecting_checkmark)
                holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.red))
            } else {
                holder.imageView.setImageResource(R.drawable.ic_empty_checkmark)
                holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.cool_grey))
            }
        } else {
            holder.imageView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return sosContactList!!.size
    }

    override fun onClick(v: View) {
        // The tag holds the position from the last bind.
        val index = (v.parent as View).getTag(R.id.tag_index) as Int
        val contact = sosContactList!![index]
        val listener = this.listener

        when (v.id) {
            R.id.container_sos -> listener?.onSosContactClicked(contact)
            // The list returned by the listener replaces the selection, and every row is rebound.
            R.id.img_icon -> listener?.onDeleteSelected(contact)?.run { setupSelectedContacts(this) }
        }
    }

    override fun onLongClick(v: View): Boolean {
        val index = (v.parent as View).getTag(R.id.tag_index) as Int
        val contact = sosContactList!![index]

        listener?.onDeleteSelected(contact)?.run { setupSelectedContacts(this) }

        // Returning true consumes the long press, so the view's click listener does not run when
        // the touch is released.
        return true
    }

    fun setOnItemSelectedListener(listener: OnSosContactClickedListener?) {
        this.listener = listener
    }

    fun populateContactList(data: List<SosContact>?) {
        // Null input becomes an empty list, so getItemCount reports 0 rather than dereferencing
        // null.
        sosContactList = data ?: ArrayList()
        notifyDataSetChanged()
    }

    fun setupSelectedContacts(listOfSelectedContacts: MutableList<SosContact>) {
        // Stored as given, without copying, so later changes the caller makes to this list show up
        // on the next bind.
        this.listOfSelectedContacts = listOfSelectedContacts
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<View>(R.id.img_icon) as ImageView
        val titleTextView = itemView.findViewById<View>(R.id.txt_title) as TextView
        val subtitleTextView = itemView.findViewById<View>(R.id.txt_subtitle) as TextView
    }

    interface OnSosContactClickedListener {
        fun onSosContactClicked(sosContact: SosContact)
        fun onDeleteSelected(sosContact: SosContact): MutableList<SosContact>
    }
}
