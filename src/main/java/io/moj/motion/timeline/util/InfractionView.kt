/*
 * Displays one driving infraction as an icon, a value text and a description, and recolors all
 * three when its selected state changes. Callers fill the content with setIconAndDescription and
 * setValue, and may replace the two color resources with setColors. New colors show only at the
 * next setSelected call, because setColors does not repaint.
 */
package io.moj.motion.timeline.util

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ViewScoringInfractionNewBinding

class InfractionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Color resource ids, resolved against the current theme only inside setSelected; these
     * defaults apply until setColors replaces them.
     */
    @ColorRes
    private var selectedStateColor = R.color.red
    @ColorRes
    private var unSelectedStateColor = R.color.greyish_brown

    private lateinit var binding: ViewScoringInfractionNewBinding

    init {
        inflate(context, R.layout.view_scoring_infraction_new, this)
        binding = ViewScoringInfractionNewBinding.bind(this)

        // Sample content so the layout editor preview shows a filled-in row.
        if (isInEditMode) {
            binding.ivInfractionIcon.setImageResource(R.drawable.ic_rapid_accel)
            binding.tvInfractionValue.text = "5"
            binding.tvInfractionDescription.setText(R.string.driver_scoring_rapid_accelerations)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        @ColorRes
        val colorRes = if (selected) selectedStateColor else unSelectedStateColor
        val resolvedColor = ResourcesCompat.getColor(resources, colorRes, context.theme)

        // One resolved color tints the icon and both texts, so all three match the selected state.
        binding.ivInfractionIcon.setColorFilter(resolvedColor)

        binding.tvInfractionValue.setTextColor(resolvedColor)
        binding.tvInfractionDescription.setTextColor(resolvedColor)
    }

    fun setIconAndDescription(@DrawableRes icon: Int, @StringRes description: Int) {
        binding.ivInfractionIcon.setImageResource(icon)
        binding.tvInfractionDescription.setText(description)
    }

    fun setValue(value: String) {
        binding.tvInfractionValue.text = value
    }

    fun setColors(@ColorRes selectedColor: Int, @ColorRes unSelectedColor: Int) {
        selectedStateColor = selectedColor
        unSelectedStateColor = unSelectedColor
    }

}
