/*
 * Shows four infraction rows (rapid accelerations, time over speed limit, harsh brakes,
 * cornering), and clicks keep at most one of them selected. The init block sets each row's icon,
 * text and colors, routes their clicks to this group, hides the speeding and cornering rows when
 * their boolean resources are false, and starts with nothing selected. Each click toggles the
 * tapped row and clears the others when it becomes selected. It then reports the result: the
 * selected type goes to the selected listener, or the unselected listener receives this group when
 * no row is left selected. Callers fill in the counts through the set...Value methods.
 */
package io.moj.motion.timeline.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import io.moj.motion.base.core.shared.InfractionType
import io.moj.motion.base.extention.getBoolean
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ViewScoringInfractionsNewBinding

class InfractionsGroupNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    internal lateinit var binding: ViewScoringInfractionsNewBinding

    init {
        inflate(context, R.layout.view_scoring_infractions_new, this)
        binding = ViewScoringInfractionsNewBinding.bind(this)

        // Preview-only sample values; the selection made here is cleared again by unSelectedAll at
        // the end of init.
        if (isInEditMode) {
            setRapidAccellsValue(3)
            setMinOverSpeedLimitValue("12.4")
            setHarshBrakesValue(2)
            setCorneringValue(1)

            binding.ivRapidAccels.isSelected = true
        }

        with (binding.ivRapidAccels) {
            setIconAndDescription(R.drawable.ic_rapid_accel , R.string.trip_details_rapid_accels)
        }

        with(binding.ivMinOverSpeedLimit) {
            setIconAndDescription(R.drawable.ic_spd_over_time , R.string.trip_min_over_speed_limit_no_speeding)
        }

        with(binding.ivHarshBrakes) {
            setIconAndDescription(R.drawable.ic_harsh_brakes , R.string.trip_harsh_brakes)
        }

        with(binding.ivCornering) {
            setIconAndDescription(R.drawable.ic_cornering , R.string.trip_details_cornering)
        }

        // Selected rows use infraction_color and the others greyish_brown; these apply at the next
        // setSelected call, which unSelectedAll at the end of init makes.
        binding.ivRapidAccels.setColors(R.color.infraction_color, R.color.greyish_brown)
        binding.ivMinOverSpeedLimit.setColors(R.color.infraction_color, R.color.greyish_brown)
        binding.ivHarshBrakes.setColors(R.color.infraction_color, R.color.greyish_brown)
        binding.ivCornering.setColors(R.color.infraction_color, R.color.greyish_brown)

        // This group is the single click handler for all four rows and tells them apart by view id
        // in onClick.
        binding.ivRapidAccels.setOnClickListener(this)
        binding.ivMinOverSpeedLimit.setOnClickListener(this)
        binding.ivHarshBrakes.setOnClickListener(this)
        binding.ivCornering.setOnClickListener(this)

        // Only visibility depends on these flags; the rows stay in the lists that unSelectedOthers
        // and unSelectedAll walk.
        binding.ivMinOverSpeedLimit.isVisible = context.getBoolean(R.bool.trip_overview_harsh_event_speeding_supported)
        binding.ivCornering.isVisible = context.getBoolean(R.bool.trip_overview_harsh_event_cornering_supported)

        unSelectedAll()
    }

    /**
     * A selected row that is tapped is deselected by itself, while a newly selected row clears the
     * others. For example, with harsh brakes selected, tapping rapid accels selects it and
     * deselects harsh brakes, leaving one row selected.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivRapidAccels -> {
                if (binding.ivRapidAccels.isSelected) {
                    binding.ivRapidAccels.isSelected = false
                } else {
                    binding.ivRapidAccels.isSelected = true
                    unSelectedOthers(binding.ivRapidAccels)
                }
            }
            R.id.ivMinOverSpeedLimit -> {
                if (binding.ivMinOverSpeedLimit.isSelected) {
                    binding.ivMinOverSpeedLimit.isSelected = false
                } else {
                    binding.ivMinOverSpeedLimit.isSelected = true
                    unSelectedOthers(binding.ivMinOverSpeedLimit)
                }
            }
            R.id.ivHarshBrakes -> {
                if (binding.ivHarshBrakes.isSelected) {
                    binding.ivHarshBrakes.isSelected = false
                } else {
                    binding.ivHarshBrakes.isSelected = true
                    unSelectedOthers(binding.ivHarshBrakes)
                }
            }
            R.id.ivCornering -> {
                if (binding.ivCornering.isSelected) {
                    binding.ivCornering.isSelected = false
                } else {
                    binding.ivCornering.isSelected = true
                    unSelectedOthers(binding.ivCornering)
                }
            }
        }

        // Runs after every click, so listeners see the state after the toggle.
        triggerCallbackForSelectedInfraction()
    }

    /**
     * Checks the rows in a fixed order and reports the first selected one. Nothing is reported
     * when no selected listener is set, even if an unselected listener is, because the whole check
     * runs inside the let on onInfractionsSelected.
     */
    private fun triggerCallbackForSelectedInfraction() {
        onInfractionsSelected?.let { onInfractionsSelected ->
            if (binding.ivRapidAccels.isSelected) {
                onInfractionsSelected(InfractionType.RapidAccels)
            } else if (binding.ivMinOverSpeedLimit.isSelected) {
                onInfractionsSelected(InfractionType.MinOverSpeedLimit)
            } else if (binding.ivHarshBrakes.isSelected) {
                onInfractionsSelected(InfractionType.HarshBrakes)
            } else if (binding.ivCornering.isSelected) {
                onInfractionsSelected(InfractionType.Cornering)
            } else {
                onInfractionsUnSelected?.invoke(this)
            }
        }
    }

    private var onInfractionsSelected: ((InfractionType) -> Unit)? = null

    fun setOnInfractionsSelectedListener(callback: (InfractionType) -> Unit) {
        onInfractionsSelected = callback
    }

    /**
     * Receives this group when a click leaves no row selected.
     */
    private var onInfractionsUnSelected: ((InfractionsGroupNew) -> Unit)? = null

    fun setOnInfractionsUnSelectedListener(callback: (InfractionsGroupNew) -> Unit) {
        onInfractionsUnSelected = callback
    }

    /**
     * Compares rows by reference, so only the given row keeps its state.
     */
    private fun unSelectedOthers(viewToIgnore: View) {
        listOf(binding.ivRapidAccels, binding.ivMinOverSpeedLimit, binding.ivHarshBrakes, binding.ivCornering).filter { it != viewToIgnore }.forEach { it.isSelected = false }
    }

    /**
     * Clears every row without calling either listener, since listeners are called only from
     * onClick.
     */
    fun unSelectedAll() {
        listOf(binding.ivRapidAccels, binding.ivMinOverSpeedLimit, binding.ivHarshBrakes, binding.ivCornering).forEach { it.isSelected = false }
    }

    /**
     * Counts are shown as plain integer text; the speeding value is passed as a preformatted
     * string instead.
     */
    fun setRapidAccellsValue(rapidAccels: Int) {
        binding.ivRapidAccels.setValue(rapidAccels.toString())
    }

    fun setMinOverSpeedLimitValue(minOverSpeedLimit: String) {
        binding.ivMinOverSpeedLimit.setValue(minOverSpeedLimit)
    }

    fun setHarshBrakesValue(harshBrakes: Int) {
        binding.ivHarshBrakes.setValue(harshBrakes.toString())
    }

    fun setCorneringValue(cornering: Int) {
        binding.ivCornering.setValue(cornering.toString())
    }
}
