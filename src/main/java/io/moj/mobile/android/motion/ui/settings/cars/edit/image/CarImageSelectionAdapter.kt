package io.moj.mobile.android.motion.ui.settings.cars.edit.image

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorId
import io.moj.motion.base.core.model.enums.DRAColors
import io.moj.motion.base.core.model.vehicles.VehicleSimpleDescription

/**
 * Handles car image recycler adapter.
 *
 * @param listener The click listener for car image cell click
 */
class CarImageSelectionAdapter(private val listener: Listener) :
    RecyclerView.Adapter<CarImageSelectionAdapter.CarColorCellViewHolder>() {

    companion object {
        const val COLOR_TYPE = 0
        const val COLOR_LOCAL_TYPE = 1
        const val NO_COLOR_TYPE = 2
    }

    /**
     * List of car colors as VehicleSimpleDescription
     */
    var items: List<VehicleSimpleDescription> = ArrayList()
        set(value) {
            (this.items as MutableList).clear()
            (this.items as MutableList).addAll(value)
            selectedItemPosition = null
            // No diffing is done, so every cell is rebound after the contents are replaced.
            notifyDataSetChanged()
        }

    /**
     * Position of the currently selected car color cell
     */
    private var selectedItemPosition: Int? = null

    val selectedItem: VehicleSimpleDescription?
        get() = selectedItemPosition?.let { items[it] }

    /**
     * A null position clears the selection. The old cell and the new cell are both rebound so only
     * one shows the marker. The listener fires only for a non-null position.
     */
    fun applySelection(position: Int?) {
        selectedItemPosition?.let { notifyItemChanged(it) }
        selectedItemPosition = position
        position?.let {
            notifyItemChanged(it)
            listener.onColorSelected(it, items[it])
        }

    }

    /**
     * Creates view of the car color cell with respect to passed view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarColorCellViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_car_image_color, parent, false)
        return when (viewType) {
            COLOR_TYPE -> CarColorCellViewHolder(itemView)
            COLOR_LOCAL_TYPE -> CarLocalColorCellViewHolder(itemView)
            else -> CarNoColorCellViewHolder(itemView)
        }
    }

    /**
     * Called to display the passed car color cell.
     */
    override fun onBindViewHolder(holder: CarColorCellViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * Total number of car color cells
     */
    override fun getItemCount() = items.size

    /**
     * Picks the cell type from the item's rgb value, falling back to its named color, or no color.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Order matters. A non-empty rgb wins over the named color. A name that maps to
        // DRAColors.DEFAULT gets the no-color cell.
        return if (!item.rgb.isNullOrEmpty()) COLOR_TYPE
        else if (DRAColors.fromString(item.color) != DRAColors.DEFAULT)
            COLOR_LOCAL_TYPE else NO_COLOR_TYPE
    }

    /**
     * Built once per adapter, and the same instance is layered over every cell.
     */
    private val gradientDrawable: Drawable = buildGradientDrawable()

    private fun buildGradientDrawable(): Drawable {
        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            // Rebuilt on each resize so the gradient spans the current bounds. It runs from the
            // top-left corner (white at alpha 0x40, 64/255 ≈ 25%) to the bottom-right corner
            // (fully transparent).
            override fun resize(width: Int, height: Int): Shader =
                LinearGradient(
                    0f, 0f, width.toFloat(), height.toFloat(),
                    Color.argb(0x40, 255, 255, 255), Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
                )
        }
        val shapeDrawable = PaintDrawable()
        shapeDrawable.also {
            it.shape = OvalShape()
            it.setShaderFactory(shaderFactory)
        }
        return shapeDrawable
    }


    open inner class CarColorCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val colorCell: View = itemView.findViewById(R.id.color)
        val selection: View = itemView.findViewById(R.id.selection)

        val isSelected: Boolean
            get() = adapterPosition == selectedItemPosition

        init {
            itemView.setOnClickListener(this)
        }

        open fun bind() {
            // rgb is stored without a leading '#', so "FF0000" becomes "#FF0000". parseColor
            // throws IllegalArgumentException for a malformed value.
            applyColorDrawable(Color.parseColor("#" + items[adapterPosition].rgb))
        }

        /**
         * Handle the clicks on car color cell, and notify the listener to indicate the click selection.
         */
        override fun onClick(v: View?) {
            if (v == itemView && adapterPosition != RecyclerView.NO_POSITION) {
                // Mirrors applySelection(): the previous cell is rebound before the selection
                // moves so that its marker is cleared.
                selectedItemPosition?.let { notifyItemChanged(it) }
                selectedItemPosition = adapterPosition
                selectedItemPosition?.let {
                    notifyItemChanged(it)
                    listener.onColorSelected(it, items[it])
                }
            }
        }

        /**
         * Colors the cell and shows the selection marker when this cell is selected.
         */
        protected fun applyColorDrawable(@ColorInt color: Int) {
            colorize(color)
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so cells don't
            // shift on selection.
            if (isSelected) selection.visibility = View.VISIBLE
            else selection.visibility = View.INVISIBLE
        }

        /**
         * Fills the cell with the passed color as an oval, layered under the gradient overlay.
         */
        open fun colorize(@ColorInt color: Int) {
            // After the first colorize the background is a LayerDrawable, so on rebinding this
            // cast fails and a new GradientDrawable is created.
            val gradientDrawable = colorCell.background as? GradientDrawable
                ?: GradientDrawable()
            gradientDrawable.also {
                it.setColor(color)
                it.shape = GradientDrawable.OVAL
            }
            colorCell.background = LayerDrawable(
                arrayOf(gradientDrawable, this@CarImageSelectionAdapter.gradientDrawable)
            )
        }
    }

    /**
     * Handles car image color with local colors
     */
    inner class CarLocalColorCellViewHolder(itemView: View) :
        CarColorCellViewHolder(itemView) {

        override fun bind() {
            val context = itemView.context
            val colorResId = DRAColors.fromString(items[adapterPosition].color)
                .getColorId(context)
            // getColorId yields a resource id, which is resolved to a color int against this
            // cell's context.
            applyColorDrawable(context.resolveColorId(colorResId))
        }

    }

    /**
     * Handles car image color with no colors
     */
    inner class CarNoColorCellViewHolder(itemView: View) :
        CarColorCellViewHolder(itemView) {

        override fun bind() {
            // The 0 is ignored by the colorize override below, but it routes through
            // applyColorDrawable so the selection marker is still updated.
            applyColorDrawable(0)
        }

        override fun colorize(color: Int) {
            colorCell.setBackgroundResource(R.drawable.shape_circle_solid_white_stroke_thin_grey)
        }
    }

    interface Listener {
        /**
         * Called when a car color cell has been clicked.
         *
         * @param position The position of the cell that has been selected.
         * @param vehicleSimpleDescription VehicleSimpleDescription details of the cell that has been selected.
         */
        fun onColorSelected(position: Int, vehicleSimpleDescription: VehicleSimpleDescription)
    }
}
