/*
 * Binds the event-mode trip card to item, position and state listener. Each setter ORs its own bit
 * (0x2, 0x4, 0x8) into mDirtyFlags and schedules a rebind. executeBindings sends all three values
 * to the included mode icons and, for a non-null item, fills the start and end times and
 * addresses. It then runs the included binding's pending pass. invalidateAll (bit 0x10) and
 * hasPendingBindings both also cover the included binding.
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
 * Fills the trip times and addresses from item and hands item, position and state listener to the mode icons.
 */
public class ItemBizEventModeBindingImpl extends ItemBizEventModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, the include 1, and the id views 2 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include lives under slot 0, the root, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"view_container_biz_expensing_mode_icons"},
            new int[] {1},
            new int[] {R.layout.view_container_biz_expensing_mode_icons});
        // These slot numbers match the casts in the private constructor; for example, slot 6 is
        // the event RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_start_time, 2);
        sViewsWithIds.put(R.id.txt_address_from, 3);
        sViewsWithIds.put(R.id.txt_end_time, 4);
        sViewsWithIds.put(R.id.txt_address_to, 5);
        sViewsWithIds.put(R.id.recycler_timeline_events, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemBizEventModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 7-entry array read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBizEventModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the included modeIcons binding, watched as local field 0.
        super(bindingComponent, root, 1
            , (io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Registers modeIcons so its change notices arrive in onFieldChange as local field 0.
        setContainedBinding(this.modeIcons);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-rebind flag and lies inside both masks in executeBindings.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so a full rebind reaches the icons.
        modeIcons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still owed by the included binding counts as pending here.
        if (modeIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are tested in order. An unknown id changes nothing and returns false.
        if (BR.item == variableId) {
            setItem((io.moj.motion.base.core.adapterDelegate.ItemModel) variable);
        }
        else if (BR.itemPosition == variableId) {
            setItemPosition((java.lang.Integer) variable);
        }
        else if (BR.itemStateListener == variableId) {
            setItemStateListener((io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.moj.motion.base.core.adapterDelegate.ItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 falls in both masks, so a new item refreshes the icons and the text views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0x1e, so a new position re-sends values to modeIcons.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemPosition);
        super.requestRebind();
    }
    public void setItemStateListener(@Nullable io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener ItemStateListener) {
        this.mItemStateListener = ItemStateListener;
        synchronized(this) {
            // Bit 0x8 also falls only in mask 0x1e.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemStateListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        modeIcons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, modeIcons, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModeIcons((io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModeIcons(io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding ModeIcons, int fieldId) {
        // Only a whole-binding change sets bit 0x1, and returning true makes ViewDataBinding
        // request a rebind. Bit 0x1 is in neither mask, so that pass only reaches
        // executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        java.lang.Integer itemPosition = mItemPosition;
        io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener itemStateListener = mItemStateListener;
        // Mask 0x1e is 0x2 | 0x4 | 0x8 | 0x10. For example, setItemPosition alone leaves 0x4, and
        // 0x4 & 0x1e is non-zero, so modeIcons gets all three values again.
        if ((dirtyFlags & 0x1eL) != 0) {
            this.modeIcons.setItem(item);
            this.modeIcons.setItemPosition(itemPosition);
            this.modeIcons.setItemStateListener(itemStateListener);
        }
        // Mask 0x12 is item or full rebind. In the same example, 0x4 & 0x12 = 0, so no text view
        // is touched.
        if ((dirtyFlags & 0x12L) != 0) {
            // With a null item the four views keep their earlier text, since nothing clears them.
            if (item != null) {
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.startTime(this.txtStartTime, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.addressFrom(this.txtAddressFrom, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.endTime(this.txtEndTime, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.addressTo(this.txtAddressTo, item);
            }
        }
        // Runs the included binding's pending pass now, so its views update together with this
        // card.
        executeBindingsOn(modeIcons);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modeIcons
        flag 1 (0x2L): item
        flag 2 (0x4L): itemPosition
        flag 3 (0x8L): itemStateListener
        flag 4 (0x10L): null
    flag mapping end*/
}
