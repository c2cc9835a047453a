/*
 * Keeps the three mode icons in step with the bound item and turns taps on them into listener
 * calls. Each setter sets its own dirty bit and requests a rebind. executeBindings redraws the
 * icons through TripCompletedBindingAdapter when item changed, and attaches the three click
 * callbacks only on a full invalidation. A tap reaches _internalCallbackOnClick with the
 * callback's id, and the id picks the view name passed to notifyViewStateChanged along with the
 * current position.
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
 * Draws the mode icons for the bound item and reports a tap on one of them to itemStateListener with the item position and the view it asks for.
 */
public class ViewContainerBizExpensingModeIconsBindingImpl extends ViewContainerBizExpensingModeIconsBinding implements io.moj.motion.timeline.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each icon id to its slot in the bindings array; slot 0 is the root, so mapBindings
        // is sized 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_events_mode, 1);
        sViewsWithIds.put(R.id.img_map_mode, 2);
        sViewsWithIds.put(R.id.img_tag_mode, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ViewContainerBizExpensingModeIconsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewContainerBizExpensingModeIconsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 1);
        // Each callback is built once with a fixed id (1 events, 2 map, 3 tag) that
        // _internalCallbackOnClick switches on.
        mCallback2 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 2);
        mCallback3 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for a full rebind and is the only bit that reattaches the click
                // listeners.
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
        // An id other than these three BR constants changes nothing and returns false; a value of
        // the wrong type for a known id fails the cast.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            // Bit 0x2 is in no mask that executeBindings tests, since the position is read only
            // when an icon is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemPosition);
        super.requestRebind();
    }
    public void setItemStateListener(@Nullable io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener ItemStateListener) {
        this.mItemStateListener = ItemStateListener;
        synchronized(this) {
            // Bit 0x4 is likewise never tested; the listener is read at tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemStateListener);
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
            // Flags are copied and cleared under the lock, so a setter racing this pass leaves its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        java.lang.Integer itemPosition = mItemPosition;
        io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener itemStateListener = mItemStateListener;
        // 0x9 is item's bit 0x1 plus the full-rebind bit 0x8. After the constructor the flags are
        // 0x8, so both blocks run: the icons are drawn if item is set, and the listeners are
        // attached. After only setItem the flags are 0x1, so the icons are redrawn and the
        // listeners stay as they are.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null item the icons keep whatever they last showed.
            if (item != null) {
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setEventIcon(this.imgEventsMode, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setMapIcon(this.imgMapMode, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setBizIcon(this.imgTagMode, item);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.imgEventsMode.setOnClickListener(mCallback1);
            this.imgMapMode.setOnClickListener(mCallback2);
            this.imgTagMode.setOnClickListener(mCallback3);
        }
    }
    /**
     * Position and listener are read when the tap happens, so a later setter takes effect without
     * a rebind; if either is null the tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                java.lang.Integer itemPosition = mItemPosition;
                io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener itemStateListener = mItemStateListener;
                if ((itemStateListener) != (null) && (itemPosition) != (null)) {
                    itemStateListener.notifyViewStateChanged(itemPosition, "event");
                }
                break;
            }
            case 2: {
                java.lang.Integer itemPosition = mItemPosition;
                io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener itemStateListener = mItemStateListener;
                if ((itemStateListener) != (null) && (itemPosition) != (null)) {
                    itemStateListener.notifyViewStateChanged(itemPosition, "map");
                }
                break;
            }
            case 3: {
                java.lang.Integer itemPosition = mItemPosition;
                io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener itemStateListener = mItemStateListener;
                if ((itemStateListener) != (null) && (itemPosition) != (null)) {
                    itemStateListener.notifyViewStateChanged(itemPosition, "tag");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): itemPosition
        flag 2 (0x4L): itemStateListener
        flag 3 (0x8L): null
    flag mapping end*/
}
