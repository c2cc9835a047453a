/*
 * Binds three tag views (business, commute and private) to a TimelineHomeViewModel's filter tags
 * list and sends their clicks back to that view model. State changes set bits in mDirtyFlags under
 * the object's lock. executeBindings takes and clears those bits, then re-reads the list,
 * registers it for change events and reapplies the three tag setups. The click listeners are
 * created once in the constructor and attached only on the full rebind that invalidateAll
 * requests. item and itemPosition are stored without scheduling a rebind.
 */
package io.moj.motion.timeline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.moj.motion.timeline.BR;
import io.moj.motion.timeline.R;

public class BizExpensingTypesFiltersBindingImpl extends BizExpensingTypesFiltersBinding implements io.moj.motion.timeline.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public BizExpensingTypesFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views into an array. Index 0 is the LinearLayout tags, and
        // indexes 1 to 3 are the business, commute and private tags, as the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BizExpensingTypesFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used as local field 0 for the filter tags list.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.businessTag.setTag(null);
        this.commuteTag.setTag(null);
        this.privateTag.setTag(null);
        this.tags.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 2);
        mCallback13 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 3);
        mCallback11 = new io.moj.motion.timeline.generated.callback.OnClickListener(this, 1);
        // Schedules the first full rebind, which is the pass that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops other pending bits. 0x10 passes both the 0x19
            // test that refreshes the tags and the 0x10 test that sets listeners, so every section
            // still runs.
            mDirtyFlags = 0x10L;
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
        // Ids this binding does not own return false, so the caller can tell the variable was not
        // applied. A wrong object type for a known id fails with ClassCastException.
        boolean variableSet = true;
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

    /**
     * Only stored: no dirty bit is set and no rebind is requested, so this call alone does not
     * refresh any view.
     */
    public void setItem(@Nullable io.moj.motion.base.core.adapterDelegate.ItemModel Item) {
        this.mItem = Item;
    }
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
    }
    public void setViewModel(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new view model. It falls within 0x19, so the next executeBindings
            // re-reads the list and re-registers it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the filter tags list registered in executeBindings. Any other slot is
        // ignored with false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterTagsList((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterTagsList(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelFilterTagsList, int fieldId) {
        // Only the whole-object change id BR._all sets bit 0x1. Returning true reports that the
        // change affects this binding.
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
        // Bits are copied and cleared together under the lock. A change flagged while the rest of
        // this method runs sets fresh bits and is handled by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList<java.lang.String> filterTagsList = null;
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;

        // 0x19 covers the list itself (0x1), a new view model (0x8) and a full rebind (0x10). For
        // example, after setViewModel dirtyFlags is 0x8, and 0x8 & 0x19 is nonzero, so the list is
        // fetched.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.filterTagsList
                    filterTagsList = viewModel.getFilterTagsList();
                }
                // Registers the current list in slot 0 so that onFieldChange is called when it
                // changes. The list is null when there is no view model.
                updateRegistration(0, filterTagsList);
            }
        if ((dirtyFlags & 0x19L) != 0) {

            // All three setups receive the same list, which is null when no view model is set.
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setupBusinessTag(this.businessTag, filterTagsList);
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setupCommuteTag(this.commuteTag, filterTagsList);
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setupPrivateTag(this.privateTag, filterTagsList);
        }
        // Listeners are set only on a full rebind, since the callback objects never change after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            this.businessTag.setOnClickListener(mCallback11);
            this.commuteTag.setOnClickListener(mCallback12);
            this.privateTag.setOnClickListener(mCallback13);
        }
    }
    /**
     * Shared click entry for the three callbacks, where sourceId picks the tag. The view model is
     * read at click time, so a click while no view model is set does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The filter value is the string resource for this tag, read through the
                    // clicked view's resources.
                    viewModel.updateFilter(this.businessTag.getResources().getString(R.string.timeline_tag_type_business));
                }
                break;
            }
            case 2: {
                // viewModel
                io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateFilter(this.commuteTag.getResources().getString(R.string.timeline_tag_type_commute));
                }
                break;
            }
            case 3: {
                // viewModel
                io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateFilter(this.privateTag.getResources().getString(R.string.timeline_tag_type_private));
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.filterTagsList
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
