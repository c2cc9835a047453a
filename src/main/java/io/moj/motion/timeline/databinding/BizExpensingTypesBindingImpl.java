/*
 * Concrete binding for biz_expensing_types. It tracks changed variables in a bit mask and, on
 * rebind, lets TripCompletedBindingAdapter style the three tags from the item. Each setter stores
 * its value, sets its bit and schedules a rebind. executeBindings takes and clears the mask under
 * the lock. It acts only when the item bit or the invalidate-all bit is set. Item position and
 * view model are stored and announced, but no binding here reads them.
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
 * Highlights the tags the bound trip carries. The row holder handles the taps.
 */
public class BizExpensingTypesBindingImpl extends BizExpensingTypesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root and slots 1 to 3 are
        // the tags, which is why mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.business_tag, 1);
        sViewsWithIds.put(R.id.commute_tag, 2);
        sViewsWithIds.put(R.id.private_tag, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BizExpensingTypesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BizExpensingTypesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag once mapBindings has used it. setRootTag then records this binding
        // on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass runs even if no setter is called. While item is
        // still null, that pass changes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It replaces the whole mask, and executeBindings
                // tests it together with the item bit.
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
        // Each BR id goes to its typed setter, and a value of the wrong type throws
        // ClassCastException. An unknown id changes nothing and returns false.
        if (BR.item == variableId) {
            setItem((io.moj.motion.base.core.adapterDelegate.ItemModel) variable);
        }
        else if (BR.itemPosition == variableId) {
            setItemPosition((java.lang.Integer) variable);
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
            // The lock pairs with the read-and-clear in executeBindings, so a bit set here is
            // either seen by that pass or left for the next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            // Bit 0x2 is outside the 0x9 test in executeBindings, so a new position alone redraws
            // nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemPosition);
        super.requestRebind();
    }
    public void setViewModel(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is also outside the 0x9 test, so a new view model alone redraws nothing.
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
            // A setter that runs after this clear sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.base.core.adapterDelegate.ItemModel item = mItem;
        java.lang.Integer itemPosition = mItemPosition;
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
        // 0x9 is item (0x1) plus invalidate-all (0x8). For example, after setItem the mask is 0x1,
        // and 0x1 & 0x9 is not 0, so the tags are set. After only setViewModel the mask is 0x4,
        // and nothing happens.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null item leaves the tags as they were, and the adapters never receive null.
            if (item != null) {
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupBusinessTag(this.businessTag, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupCommuteTag(this.commuteTag, item);
                io.moj.motion.timeline.view.bindingadapter.TripCompletedBindingAdapter.setupPrivateTag(this.privateTag, item);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): itemPosition
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
