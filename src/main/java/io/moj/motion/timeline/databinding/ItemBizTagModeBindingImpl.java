/*
 * Maps the nine views of item_biz_tag_mode, wires in the two included child bindings and turns
 * variable changes into redraws through the bits of mDirtyFlags. Each setter stores its value, ORs
 * in its bit, notifies observers and schedules a rebind. executeBindings then snapshots and clears
 * the bits and uses masks to push values into the children and fill the trip texts through
 * TripCompletedBindingAdapter. Last, it runs the children's own bindings. Lifecycle owner,
 * invalidation and pending checks are passed down to both children.
 */
package io.moj.motion.timeline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.BR;
import io.moj.motion.timeline.R;

/**
 * Fills the card, its tags and its purpose and notes from item; the purpose and notes fields are enabled only once the trip has a tag.
 */
public class ItemBizTagModeBindingImpl extends ItemBizTagModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: index 0 is the root LinearLayout, 1 and 6 hold the two includes, and 2 to 5,
        // 7 and 8 hold the views looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both includes sit under the root (index 0); the tag names, slot indexes and layout ids
        // are matched by array position, so the three arrays must keep the same order.
        sIncludes.setIncludes(0, 
            new String[] {"view_container_biz_expensing_mode_icons", "biz_expensing_types"},
            new int[] {1, 6},
            new int[] {R.layout.view_container_biz_expensing_mode_icons, R.layout.biz_expensing_types});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_start_time, 2);
        sViewsWithIds.put(R.id.txt_address_from, 3);
        sViewsWithIds.put(R.id.txt_end_time, 4);
        sViewsWithIds.put(R.id.txt_address_to, 5);
        sViewsWithIds.put(R.id.purpose_edit_text, 7);
        sViewsWithIds.put(R.id.add_notes_edit_text, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemBizTagModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemBizTagModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: local field 0 is modeIcons and 1 is bizTags, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[8]
            , (io.moj.motion.timeline.databinding.BizExpensingTypesBinding) bindings[6]
            , (io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Makes each child send its rebind requests through this binding, so parent and children
        // are drawn in one pass.
        setContainedBinding(this.modeIcons);
        setContainedBinding(this.bizTags);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, which every mask in executeBindings includes, so a full
                // invalidation reruns every block even when no variable bit is set.
                mDirtyFlags = 0x40L;
        }
        modeIcons.invalidateAll();
        bizTags.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (modeIcons.hasPendingBindings()) {
            return true;
        }
        if (bizTags.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id; ids this layout does not declare return false and change nothing.
        if (BR.item == variableId) {
            setItem((io.moj.motion.base.core.adapterDelegate.ItemModel) variable);
        }
        else if (BR.itemPosition == variableId) {
            setItemPosition((java.lang.Integer) variable);
        }
        else if (BR.itemStateListener == variableId) {
            setItemStateListener((io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((io.moj.motion.timeline.viewmodel.TimelineHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.moj.motion.base.core.adapterDelegate.ItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 is in all three masks (0x5c, 0x6c, 0x44), so a new item refreshes both
            // children and the trip texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            // Bit 0x8 is in 0x5c and 0x6c only: a new position reaches the children but not the
            // texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemPosition);
        super.requestRebind();
    }
    public void setItemStateListener(@Nullable io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener ItemStateListener) {
        this.mItemStateListener = ItemStateListener;
        synchronized(this) {
            // Bit 0x10 is only in mask 0x5c, so the listener goes to modeIcons alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemStateListener);
        super.requestRebind();
    }
    public void setViewModel(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is only in mask 0x6c, so the view model goes to bizTags alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        modeIcons.setLifecycleOwner(lifecycleOwner);
        bizTags.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only for a whole-binding (BR._all) change of a child, after setting that
        // child's bit.
        switch (localFieldId) {
            case 0 :
                return onChangeModeIcons((io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding) object, fieldId);
            case 1 :
                return onChangeBizTags((io.moj.motion.timeline.databinding.BizExpensingTypesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModeIcons(io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding ModeIcons, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bits 0x1 and 0x2 are in no mask of executeBindings; they only keep the
                    // binding pending, and each child redraws itself in executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBizTags(io.moj.motion.timeline.databinding.BizExpensingTypesBinding BizTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: after setItemPosition alone, dirtyFlags is 0x8. Both 0x8 & 0x5c and 0x8 & 0x6c
        // are nonzero, so both children are updated, but 0x8 & 0x44 is 0, so the texts are left
        // alone.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        java.lang.Integer itemPosition = mItemPosition;
        io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener itemStateListener = mItemStateListener;
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x5cL) != 0) {
            // All three values are re-sent together even if only one changed; the child's own
            // setters then mark it dirty.
            this.modeIcons.setItem(item);
            this.modeIcons.setItemPosition(itemPosition);
            this.modeIcons.setItemStateListener(itemStateListener);
        }
        if ((dirtyFlags & 0x6cL) != 0) {
            this.bizTags.setItem(item);
            this.bizTags.setItemPosition(itemPosition);
            this.bizTags.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // A null item skips the adapters, so these views keep whatever they last showed.
            if (item != null) {
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.startTime(this.txtStartTime, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.addressFrom(this.txtAddressFrom, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.endTime(this.txtEndTime, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.addressTo(this.txtAddressTo, item);
            }
            if (item != null) {
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupTripPurpose(this.purposeEditText, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupAdditionalInfo(this.addNotesEditText, item);
                // Tag-state handling is attached after the setup calls, once each input already
                // holds its purpose or notes.
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.listenTagState(this.purposeEditText, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.listenTagState(this.addNotesEditText, item);
            }
        }
        // Runs the children's pending bindings after the setters above have marked them, finishing
        // the row in this pass.
        executeBindingsOn(modeIcons);
        executeBindingsOn(bizTags);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modeIcons
        flag 1 (0x2L): bizTags
        flag 2 (0x4L): item
        flag 3 (0x8L): itemPosition
        flag 4 (0x10L): itemStateListener
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
