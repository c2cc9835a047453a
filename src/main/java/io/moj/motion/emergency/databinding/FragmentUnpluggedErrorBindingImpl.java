/*
 * Binds the fragment_unplugged_error layout: three named views, a root LinearLayout and an
 * included toolbar whose title follows the vehicleName variable. Changes are kept as bits in
 * mDirtyFlags under a lock; setVehicleName or a toolbar change sets a bit and asks for a rebind,
 * and executeBindings later takes and clears the bits, pushes the name to the toolbar and then
 * runs the toolbar's own bindings.
 */
package io.moj.motion.emergency.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.BR;
import io.moj.motion.emergency.R;

/**
 * Shows the vehicle name as the title of the included toolbar.
 */
public class FragmentUnpluggedErrorBindingImpl extends FragmentUnpluggedErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 to 3 the views with ids, 4 the toolbar included inside the
        // root.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_data_binding"},
            new int[] {4},
            new int[] {R.layout.toolbar_data_binding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_icon, 1);
        sViewsWithIds.put(R.id.last_connected, 2);
        sViewsWithIds.put(R.id.todo_recommendations3, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUnpluggedErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentUnpluggedErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included toolbar binding, watched as field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (io.moj.motion.emergency.databinding.ToolbarDataBindingBinding) bindings[4]
            );
        setContainedBinding(this.toolbarInclude);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no variable; setting it alone makes the 0x6 test in
                // executeBindings pass, so the title is written even if no name was set.
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so a full refresh reaches both layouts.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only vehicleName is accepted; any other key returns false, and a value that is not a
        // String fails the cast.
        if (BR.vehicleName == variableId) {
            setVehicleName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVehicleName(@Nullable java.lang.String VehicleName) {
        this.mVehicleName = VehicleName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vehicleName);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((io.moj.motion.emergency.databinding.ToolbarDataBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarInclude(io.moj.motion.emergency.databinding.ToolbarDataBindingBinding ToolbarInclude, int fieldId) {
        // Only a change of the whole toolbar binding, BR._all, marks bit 0x1; single toolbar
        // properties are ignored here.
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
            mDirtyFlags = 0;
        }
        java.lang.String vehicleName = mVehicleName;
        // Example: after setVehicleName the flags are 0x2, 0x2 & 0x6 is nonzero and the title is
        // set; after only a toolbar change the flags are 0x1, the test fails and the title stays
        // as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbarInclude.setTitle(vehicleName);
        }
        // Runs the toolbar's pending bindings now, so the title set above shows in the same pass.
        executeBindingsOn(toolbarInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): vehicleName
        flag 2 (0x4L): null
    flag mapping end*/
}
