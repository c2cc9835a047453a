/*
 * Shows NavigationItem rows in a RecyclerView and decides per row, from the menu mode and the
 * item, whether it is enabled or greyed out. Taps on enabled rows go to the single listener set
 * through setOnNavigationListener, and they are dropped while none is set. A separate list records
 * which items show an exclamation badge. Adding or removing a badge rebinds every row.
 */
package io.moj.mobile.android.motion.ui.home.navdrawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

/**
 * navigation menu adapter
 */
class NavigationAdapter(
    private val context: Context,
    private var navigationItems: List<NavigationItem>,
    private val menu: Int
) : RecyclerView.Adapter<NavigationAdapter.ItemViewHolder>() {

    interface OnNavigationListener {
        fun onNavigationItemSelected(item: NavigationItem)
    }

    private var listener: OnNavigationListener? = null
    /**
     * Resolved once at construction; active colours are resolved per item on each bind.
     */
    private var inactiveColor: Int = context.resolveColorAttr(R.attr.bodyTextTwoColor)

    private val exclamations: MutableList<NavigationItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_nav, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        onBindItem(holder, position)
    }

    private fun onBindItem(holder: ItemViewHolder, position: Int) {
        val navigationItem: NavigationItem = navigationItems[position]

        // Rows are recycled, so selection and click state are reset on every bind.
        holder.itemView.isSelected = false
        // Enabled when the menu is full, when the item is active in empty state, or for DEVICES in
        // the minimal-with-devices mode. For example, GEOFENCES has activeInEmptyState false, so
        // it is disabled in any other mode.
        if (menu == NavigationFragment.FULL_MENU || navigationItem.activeInEmptyState
            || (navigationItem == NavigationItem.DEVICES && menu == NavigationFragment.MINIMAL_MENU_WITH_DEVICES)
        ) {
            holder.itemView.isClickable = true
            holder.itemView.isEnabled = true
            holder.itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items move. NO_POSITION, for a row being removed, is ignored.
                val clickedPosition = holder.adapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) {
                    listener?.onNavigationItemSelected(navigationItems[clickedPosition])
                }
            }
            holder.titleTextView.setTextColor(context.resolveColorAttr(navigationItem.activeTextAttrColorId))
        } else {
            holder.itemView.isClickable = false
            holder.itemView.isEnabled = false
            // Cleared so that a recycled row from an enabled item does not keep its old handler.
            holder.itemView.setOnClickListener(null)
            holder.titleTextView.setTextColor(inactiveColor)
        }
        holder.titleTextView.text = navigationItem.formattedTitle(context)
        holder.exclImageView.visibility = if (exclamations.contains(navigationItem)) View.VISIBLE else View.GONE

        with(holder.iconImageView) {
            // Zero means no icon. Every item in NavigationItem passes 0, so icons are hidden.
            if (navigationItem.iconResId != 0) {
                setImageResource(navigationItem.iconResId)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun getItemCount() = navigationItems.size

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
        internal val exclImageView: View = itemView.findViewById(R.id.img_exclamation)
        internal val iconImageView: ImageView = itemView.findViewById(R.id.img_icon)
    }

    /**
     * Add exclamation sign to the corresponding menu item (if any exists)
     */
    fun addExclamation(item: NavigationItem) {
        // Duplicates are not kept, so a single removeExclamation hides the badge.
        if (!exclamations.contains(item)) exclamations.add(item)
        // Rebinds all rows, even when the item was already badged.
        notifyDataSetChanged()
    }

    /**
     * Remove exclamation sign from the corresponding menu item (if present)
     */
    fun removeExclamation(item: NavigationItem) {
        // Removing an absent item changes nothing but still rebinds.
        exclamations.remove(item)
        notifyDataSetChanged()
    }

    /**
     * Set on navigation item selection listener
     */
    internal fun setOnNavigationListener(listener: OnNavigationListener) {
        this.listener = listener
    }
}
