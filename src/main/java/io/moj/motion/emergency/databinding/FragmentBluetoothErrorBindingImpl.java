/*
 * Implements the Bluetooth error binding by mapping the inflated views into six slots and tracking
 * what needs rebinding in a bit mask of dirty flags. setVehicleName and the included toolbar's
 * change callbacks set flags and request a rebind. executeBindings later takes the flags and
 * pushes the subtitle and the vehicle name into the toolbar include. Flag updates run under a lock
 * on this object, while calls into the include are made outside it.
 */
package io.moj.motion.emergency.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.BR;
import io.moj.motion.emergency.R;

public class FragmentBluetoothErrorBindingImpl extends FragmentBluetoothErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 holds the root ScrollView, 1 the LinearLayout that contains the
        // include, 2 the included toolbar binding and 3 to 5 the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include tagged toolbar_data_binding inside slot 1 is placed in slot 2 as a binding
        // of layout toolbar_data_binding.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_data_binding"},
            new int[] {2},
            new int[] {R.layout.toolbar_data_binding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.last_connected, 3);
        sViewsWithIds.put(R.id.error_icon, 4);
        sViewsWithIds.put(R.id.todo_recommendations, 5);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentBluetoothErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBluetoothErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field is declared, the toolbar include, which arrives as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (io.moj.motion.emergency.databinding.ToolbarDataBindingBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the include as contained in this binding.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        // Schedules the first pass, which writes both the toolbar subtitle and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough for a full pass, because executeBindings tests the
                // subtitle with mask 0x4 and the title with mask 0x6.
                mDirtyFlags = 0x4L;
        }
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
        // Pending work in the include counts as pending here too.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only vehicleName is recognised. Any other id returns false and changes nothing.
        if (BR.vehicleName == variableId) {
            setVehicleName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVehicleName(@Nullable String VehicleName) {
        this.mVehicleName = VehicleName;
        synchronized(this) {
            // Flag 0x2 alone drives only the title. For example, flags 0x2 give 0x2 & 0x4 = 0, so
            // the subtitle is skipped, and 0x2 & 0x6 = 0x2, so the title is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vehicleName);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Puts the include on the same lifecycle owner as this binding.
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
        // Only a whole-object change marks flag 0x1; any other field id is reported as not
        // handled.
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
        // Reading and resetting the flags under the lock means changes made during this pass set
        // fresh flags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vehicleName = mVehicleName;

        if ((dirtyFlags & 0x4L) != 0) {
            this.toolbarInclude.setSubtitle(getRoot().getResources().getString(R.string.bluetooth_error_title));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbarInclude.setTitle(vehicleName);
        }
        // Runs the include's own bindings on every pass, including when only flag 0x1 was set and
        // neither setter above ran.
        executeBindingsOn(toolbarInclude);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): vehicleName
        flag 2 (0x4L): null
    flag mapping end*/
}
