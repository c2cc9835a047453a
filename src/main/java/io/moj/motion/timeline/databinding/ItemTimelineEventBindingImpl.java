/*
 * Fills one timeline event row. When item, vehicle or the full-rebind flag is dirty,
 * executeBindings takes the TimelineItem from an EventItemModel and hands it to four
 * TripCompletedEventBindingAdapter methods for the icon, title, description and time. Each setter
 * stores its field, sets its own dirty bit and requests a rebind, so several setters in a row lead
 * to one pass that sees all their bits. The root's click listener is attached only on the
 * full-rebind pass. Taps come back through _internalCallbackOnClick, which forwards the current
 * item to the view model.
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
 * Fills the row from the timeline entry of item and the vehicle; a tap opens the entry through the view model.
 */
public class ItemTimelineEventBindingImpl extends ItemTimelineEventBinding implements io.moj.motion.timeline.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These indices must match the casts in the private constructor; index 0 is the root.
        sViewsWithIds.put(R.id.img_event, 1);
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.txt_desc, 3);
        sViewsWithIds.put(R.id.txt_time, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemTimelineEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root and the four views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTimelineEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts reorder the indices into the base constructor's parameter order: image 1,
        // description 3, time 4, title 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x8 is set. The 0xb mask in executeBindings includes
                // it, so the first pass both fills the views and attaches the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable ID returns false, so the caller can tell this layout has no such
        // variable.
        if (BR.item == variableId) {
            setItem((io.moj.motion.base.core.adapterDelegate.ItemModel) variable);
        }
        else if (BR.vehicle == variableId) {
            setVehicle((io.moj.java.sdk.model.Vehicle) variable);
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
            // Bits combine: for example, setItem then setVehicle leaves 0x3 for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVehicle(@Nullable io.moj.java.sdk.model.Vehicle Vehicle) {
        this.mVehicle = Vehicle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vehicle);
        super.requestRebind();
    }
    public void setViewModel(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is outside the 0xb mask, so replacing only the view model redraws nothing. The
            // click path reads mViewModel at tap time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter called during this pass sets fresh bits and
            // causes another pass.
            mDirtyFlags = 0;
        }
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        io.moj.java.sdk.model.Vehicle vehicle = mVehicle;
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
        // 0xb = item (0x1) | vehicle (0x2) | full rebind (0x8). For example, dirtyFlags 0x4 alone
        // skips this block.
        if ((dirtyFlags & 0xbL) != 0) {
            // A null item, or any other ItemModel type, fails instanceof, and the views keep what
            // they showed before.
            if (item instanceof io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.EventItemModel) {
                io.moj.motion.data.cache.timeline.TimelineItem timelineItem = ((io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.EventItemModel) item).getTimelineItem();
                io.moj.motion.timeline.view.bindingadapter.TripCompletedEventBindingAdapter.setTimelineEventImage(this.imgEvent, timelineItem);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedEventBindingAdapter.setTimelineEventTitle(this.txtTitle, timelineItem);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedEventBindingAdapter.setTimelineEventDesc(this.txtDesc, timelineItem, vehicle);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedEventBindingAdapter.setTimelineEventTime(this.txtTime, timelineItem);
            }
        }
        // The listener reads mItem and mViewModel when tapped, so it is attached once and need not
        // be reset when they change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
                io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
                // A tap before both fields are set is dropped.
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
        flag 0 (0x1L): item
        flag 1 (0x2L): vehicle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
