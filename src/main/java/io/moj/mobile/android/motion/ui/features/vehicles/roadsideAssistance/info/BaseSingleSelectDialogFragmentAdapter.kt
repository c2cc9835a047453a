/*
 * Provides a base RecyclerView adapter and holders for single-choice lists. The adapter keeps its
 * own copy of the items and one click listener. On each bind, subclasses pass the row's item and
 * that listener to the holder. A holder remembers the item it last bound and hands that item to
 * the listener when its row is tapped, so after recycling a row reports what it currently shows.
 * StringHolder shows text and ColorHolder draws a colour swatch with selection state.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.enums.DRAColors

abstract class BaseSingleSelectDialogFragmentAdapter<T, V : BaseSingleSelectDialogFragmentAdapter.BaseHolder<T>> : RecyclerView.Adapter<V>() {

    private val list = ArrayList<T>()
    var listener: OnItemClickListener<T>? = null

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. notifyDataSetChanged then redraws every row.
     */
    fun setData(data: ArrayList<T>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T {
        return list[position]
    }

    abstract class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var item: T? = null
        private var listener: OnItemClickListener<T>? = null

        init {
            // The whole row is the click target, registered once per holder.
            itemView.setOnClickListener(this)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onClick(v: View) {
            listener?.onItemSelected(item as T)
        }

        fun setItem(item: T) {
            this.item = item
        }

        fun setListener(listener: OnItemClickListener<T>?) {
            this.listener = listener
        }

        /**
         * Implementations need to call setItem, because onClick reports the stored item rather
         * than the position.
         */
        internal abstract fun bindHolder(itemData: T)
    }

    inner class StringHolder(itemView: View) : BaseHolder<String>(itemView) {
        private val textView: TextView

        init {
            textView = itemView.findViewById(R.id.txt_title)
        }

        override fun bindHolder(itemData: String) {
            setItem(itemData)
            textView.text = itemData
        }
    }

    inner class ColorHolder(itemView: View) : BaseHolder<DRAColors>(itemView) {
        private val colorImageView: ImageView = itemView.findViewById(R.id.img_color)
        private val colorTextView: TextView = itemView.findViewById(R.id.txt_color_label)
        private val checkmarkImageView: ImageView = itemView.findViewById(R.id.img_checkmark)

        /**
         * Rows are bound through this overload; the one-argument bindHolder below does nothing.
         */
        fun bindHolder(context: Context, color: DRAColors, selectedColor: DRAColors) {
            setItem(color)

            val isSelected = color == selectedColor
            val rgbColor = ContextCompat.getColor(context, color.getColorId(context))
            // WHITE is handled separately: an unselected white row uses the white icon and a
            // selected one uses a solid white circle with a thin grey stroke. Any other colour
            // uses a filled black shape when selected and a hollow one when not, and the filter
            // below tints it.
            val circleDrawableIdRes = if (color == DRAColors.WHITE && !isSelected) {
                R.drawable.ic_dra_color_white
            } else if (color == DRAColors.WHITE && isSelected) {
                R.drawable.shape_circle_solid_white_stroke_thin_grey
            } else {
                if (isSelected)
                    R.drawable.shape_circle_solid_black
                else
                    R.drawable.shape_color_picker_hollow_black
            }

            colorImageView.setImageResource(circleDrawableIdRes)
            if (color != DRAColors.WHITE)
                colorImageView.setColorFilter(rgbColor)
            else
                colorImageView.clearColorFilter()

            val labelResId = if (color == DRAColors.DEFAULT)
                R.string.vehicle_color_default_color
            else
                color.stringResId

            colorTextView.setText(labelResId)
            // For example, a selected WHITE row shows the checkmark but keeps the greyish-brown
            // label and an untinted checkmark. A selected row of any other colour takes that
            // colour for both the label and the checkmark.
            colorTextView.setTextColor(if (isSelected && color != DRAColors.WHITE) rgbColor else ContextCompat.getColor(context, R.color.greyish_brown))

            checkmarkImageView.visibility = if (isSelected) View.VISIBLE else View.GONE
            if (color != DRAColors.WHITE)
                checkmarkImageView.setColorFilter(rgbColor)
            else
                checkmarkImageView.clearColorFilter()
        }

        override fun bindHolder(itemData: DRAColors) {}
    }

    interface OnItemClickListener<T> {
        fun onItemSelected(item: T)
    }
}
