/*
 * Renders a completed-trip timeline row where the user picks a business, private or commute tag
 * and types a purpose and notes, and sends each edit to a shared view model. The delegate claims
 * TimelineItemTagModel items and inflates a data-bound layout whose resource id is also its view
 * type. onBindViewHolder stores the item, listener, position and view model on the binding. The
 * view holder wires its listeners once, at creation, and reads the current item, position and view
 * model back from the binding when a listener fires, so a bind must happen before any listener
 * runs. Text edits are committed through setTripDetails on an editor action or on focus loss. Tag
 * taps go through updateTripDetails and carry both fields' current text.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemBizTagModeBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemTagModel
import io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setTripDetails
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.koin.android.ext.android.getKoin

class BizExpensingTripCompletedTagAdapter(
    context: Context,
    private val onItemStateChangedListener: OnItemStateChangedListener
) : AdapterDelegate(context) {

    /**
     * Resolved lazily on first access, not at construction. getOrCreateScope reuses an existing
     * Koin scope with the id "filter", so every caller using that scope id gets the same scoped
     * instance.
     */
    val viewModel: TimelineHomeViewModel by lazy {
        (context.applicationContext as Application).getKoin()
            .getOrCreateScope("filter", TIMELINE_QUALIFIER)
            .get()
    }

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is TimelineItemTagModel
    }

    override fun getViewType(): Int {
        // The layout id doubles as the view type, which keeps it distinct from the other delegates
        // that each return their own layout.
        return R.layout.item_biz_tag_mode
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val dataBinding = DataBindingUtil.inflate<ItemBizTagModeBinding>(
            LayoutInflater.from(parent.context),
            getViewType(),
            parent,
            false
        )
        return TripCompletedTagViewHolder(context, dataBinding)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: ItemModel,
        position: Int
    ) {
        val timelineItem = (item as TimelineItemTagModel).timelineItem
        // The cast holds only because the delegate manager routes to this method the holders
        // created by this delegate's onCreateViewHolder.
        val holder = (viewHolder as TripCompletedTagViewHolder)

        // A recycled holder gets a new item and position on every bind, and the listeners set up
        // in the init block read these binding values when they fire. Without this step, edits
        // would go to the item shown previously.
        holder.binding.item = item
        holder.binding.itemStateListener = onItemStateChangedListener
        holder.binding.itemPosition = position
        holder.binding.viewModel = viewModel
    }

    /**
     * View holder for the [TimelineItemTagModel]
     */
    class TripCompletedTagViewHolder(context: Context, val binding: ItemBizTagModeBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnFocusChangeListener {

        private val mBinding = binding

        init {
            binding.purposeEditText.onFocusChangeListener = this
            binding.addNotesEditText.onFocusChangeListener = this

            // Both text fields commit through the same setTripDetails call, which receives both
            // fields rather than only the one that triggered the action.
            binding.purposeEditText.setOnEditorActionListener { _, _, _ ->
                setTripDetails(
                    mBinding.addNotesEditText,
                    mBinding.purposeEditText,
                    mBinding.viewModel!!,
                    (mBinding.item!! as TimelineItemTagModel).timelineItem,
                    mBinding.itemPosition!!
                )
                // Returning true marks the editor action as handled, so the keyboard's default
                // action does not also run.
                true
            }
            binding.addNotesEditText.setOnEditorActionListener { _, _, _ ->
                setTripDetails(
                    mBinding.addNotesEditText,
                    mBinding.purposeEditText,
                    mBinding.viewModel!!,
                    (mBinding.item!! as TimelineItemTagModel).timelineItem,
                    mBinding.itemPosition!!
                )
                true
            }
            // A tag tap sends the current text of both fields along with the tag. The tag itself
            // is the localized string resource, not a fixed key.
            binding.bizTags.businessTag.setOnClickListener {
                val timelineItem = (mBinding.item!! as TimelineItemTagModel).timelineItem
                // With `?.`, a tap while the view model is still unset does nothing, and the
                // arguments, including itemPosition, are not evaluated.
                mBinding.viewModel?.updateTripDetails(
                    item = timelineItem,
                    position = mBinding.itemPosition!!,
                    strPurpose = mBinding.purposeEditText.text.toString(),
                    strNotes = mBinding.addNotesEditText.text.toString(),
                    selectedTag = context.resources.getString(R.string.timeline_tag_type_business)
                )
            }
            binding.bizTags.privateTag.setOnClickListener {
                val timelineItem = (mBinding.item!! as TimelineItemTagModel).timelineItem
                mBinding.viewModel?.updateTripDetails(
                    item = timelineItem,
                    position = mBinding.itemPosition!!,
                    strPurpose = mBinding.purposeEditText.text.toString(),
                    strNotes = mBinding.addNotesEditText.text.toString(),
                    selectedTag = context.resources.getString(R.string.timeline_tag_type_private)
                )
            }
            binding.bizTags.commuteTag.setOnClickListener {
                val timelineItem = (mBinding.item!! as TimelineItemTagModel).timelineItem
                mBinding.viewModel?.updateTripDetails(
                    item = timelineItem,
                    position = mBinding.itemPosition!!,
                    strPurpose = mBinding.purposeEditText.text.toString(),
                    strNotes = mBinding.addNotesEditText.text.toString(),
                    selectedTag = context.resources.getString(R.string.timeline_tag_type_commute)
                )
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Only focus loss commits. For example, moving from the purpose field to the notes
            // field fires this for the purpose field with hasFocus false, and then for the notes
            // field with true, which is ignored.
            if (!hasFocus) {
                //this updates the trip details when a field loses focus
                val timelineItem = (mBinding.item!! as TimelineItemTagModel).timelineItem
                setTripDetails(
                    mBinding.addNotesEditText,
                    mBinding.purposeEditText,
                    mBinding.viewModel!!,
                    timelineItem,
                    mBinding.itemPosition!!
                )
            }
        }
    }
}
