/*
 * Renders notice rows in a RecyclerView from per-position date, title, description, icon and icon
 * color that subclasses supply, filling the views of an inflated item_car_status_notice row.
 * setItems replaces the list and calls notifyDataSetChanged inside one task posted to the main
 * looper, so the new list and the refresh happen together on the UI thread. The adapter itself is
 * the click listener for every row. Each row's container carries its bound position as a tag,
 * which onClick reads back and forwards to the registered OnItemClickListener, if there is one.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

abstract class CarStatusNoticeAdapter<T>(protected val context: Context) : RecyclerView.Adapter<CarStatusNoticeAdapter.ViewHolder>(), View.OnClickListener {

    private var items = ArrayList<T>()
    private var onItemClickListener: OnItemClickListener? = null

    @DrawableRes
    abstract fun getIconResId(position: Int): Int

    /**
     * The returned value is passed through context.resolveColorAttr in onBindViewHolder before it
     * becomes the tint, so it is resolved against the context's theme rather than used as a color
     * directly.
     */
    abstract fun getIconColorResId(position: Int): Int

    abstract fun getDateText(position: Int): String
    abstract fun getTitleText(position: Int): String
    abstract fun getDescriptionText(position: Int): String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_car_status_notice, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.dateTextView.text = getDateText(position)
        holder.titleTextView.text = getTitleText(position)
        holder.descriptionTextView.text = getDescriptionText(position)
        holder.severityIconImageView.setImageResource(getIconResId(position))
        holder.severityIconImageView.imageTintList = ColorStateList.valueOf(context.resolveColorAttr(getIconColorResId(position)))

        // All rows share this one listener, so the tag is the only way onClick can tell rows
        // apart; it holds the position at bind time and is rewritten whenever a holder is rebound,
        // including after setItems.
        holder.container.setOnClickListener(this)
        holder.container.setTag(R.id.tag_index, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onClick(view: View) {
        // The cast expects a container tagged in onBindViewHolder; with no listener registered the
        // click is ignored.
        onItemClickListener?.onItemClicked(view.getTag(R.id.tag_index) as Int)
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * The caller's list is stored as the same reference, so later changes to it show through;
     * until the posted task runs, getItemCount still reports the old list.
     */
    fun setItems(items: ArrayList<T>) {
        // Swap the items and refresh on the main thread
        Handler(Looper.getMainLooper()).post {
            this.items = items
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val container: View = root.findViewById(R.id.container_item)
        val dateTextView: TextView = root.findViewById(R.id.txt_date)
        val titleTextView: TextView = root.findViewById(R.id.txt_title)
        val descriptionTextView: TextView = root.findViewById(R.id.txt_description)
        val severityIconImageView: ImageView = root.findViewById(R.id.severity_icon)
    }

    interface OnItemClickListener {
        fun onItemClicked(position: Int)
    }
}
