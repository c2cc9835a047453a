/*
 * Maps the filter dialog layout, wires its three included layouts in as child bindings and passes
 * the single view model down to them. setViewModel sets flag 0x8 and requests a rebind.
 * executeBindings then copies and clears the flags, hands the model to the start date, end date
 * and tag filter bindings when the model or full-rebind flag is set, and runs each child's pending
 * bindings in that order. Invalidation, pending checks and the lifecycle owner are relayed to the
 * children as well.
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
 * Hands the view model to the date range and tag filter views.
 */
public class FragmentTimelineFilterBindingImpl extends FragmentTimelineFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 7 slots: the root, the title, three includes and two buttons.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The includes sit under the root view (index 0). Names, slot indexes 2 to 4 and layouts
        // line up by position, so reordering one array without the others would make the
        // constructor cast the wrong child.
        sIncludes.setIncludes(0, 
            new String[] {"start_date", "end_date", "biz_expensing_types_filters"},
            new int[] {2, 3, 4},
            new int[] {R.layout.start_date, R.layout.end_date, R.layout.biz_expensing_types_filters});
        // Plain views keep slots 1, 5 and 6, leaving 2 to 4 for the includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.btn_cancel, 5);
        sViewsWithIds.put(R.id.btn_apply, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTimelineFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTimelineFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one per child binding, matching localFieldId 0 to 2 in onFieldChange.
        // Arguments follow the superclass parameter order, not slot order: slot 6 is btnApply and
        // slot 5 is btnCancel.
        super(bindingComponent, root, 3
            , (io.moj.motion.timeline.databinding.BizExpensingTypesFiltersBinding) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (io.moj.motion.timeline.databinding.EndDateBinding) bindings[3]
            , (io.moj.motion.timeline.databinding.StartDateBinding) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Links each child to this binding as its container, before the first invalidateAll runs.
        setContainedBinding(this.startDate);
        setContainedBinding(this.endDate);
        setContainedBinding(this.bizTypes);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind flag; it lies inside the 0x18 mask, so the next pass
                // pushes the model down even if it did not change.
                mDirtyFlags = 0x10L;
        }
        // Children hold their own dirty flags, so they are invalidated explicitly.
        startDate.invalidateAll();
        endDate.invalidateAll();
        bizTypes.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any child has work; the checks stop at the first true.
        if (startDate.hasPendingBindings()) {
            return true;
        }
        if (endDate.hasPendingBindings()) {
            return true;
        }
        if (bizTypes.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; a non-null value of another type throws
        // ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((io.moj.motion.timeline.viewmodel.TimelineHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR rather than assignment keeps any flags already pending.
            mDirtyFlags |= 0x8L;
        }
        // Listeners on this binding are told first, then executeBindings is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Children get the same owner as this binding, so any lifecycle-aware observation inside
        // them follows the same host.
        super.setLifecycleOwner(lifecycleOwner);
        startDate.setLifecycleOwner(lifecycleOwner);
        endDate.setLifecycleOwner(lifecycleOwner);
        bizTypes.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which child changed; any other id reports false.
        switch (localFieldId) {
            case 0 :
                return onChangeStartDate((io.moj.motion.timeline.databinding.StartDateBinding) object, fieldId);
            case 1 :
                return onChangeEndDate((io.moj.motion.timeline.databinding.EndDateBinding) object, fieldId);
            case 2 :
                return onChangeBizTypes((io.moj.motion.timeline.databinding.BizExpensingTypesFiltersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStartDate(io.moj.motion.timeline.databinding.StartDateBinding StartDate, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1 and asks for a rebind; a change to a
        // single property of the child returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndDate(io.moj.motion.timeline.databinding.EndDateBinding EndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBizTypes(io.moj.motion.timeline.databinding.BizExpensingTypesFiltersBinding BizTypes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Read-and-clear under the lock; flags set after this point trigger another pass.
            mDirtyFlags = 0;
        }
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
        // 0x18 is viewModel (0x8) plus full rebind (0x10). After setViewModel alone, 0x8 & 0x18 =
        // 0x8, so the children get the model. A child-only flag such as 0x4 gives 0x4 & 0x18 = 0,
        // which skips the hand-off.
        if ((dirtyFlags & 0x18L) != 0) {
            this.startDate.setViewModel(viewModel);
            this.endDate.setViewModel(viewModel);
            this.bizTypes.setViewModel(viewModel);
        }
        // Runs after the model is handed down, so the children bind the new value in this same
        // pass.
        executeBindingsOn(startDate);
        executeBindingsOn(endDate);
        executeBindingsOn(bizTypes);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): startDate
        flag 1 (0x2L): endDate
        flag 2 (0x4L): bizTypes
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
