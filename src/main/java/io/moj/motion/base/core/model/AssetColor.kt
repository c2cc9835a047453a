/*
 * Maps each stored colour key to a colour resource and a label string, and back again. DEFAULT is
 * the only entry whose colour comes from the current theme rather than from its own resource, so
 * both colour getters branch on it. [fromString] turns stored keys back into entries and falls
 * back to DEFAULT. Every entry here leaves showInSelector at true.
 */
package io.moj.motion.base.core.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.R

/**
 * The colour a user gives a vehicle; [key] is the value kept in storage.
 */
enum class AssetColor(
    val key: String,
    @ColorRes private val colorId: Int,
    @StringRes val stringResId: Int,
    val showInSelector: Boolean = true
) {
    /**
     * Its colorId is bypassed by both colour getters, which read the theme's vehicleDefaultColor
     * attribute instead.
     */
    DEFAULT("Default", R.color.vehicle_default, R.string.vehicle_color_default),
    WHITE("White", R.color.vehicle_white, R.string.vehicle_color_white),
    BLACK("Black", R.color.vehicle_black, R.string.vehicle_color_black),
    SILVER("Silver", R.color.vehicle_silver, R.string.vehicle_color_silver),
    GRAY("Gray", R.color.vehicle_gray, R.string.vehicle_color_gray),
    GRAPHITE("Graphite", R.color.vehicle_graphite, R.string.vehicle_color_graphite),
    RED("Red", R.color.vehicle_red, R.string.vehicle_color_red),
    RUST("Rust", R.color.vehicle_rust, R.string.vehicle_color_rust),
    ORANGE("Orange", R.color.vehicle_orange, R.string.vehicle_color_orange),
    YELLOW("Yellow", R.color.vehicle_yellow, R.string.vehicle_color_yellow),
    GREEN("Green", R.color.vehicle_green, R.string.vehicle_color_green),
    CYAN("Cyan", R.color.vehicle_cyan, R.string.vehicle_color_cyan),
    /**
     * fromString compares keys exactly, so a stored "light blue" rather than "Light blue" reads
     * back as DEFAULT; renaming a key turns values already kept in storage into DEFAULT.
     */
    LIGHT_BLUE("Light blue", R.color.vehicle_light_blue, R.string.vehicle_color_light_blue),
    BLUE("Blue", R.color.vehicle_blue, R.string.vehicle_color_blue),
    DARK_BLUE("Dark blue", R.color.vehicle_dark_blue, R.string.vehicle_color_dark_blue),
    NAVY("Navy", R.color.vehicle_navy, R.string.vehicle_color_navy),
    PURPLE("Purple", R.color.vehicle_purple, R.string.vehicle_color_purple),
    TAN("Tan", R.color.vehicle_tan, R.string.vehicle_color_tan),
    BROWN("Brown", R.color.vehicle_brown, R.string.vehicle_color_brown);

    /**
     * DEFAULT follows the theme's vehicleDefaultColor.
     */
    @ColorRes
    fun getColorId(context: Context): Int =
        if (this == DEFAULT) ThemeUtils.getTypedValue(context, R.attr.vehicleDefaultColor).resourceId else colorId

    /**
     * Gives a resolved colour int, not a resource id: for DEFAULT the raw data of the theme
     * attribute, for the others the resource resolved through ContextCompat against the context's
     * theme.
     */
    fun getColorValue(context: Context): Int =
        if (this == DEFAULT) ThemeUtils.getTypedValue(context, R.attr.vehicleDefaultColor).data
        else ContextCompat.getColor(context, colorId)

    companion object {
        /**
         * A null or unknown key gives DEFAULT.
         */
        fun fromString(key: String?): AssetColor = values().firstOrNull { it.key == key } ?: DEFAULT
    }
}
