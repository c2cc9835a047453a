/*
 * Backs a single-choice color list whose rows are the AssetColor values flagged showInSelector,
 * each drawn as a radio icon tinted with that color next to a label. setSelectedColor stores the
 * chosen value and redraws the list, and getView compares each row against it to pick the checked
 * icon and the label color.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.AssetColor

class ColorPickerAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Filtered once at construction, in enum declaration order; positions passed to getItem index
     * into this list, not into AssetColor.values().
     */
    private val colors: List<AssetColor> = AssetColor.values().filterTo(ArrayList()) { it.showInSelector }
    /**
     * Starts as whatever AssetColor.fromString yields for null, so a row may show as selected
     * before setSelectedColor is called.
     */
    private var selectedColor: AssetColor? = AssetColor.fromString(null)

    override fun getCount() = colors.size

    override fun getItem(position: Int) = colors[position]

    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowView: View
        val viewHolder: ViewHolder

        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            // Inflate
            val inflater = LayoutInflater.from(context)
            rowView = inflater.inflate(R.layout.item_color, parent, false)

            // Use view holder pattern with this row
            viewHolder = ViewHolder(rowView)
            rowView.tag = viewHolder
        } else {
            rowView = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        val item = getItem(position)
        val isSelected = item == selectedColor
        // The resolved color both tints the icon and colors the label of the selected row.
        val colorValue = ContextCompat.getColor(context, item.getColorId(context))

        viewHolder.colorImageView.setImageResource(if (isSelected) R.drawable.ic_radio_on else R.drawable.ic_radio_off)
        viewHolder.colorImageView.setColorFilter(colorValue)
        val textColour = TypedValue()
        // resolveRefs is true so resourceId names the color resource behind bodyTextOneColor,
        // which unselected labels use below.
        viewHolder.itemView.context.theme.resolveAttribute(R.attr.bodyTextOneColor, textColour, true)

        // DEFAULT gets its own label string, and every other color uses its stringResId.
        viewHolder.colorTextView.setText(if (item == AssetColor.DEFAULT) R.string.vehicle_color_default else item.stringResId)
        viewHolder.colorTextView.setTextColor(if (isSelected) colorValue else ContextCompat.getColor(context, textColour.resourceId))

        return rowView
    }

    /**
     * notifyDataSetChanged redraws the visible rows so the old selection loses its checked icon
     * and colored text.
     */
    fun setSelectedColor(color: AssetColor) {
        selectedColor = color
        notifyDataSetChanged()
    }

    private class ViewHolder(val itemView: View) {
        val colorImageView: ImageView = itemView.findViewById(R.id.img_color)
        val colorTextView: TextView = itemView.findViewById(R.id.txt_model_label)
    }
}
