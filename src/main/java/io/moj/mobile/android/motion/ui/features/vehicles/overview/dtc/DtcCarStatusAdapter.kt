/*
 * Splits diagnostic codes into an active list and an ignored list and shows each non-empty list as
 * a section: a header row, then its codes, with active first. Position mapping in isHeader,
 * isInActiveSection and getDtcItem comes from the section counts, which are the list size plus one
 * header row. The shared map updatingDtcs marks codes with a pending change, and their rows show a
 * spinner in place of the overflow button. Row and overflow clicks reach OnItemClickListener as
 * adapter positions, which callers can turn back into codes with getDtcItem.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.dtc

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.util.ContentUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

class DtcCarStatusAdapter(private var clickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val DATE_FORMAT = "MM/dd/yyyy"
        private val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
    }

    /**
     * Maps a code to a Boolean for a pending ignore change. It is public so callers can add
     * entries. setItems drops an entry once new data reports an ignored state that differs from
     * the stored value, and clearUpdatingStatus drops one on request.
     */
    val updatingDtcs = HashMap<String, Boolean>()
    /**
     * Header rows use view type 0 and code rows use view type 1; onCreateViewHolder and
     * getItemViewType must agree on these.
     */
    private val VIEW_TYPE_ITEM = 1
    private var VIEW_TYPE_HEADER = 0
    private val activeDtcs = ArrayList<DiagnosticCode>()
    private val ignoredDtcs = ArrayList<DiagnosticCode>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false)
            return HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dtc, parent, false)
            return DtcItemHolder(view, clickListener)
        }
    }

    /**
     * True for the active header at 0 and its codes, because the active section count includes the
     * header row. It is always false when there are no active codes.
     */
    private fun isInActiveSection(position: Int): Boolean {
        return getActiveDtcSectionCount() > 0 && position < getActiveDtcSectionCount()
    }

    /**
     * Returns null for header rows. With 2 active and 3 ignored codes, position 1 gives
     * activeDtcs[0], and position 4 gives ignoredDtcs[4 - 3 - 1] = ignoredDtcs[0]. With no active
     * codes the count is 0, so position 1 gives ignoredDtcs[0].
     */
    fun getDtcItem(position: Int): DiagnosticCode? {
        if (isHeader(position)) {
            return null
        }

        if (isInActiveSection(position)) {
            return activeDtcs[position - 1]
        }

        return ignoredDtcs[position - getActiveDtcSectionCount() - 1]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.bodyTextOneColor, typedValue, true)

        if (isHeader(position)) {
            val headerHolder = holder as HeaderViewHolder

            // Position 0 with active codes present picks the active title. The second header, or a
            // lone header when there are no active codes, picks the ignored title.
            if (isInActiveSection(position)) {
                headerHolder.titleTextView.text = context.getString(R.string.car_status_issues_active)
            } else {
                headerHolder.titleTextView.text = context.getString(R.string.car_status_issues_ignored)
            }
            return
        }

        val dtcHolder = holder as DtcItemHolder
        // This cannot be null here because header positions returned above.
        val dtcItem = getDtcItem(position)!!

        // Visibility is set before bind, so for codes that cannot be ignored, bind can still hide
        // the overflow button even when no update is pending.
        if (updatingDtcs.containsKey(dtcItem.code)) {
            dtcHolder.overflowButtonVisibility = View.GONE
            dtcHolder.spinner.visibility = View.VISIBLE
        } else {
            dtcHolder.overflowButtonVisibility = View.VISIBLE
            dtcHolder.spinner.visibility = View.GONE
        }
        dtcHolder.bind(dtcItem)
    }

    /**
     * Each empty list adds no rows. For example, 2 active and 3 ignored codes give 3 + 4 = 7 rows.
     */
    override fun getItemCount(): Int {
        return getActiveDtcSectionCount() + getIgnoredDtcSectionCount()
    }

    /**
     * Replaces both lists and keeps the input order within each one. Items whose ignored flag
     * SanityUtils.isTrue accepts go to the ignored list, and all others go to the active list.
     */
    fun setItems(dtcs: ArrayList<DiagnosticCode>) {
        activeDtcs.clear()
        ignoredDtcs.clear()

        for (item in dtcs) {
            if (SanityUtils.isTrue(item.ignored)) {
                ignoredDtcs.add(item)
            } else {
                activeDtcs.add(item)
            }
        }

        // Drop pending updates whose ignored state has been confirmed by the new data
        for (updated in HashMap(updatingDtcs).keys) {
            for (item in dtcs) {
                if (item.code == updated) {
                    // An entry is removed only when its stored value and the item's new ignored
                    // flag differ. The outer loop walks a copy of the keys, so removing from
                    // updatingDtcs here does not disturb that loop.
                    if (SanityUtils.isTrue(updatingDtcs[updated]) != SanityUtils.isTrue(item.ignored)) {
                        if (updatingDtcs.containsKey(updated)) {
                            updatingDtcs.remove(updated)
                        }
                    }
                }
            }
        }

        // A full refresh is used because moving a code between lists shifts the header and row
        // positions.
        this.notifyDataSetChanged()
    }

    /**
     * Removes the pending mark whatever the outcome, so the row shows its overflow button again
     * when it is rebound.
     */
    fun clearUpdatingStatus(code: String?) {
        updatingDtcs.remove(code)
        this.notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    /**
     * The second condition also covers position 0 when there are no active codes, since the active
     * count is then 0.
     */
    private fun isHeader(position: Int): Boolean {
        return (getActiveDtcSectionCount() > 0 && position == 0)
                || (getIgnoredDtcSectionCount() > 0 && getActiveDtcSectionCount() == position)
    }

    /**
     * Includes one row for the section header. An empty list gives 0, so neither a header nor any
     * codes appear.
     */
    private fun getActiveDtcSectionCount(): Int {
        var count = 0
        if (activeDtcs.size > 0) {
            count = activeDtcs.size + 1
        }
        return count
    }

    private fun getIgnoredDtcSectionCount(): Int {
        var count = 0
        if (ignoredDtcs.size > 0) {
            count = ignoredDtcs.size + 1
        }
        return count
    }

    class HeaderViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        val titleTextView: TextView = root.findViewById(R.id.txt_header)
    }

    /**
     * Acts as the click listener for both the whole row and the overflow button, and tells them
     * apart in onClick.
     */
    open class DtcItemHolder(itemView: View, private val clickListener: OnItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val container: View = itemView.findViewById(R.id.container_item)
        val dateTextView: TextView = itemView.findViewById(R.id.txt_date)
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
        private val overflowButton: ImageView = itemView.findViewById(R.id.btn_overflow)
        val descriptionTextView: TextView = itemView.findViewById(R.id.txt_description)
        val severityIconImageView: ImageView = itemView.findViewById(R.id.severity_icon)
        val spinner: View = itemView.findViewById(R.id.img_spinner)

        /**
         * Set in bind. onClick reads it, and the click listeners are attached only in bind, so a
         * click always comes after a bind.
         */
        private lateinit var dtc: DiagnosticCode
        /**
         * Returns an empty string when the timestamp is null or when ContentUtils returns null for
         * the parsed date.
         */
        private fun getDateText(dtc: DiagnosticCode): String {
            var dateStr = ""
            dtc.timestamp?.let {
                val formattedDate = ContentUtils.formatLocalizedDate(Date(DateTime.parse(dtc.timestamp).millis))
                formattedDate?.let {
                    dateStr = it
                }
            }

            return dateStr
        }

        private fun getTitleText(dtc: DiagnosticCode): String {
            return dtc.code
        }

        private fun getDescriptionText(dtc: DiagnosticCode): String {
            return dtc.description ?: ""
        }

        /**
         * Returns a theme attribute, not a color, so bind resolves it against the row's context.
         * CRITICAL and HIGH map to statusThreeColor, MEDIUM, LOW and UNKNOWN map to
         * statusTwoColor, and any other value maps to statusOneColor.
         */
        @AttrRes
        fun getIconColorResId(dtc: DiagnosticCode): Int {
            return when (dtc.severity) {
                RiskSeverity.CRITICAL, RiskSeverity.HIGH -> R.attr.statusThreeColor
                RiskSeverity.MEDIUM, RiskSeverity.LOW, RiskSeverity.UNKNOWN -> {
                    R.attr.statusTwoColor
                }
                else -> R.attr.statusOneColor
            }
        }

        @DrawableRes
        private fun getIconResId(): Int {
            return R.drawable.ic_error_black_24dp
        }

        /**
         * Any menu item click reports onIgnoreDtcClicked, and the ignore item's title toggles with
         * the code's current ignored flag. The menu is shown through MenuPopupHelper anchored at
         * the button, and popup.show is not called.
         */
        override fun onClick(v: View) {
            if (v == overflowButton) {
                val context = v.context

                val popup = PopupMenu(context, v)
                popup.inflate(R.menu.menu_dtc_ignore)
                popup.setOnMenuItemClickListener {
                    // adapterPosition is passed on as it is, which includes
                    // RecyclerView.NO_POSITION if the row is no longer in the adapter.
                    clickListener?.onIgnoreDtcClicked(adapterPosition)
                    true
                }

                val ignoreTitle = if (SanityUtils.isTrue(dtc.ignored)) {
                    context.getString(R.string.car_status_issues_dtc_unignore)
                } else {
                    context.getString(R.string.car_status_issues_dtc_ignore)
                }
                popup.menu.findItem(R.id.item_dtc_ignore).title = ignoreTitle

                val helper = MenuPopupHelper(context, popup.menu as MenuBuilder, v)
                helper.show()
            } else {
                clickListener?.onItemClicked(adapterPosition)
            }
        }

        /**
         * Listeners are reattached on every bind because holders are recycled between codes.
         */
        fun bind(dtc: DiagnosticCode) {
            val context = itemView.context
            this.dtc = dtc
            severityIconImageView.setImageResource(getIconResId())
            severityIconImageView.imageTintList = ColorStateList.valueOf(context.resolveColorAttr(getIconColorResId(dtc)))
            titleTextView.text = getTitleText(dtc)
            dateTextView.text = getDateText(dtc)
            itemView.setOnClickListener(this)
            overflowButton.setOnClickListener(this)
            descriptionTextView.text = getDescriptionText(dtc)

            // Tire pressure, oil and brake fluid alerts cannot be ignored, so hide the overflow menu
            if (dtc.code.contains(context.getString(R.string.vehicle_dtc_tire_pressure_low))
                    || dtc.code.contains(context.getString(R.string.vehicle_dtc_tire_pressure_very_low))
                    || dtc.code.contains(context.getString(R.string.vehicle_dtc_tire_pressure_issue))
                    || dtc.code.contains(context.getString(R.string.vehicle_timeline_type_oil_level))
                    || dtc.code.contains(context.getString(R.string.vehicle_timeline_type_oil_temperature))
                    || dtc.code.contains(context.getString(R.string.vehicle_timeline_type_oil_pressure))
                    || dtc.code.contains(context.getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title))) {
                // The match is a substring check of the code against string resources, so it
                // depends on what those resources resolve to. Nothing here sets the button back to
                // visible, because onBindViewHolder does that before each bind.
                overflowButtonVisibility = View.GONE
            }
        }

        /**
         * Exposes only the visibility of the private overflow button, so onBindViewHolder can
         * toggle it.
         */
        var overflowButtonVisibility: Int
            get() = overflowButton.visibility
            set(visibility) {
                overflowButton.visibility = visibility
            }
    }

    /**
     * Positions count header rows too, so callers should use getDtcItem rather than indexing their
     * own list.
     */
    interface OnItemClickListener {
        fun onItemClicked(position: Int)

        fun onIgnoreDtcClicked(position: Int)
    }
}
