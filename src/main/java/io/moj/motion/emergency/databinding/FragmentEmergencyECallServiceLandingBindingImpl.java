/*
 * Binds the emergency call landing layout, which has no variables or observed fields. The
 * constructor maps the inflated view tree into a five-slot array and passes the button, icon,
 * message text and optional toolbar binding to the superclass. It then tags the root and marks the
 * single dirty flag. setVariable stores nothing, onFieldChange ignores every change, and
 * executeBindings only clears the flag that hasPendingBindings checks.
 */
package io.moj.motion.emergency.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.databinding.ViewToolbarWhiteBinding;
import io.moj.motion.emergency.R;

@SuppressWarnings("unchecked")
public class FragmentEmergencyECallServiceLandingBindingImpl extends FragmentEmergencyECallServiceLandingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the array that mapBindings fills. Slot 0 is taken by the root
        // LinearLayout, so these ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarInclude, 1);
        sViewsWithIds.put(R.id.emergencyIcon, 2);
        sViewsWithIds.put(R.id.emergencyMessage, 3);
        sViewsWithIds.put(R.id.emergencyButton, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEmergencyECallServiceLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEmergencyECallServiceLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. If the toolbar slot is null, no toolbar
        // binding is created and null is passed instead.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , bindings[1] != null ? ViewToolbarWhiteBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag now that it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only flag and schedules a rebind, so executeBindings runs once for the fresh
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x1 is the only flag this layout uses.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on a value, so clearing the mask is all that is needed; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
