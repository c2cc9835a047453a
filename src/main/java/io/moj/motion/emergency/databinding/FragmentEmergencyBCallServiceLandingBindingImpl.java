/*
 * Implements the B-call landing binding by mapping five views by id and passing them to the
 * abstract constructor. With no expressions or observed fields, the dirty flags only record that
 * the first pass is pending. executeBindings simply clears those flags.
 */
package io.moj.motion.emergency.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.databinding.ViewToolbarWhiteBinding;
import io.moj.motion.emergency.R;

public class FragmentEmergencyBCallServiceLandingBindingImpl extends FragmentEmergencyBCallServiceLandingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include map is used. The toolbar is located by id in slot 1 and wrapped with
        // ViewToolbarWhiteBinding.bind.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarInclude, 1);
        sViewsWithIds.put(R.id.assistanceIcon, 2);
        sViewsWithIds.put(R.id.assistanceMessage, 3);
        sViewsWithIds.put(R.id.assistanceButton, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEmergencyBCallServiceLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: slot 0 holds the root LinearLayout, and slots 1 to 4 hold the
        // views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEmergencyBCallServiceLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are declared, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (bindings[1] != null) ? ViewToolbarWhiteBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 marks that one pass is still due.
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
        // A pass writes nothing, because the layout has no expressions; it only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
