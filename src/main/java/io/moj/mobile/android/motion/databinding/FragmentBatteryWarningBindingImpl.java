/*
 * Implements the battery warning binding. It collects the root LinearLayout and three ID'd
 * children into an indexed array and hands them to the parent type. Pending work is tracked
 * through one dirty-flag field, guarded by synchronizing on the instance. setVehicleName only
 * stores the name; executeBindings writes to no view and only clears the flags.
 */
package io.moj.mobile.android.motion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;

public class FragmentBatteryWarningBindingImpl extends FragmentBatteryWarningBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child ID to its slot in the bindings array. Slot 0 holds the root, which is
        // why mapBindings is asked for 4 slots and the constructor reads indices 0 through 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.last_connected, 1);
        sViewsWithIds.put(R.id.btn_go_to_fave_dealer, 2);
        sViewsWithIds.put(R.id.btn_find_dealers, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentBatteryWarningBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentBatteryWarningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, matching onFieldChange, which always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then tags the root so the library can later find this binding
        // from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier flag bits are replaced before a rebind
                // is requested.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means bindings are pending. The field starts with every bit set
            // and is zeroed only in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the generated binding id of the vehicleName variable
        if (10 == variableId) {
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
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
