/*
 * Maps the nine views of item_driver_score, wires in the included mode icons binding and a click
 * callback on the root, and redraws through the bits of mDirtyFlags. Each setter stores its value,
 * ORs in its bit, notifies observers and schedules a rebind. executeBindings snapshots and clears
 * the bits, forwards values to modeIcons and fills the texts and gauge through
 * TripCompletedBindingAdapter; it sets the click listener only on a full invalidation. A root
 * click reaches _internalCallbackOnClick with source id 1, which reads the item and view model at
 * click time.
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
 * Fills the card and the score gauge from item; a tap on the card opens it through the view model.
 */
public class ItemDriverScoreBindingImpl extends ItemDriverScoreBinding implements io.moj.motion.timeline.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the included icons container, and 2 to 8 the views looked
        // up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_container_biz_expensing_mode_icons"},
            new int[] {1},
            new int[] {R.layout.view_container_biz_expensing_mode_icons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_start_time, 2);
        sViewsWithIds.put(R.id.txt_address_from, 3);
        sViewsWithIds.put(R.id.txt_end_time, 4);
        sViewsWithIds.put(R.id.txt_address_to, 5);
        sViewsWithIds.put(R.id.deco_trip_score, 6);
        sViewsWithIds.put(R.id.txt_trip_score, 7);
        sViewsWithIds.put(R.id.txt_this_trip_score, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemDriverScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDriverScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: local field 0 is modeIcons, the only case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.hookedonplay.decoviewlib.DecoView) bindings[6]
            , (io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Makes modeIcons send its rebind requests through this binding.
        setContainedBinding(this.modeIcons);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 1);
        // mCallback1 is already set here, so the first executeBindings, with bit 0x20 set,
        // installs a non-null click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings (0x2e, 0x22, 0x20), so a full
                // invalidation reruns every block, including the click listener one.
                mDirtyFlags = 0x20L;
        }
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
        if (modeIcons.hasPendingBindings()) {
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
            // Bit 0x2 is in masks 0x2e and 0x22: a new item refreshes modeIcons, the texts and the
            // gauge.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            // Bit 0x4 is only in 0x2e, so a position change reaches modeIcons alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemPosition);
        super.requestRebind();
    }
    public void setItemStateListener(@Nullable io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener ItemStateListener) {
        this.mItemStateListener = ItemStateListener;
        synchronized(this) {
            // Bit 0x8 is also only in 0x2e.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemStateListener);
        super.requestRebind();
    }
    public void setViewModel(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in no mask, so setting the view model redraws nothing; the value is read
            // only on click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        modeIcons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-binding BR._all change of modeIcons sets bit 0x1 and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeModeIcons((io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModeIcons(io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBinding ModeIcons, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is in no mask; it only keeps the binding pending, while modeIcons
                    // redraws itself in executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: after setItem alone, dirtyFlags is 0x2. Both 0x2 & 0x2e and 0x2 & 0x22 are
        // nonzero, so the child and the texts update, but 0x2 & 0x20 is 0, so the click listener
        // is not set again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        java.lang.Integer itemPosition = mItemPosition;
        io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener itemStateListener = mItemStateListener;
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2eL) != 0) {
            this.modeIcons.setItem(item);
            this.modeIcons.setItemPosition(itemPosition);
            this.modeIcons.setItemStateListener(itemStateListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // A null item skips the adapters, leaving the texts and the gauge as last shown.
            if (item != null) {
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.startTime(this.txtStartTime, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.addressFrom(this.txtAddressFrom, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.endTime(this.txtEndTime, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.addressTo(this.txtAddressTo, item);
            }
            if (item != null) {
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupTripScoreView(this.decoTripScore, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupTripScoreText(this.txtTripScore, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupTripCoreThisTxt(this.txtThisTripScore, item);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener needs setting only once, because the callback reads mItem and
            // mViewModel when clicked rather than when bound.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Runs the pending bindings of modeIcons after the setters above have marked it.
        executeBindingsOn(modeIcons);
    }
    /**
     * sourceId 1 is the id given to mCallback1 in the constructor; any other id does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
                io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
                // Both values must be non-null; a click before the item and view model are set is
                // ignored.
                if ((viewModel) != (null) && (item) != (null)) {
                    viewModel.onItemClick(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modeIcons
        flag 1 (0x2L): item
        flag 2 (0x4L): itemPosition
        flag 3 (0x8L): itemStateListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
