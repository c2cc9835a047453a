/*
 * Draws one event of a trip. When item or the full-rebind flag is dirty, executeBindings takes the
 * TimelineItem from a TimelineItemModel. TripCompletedFilterBindingAdapter then sets the icon and
 * title from that TimelineItem and the start time from the item itself. Setters store the value,
 * set a dirty bit and request a rebind, so the view updates on the next pass rather than at once.
 * The click listener is attached to the root LinearLayout on the full-rebind pass. It routes taps
 * through _internalCallbackOnClick to clickListener.OnItemClick with the current item.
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
 * Draws the event of item; a tap goes to clickListener.
 */
public class ItemTripEventBindingImpl extends ItemTripEventBinding implements io.moj.motion.timeline.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These indices must match the casts in the private constructor; index 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.img_event, 1);
        sViewsWithIds.put(R.id.txt_event_title, 2);
        sViewsWithIds.put(R.id.txt_event_time, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemTripEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, image, title, time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTripEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: neither variable is watched for inner changes, so onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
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
                // 0x4 is the full-rebind bit and falls in both masks of executeBindings. The first
                // pass therefore draws the event and attaches the listener.
                mDirtyFlags = 0x4L;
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
        if (BR.item == variableId) {
            setItem((io.moj.motion.base.core.adapterDelegate.ItemModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((io.moj.motion.timeline.view.fragment.EventListClickListener) variable);
        }
        else {
            // IDs other than item and clickListener return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.moj.motion.base.core.adapterDelegate.ItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in the 0x5 mask, so a new item redraws the row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setClickListener(@Nullable io.moj.motion.timeline.view.fragment.EventListClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 is in no mask, so a new listener changes nothing on screen. mClickListener
            // is read only when the row is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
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
            mDirtyFlags = 0;
        }
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        io.moj.motion.timeline.view.fragment.EventListClickListener clickListener = mClickListener;
        // 0x5 = item (0x1) | full rebind (0x4). A dirtyFlags value of 0x2, from setClickListener
        // alone, skips this block.
        if ((dirtyFlags & 0x5L) != 0) {
            // Other item types, including null, leave the views as they were.
            if (item instanceof io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemModel) {
                io.moj.motion.data.cache.timeline.TimelineItem timelineItem = ((io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemModel) item).getTimelineItem();
                io.moj.motion.timeline.view.bindingadapter.TripCompletedFilterBindingAdapter.setEventImage(this.imgEvent, timelineItem);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedFilterBindingAdapter.setEventTitle(this.txtEventTitle, timelineItem);
                // startTime gets the whole item rather than its TimelineItem.
                io.moj.motion.timeline.view.bindingadapter.TripCompletedFilterBindingAdapter.startTime(this.txtEventTime, item);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
                io.moj.motion.timeline.view.fragment.EventListClickListener clickListener = mClickListener;
                // Taps before both fields are set do nothing.
                if ((clickListener) != (null) && (item) != (null)) {
                    clickListener.OnItemClick(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
