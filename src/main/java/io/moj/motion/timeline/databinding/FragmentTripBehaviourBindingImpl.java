/*
 * Maps the trip behaviour layout, one text view with an id and one included trip details layout,
 * and passes its vm down to that child. setVm sets flag 0x2 and requests a rebind. executeBindings
 * reads and clears the flags, calls the child's setVm when vm or the full-rebind flag is set, then
 * runs the child's own bindings. Invalidation, pending checks and the lifecycle owner go to the
 * child as well.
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
 * Forwards vm to the included trip details.
 */
public class FragmentTripBehaviourBindingImpl extends FragmentTripBehaviourBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 3 slots: the root at 0, txt_overview at 1 and the include at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The trip details layout is included under the root view and its binding lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"view_trip_details_new"},
            new int[] {2},
            new int[] {R.layout.view_trip_details_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_overview, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTripBehaviourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTripBehaviourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, the trip details child, handled as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (io.moj.motion.timeline.databinding.ViewTripDetailsNewBinding) bindings[2]
            );
        // Links the child to this binding as its container before the first invalidateAll.
        setContainedBinding(this.viewTripDetails);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag and lies inside the 0x6 mask used by
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        viewTripDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the child has work.
        if (viewTripDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; a non-null value of another type throws ClassCastException.
        if (BR.vm == variableId) {
            setVm((io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps any flags already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child shares this binding's owner.
        viewTripDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewTripDetails((io.moj.motion.timeline.databinding.ViewTripDetailsNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewTripDetails(io.moj.motion.timeline.databinding.ViewTripDetailsNewBinding ViewTripDetails, int fieldId) {
        // Only a whole-object change sets flag 0x1; a single-property change returns false.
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
            // Read-and-clear under the lock; a later setVm starts a new pass.
            mDirtyFlags = 0;
        }
        io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel vm = mVm;
        // 0x6 is vm (0x2) plus full rebind (0x4). On the first pass the constructor's
        // invalidateAll has left 0x4, and 0x4 & 0x6 = 0x4, so the child gets vm even when it is
        // still null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.viewTripDetails.setVm(vm);
        }
        // Runs on every pass, after setVm, so the child binds the value just handed to it.
        executeBindingsOn(viewTripDetails);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewTripDetails
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
