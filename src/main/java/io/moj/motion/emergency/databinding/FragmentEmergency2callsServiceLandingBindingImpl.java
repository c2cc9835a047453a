/*
 * Implements the two-calls landing binding by locating ten views through their ids and handing
 * them to the abstract constructor. The layout has no expressions and no observed fields, so the
 * dirty flags only record that the first pass is still pending. executeBindings clears those flags
 * and writes nothing. The toolbar is wrapped with a plain view binding rather than a contained
 * data binding.
 */
package io.moj.motion.emergency.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.databinding.ViewToolbarWhiteBinding;
import io.moj.motion.emergency.R;

public class FragmentEmergency2callsServiceLandingBindingImpl extends FragmentEmergency2callsServiceLandingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include map is used. The toolbar is found by its id in slot 1 and wrapped with
        // ViewToolbarWhiteBinding.bind below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarInclude, 1);
        sViewsWithIds.put(R.id.emergencyIcon, 2);
        sViewsWithIds.put(R.id.emergencyMessage, 3);
        sViewsWithIds.put(R.id.emergencyButton, 4);
        sViewsWithIds.put(R.id.assistanceIcon, 5);
        sViewsWithIds.put(R.id.assistanceMessage, 6);
        sViewsWithIds.put(R.id.assistanceButton, 7);
        sViewsWithIds.put(R.id.both_calls_progress_container, 8);
        sViewsWithIds.put(R.id.both_calls_progress, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEmergency2callsServiceLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are ten slots: slot 0 holds the root LinearLayout, plus the nine id views mapped
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEmergency2callsServiceLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared, since nothing in this layout is watched for changes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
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
                // One flag, 0x1, is enough, because the layout has no expressions to track
                // separately.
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
        // No fields are observed, so every change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, a pass only clears the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
