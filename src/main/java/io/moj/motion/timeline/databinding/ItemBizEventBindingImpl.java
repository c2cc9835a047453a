/*
 * Connects item_biz_event to a single item variable. setItem stores the item, ORs bit 0x1 into
 * mDirtyFlags and schedules a rebind. executeBindings later hands the item to the event image and
 * title adapters. invalidateAll sets bit 0x2 to force the same pass, and the lock on this guards
 * only the flag word.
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
 * Draws the event icon and title of item.
 */
public class ItemBizEventBindingImpl extends ItemBizEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers match the casts in the private constructor: 0 is the root, 1 the icon
        // and 2 the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_event, 1);
        sViewsWithIds.put(R.id.txt_event_title, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemBizEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are needed: the root plus the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBizEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind and falls inside the 0x3 mask that executeBindings
                // tests.
                mDirtyFlags = 0x2L;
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
        // BR.item is the only id accepted. Any other id returns false. A value that is not an
        // ItemModel throws ClassCastException.
        if (BR.item == variableId) {
            setItem((io.moj.motion.base.core.adapterDelegate.ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable io.moj.motion.base.core.adapterDelegate.ItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR keeps bits from earlier calls that have not been bound yet.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change first. requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BR.item);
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
        // The item is read after the flags are cleared. A setItem racing with the pass sets its
        // bit again, so a later pass repeats the work.
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        // Mask 0x3 covers item (0x1) and full rebind (0x2). For example, setItem leaves 0x1, and
        // 0x1 & 0x3 = 1, so both views refresh. A null item is still passed to the adapters.
        if ((dirtyFlags & 0x3L) != 0) {
            io.moj.motion.timeline.view.bindingadapter.TripCompletedEventBindingAdapter.setEventImage(this.imgEvent, item);
            io.moj.motion.timeline.view.bindingadapter.TripCompletedEventBindingAdapter.setEventTitle(this.txtEventTitle, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
