/*
 * Binds the toolbar to a TimelineHomeViewModel. setVm, or setVariable with a matching id, stores
 * the model, sets flag 0x1 and requests a rebind. executeBindings then writes vm.getVehicleName()
 * into txtTitle. invalidateAll sets flag 0x2, and either flag makes the title be rewritten. The
 * button and the subtitle are only found by id and handed to the base class.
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
 * Shows the vehicle name of vm as the title.
 */
public class ViewTimelineToolbarBindingImpl extends ViewTimelineToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are 0 for the root FrameLayout, 1 for btn_filter, 2 for txt_subtitle and 3 for
        // txt_title. mapBindings receives 4 so that slot 3 fits.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_filter, 1);
        sViewsWithIds.put(R.id.txt_subtitle, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewTimelineToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewTimelineToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so the vehicle name is read once per rebind. A
        // later change inside vm appears only after setVm or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x2 is set, but executeBindings tests the mask 0x3, so this still
                // refreshes the title.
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
        // Other ids return false. A value that is not a TimelineHomeViewModel throws
        // ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((io.moj.motion.timeline.viewmodel.TimelineHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Or-ing keeps pending flags: after invalidateAll (0x2), a call to setVm gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel vm = mVm;
        // 0x3 covers both flags, so the title is rewritten whether vm changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String vmVehicleName = null;
            // With a null vm, vmVehicleName stays null and that null is what setText receives.
            if (vm != null) {
                // read vm.vehicleName
                vmVehicleName = vm.getVehicleName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, vmVehicleName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
