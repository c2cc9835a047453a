/*
 * Shows a full-screen list of vehicle colours as swatches and returns the tapped colour as a
 * result. The caller passes the current colour through newArguments or newInstance as its key
 * string. That key is parsed into selectedColor when the view is created, and each row bind uses
 * it to mark the chosen row. requestData fills the list from the enum. A tap runs onItemSelected,
 * which packs the colour into an intent that getColorFromResultIntent unpacks.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.core.model.enums.DRAColors

class AllstateColorFragment : SingleSelectDialogFragment<DRAColors>() {

    /**
     * Colour to mark as chosen. The row binder dereferences it with !!, so it has to be set before
     * any row binds.
     */
    private var selectedColor: DRAColors? = null

    override val screen: Screen?
        get() = null

    override fun getTitleResId(): Int {
        return R.string.roadside_assistance_additional_info_select_color_screen_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads the key written by newArguments. When newArguments was given null, the arguments
        // carry no key here.
        selectedColor = DRAColors.fromString(arguments?.getString(EXTRA_SELECTED_COLOR))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initAdapter(): BaseSingleSelectDialogFragmentAdapter<DRAColors, BaseSingleSelectDialogFragmentAdapter.BaseHolder<DRAColors>> {
        return ColorSimpleLineItemAdapter()
    }

    override fun onItemSelected(item: DRAColors) {
        val intent = Intent()
        // Enums are Serializable, so the colour travels as a serializable extra, which is how
        // getColorFromResultIntent reads it back.
        intent.putExtra(EXTRA_RESULT, item)
        onResult(Activity.RESULT_OK, intent)
        dismiss()
    }

    override fun requestData() {
        // Lists every colour except DEFAULT, in enum declaration order.
        val list = ArrayList<DRAColors>()
        list.addAll(
            DRAColors.values()
                .filter {
                    it != DRAColors.DEFAULT
                }
        )
        setData(list)
    }

    private inner class ColorSimpleLineItemAdapter : BaseSingleSelectDialogFragmentAdapter<DRAColors, BaseSingleSelectDialogFragmentAdapter.BaseHolder<DRAColors>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSingleSelectDialogFragmentAdapter.BaseHolder<DRAColors> {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.item_allstate_color, parent, false)
            return ColorHolder(root)
        }

        override fun onBindViewHolder(holder: BaseSingleSelectDialogFragmentAdapter.BaseHolder<DRAColors>, position: Int) {
            // Every holder here comes from onCreateViewHolder above, which only creates
            // ColorHolder, so the cast matches.
            val colorHolder = holder as BaseSingleSelectDialogFragmentAdapter<DRAColors, BaseSingleSelectDialogFragmentAdapter.BaseHolder<DRAColors>>.ColorHolder
            colorHolder.bindHolder(context!!, getItem(position), selectedColor!!)
            // Holders are recycled across positions, so the listener is set again on each bind.
            colorHolder.setListener(listener)
        }
    }

    companion object {
        val TAG = AllstateColorFragment::class.java.simpleName
        const val EXTRA_SELECTED_COLOR = "EXTRA_SELECTED_COLOR"
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        /**
         * A null colour gives an empty Bundle, with no key for onCreateView to parse.
         */
        fun newArguments(selected: DRAColors?): Bundle {
            val arguments = Bundle()
            selected?.let {
                arguments.putString(EXTRA_SELECTED_COLOR, it.key)
            }
            return arguments
        }

        fun newInstance(data: DRAColors?): AllstateColorFragment {
            val fragment = AllstateColorFragment()
            fragment.arguments = newArguments(data)
            return fragment
        }

        fun getColorFromResultIntent(intent: Intent?): DRAColors {
            return intent?.getSerializableExtra(EXTRA_RESULT) as DRAColors
        }
    }
}
