/*
 * Maps the inflated road score layout into a binding. A static table gives each view with an id a
 * slot in the bindings array, and the constructor casts those slots into the superclass fields.
 * The dirty-flag methods meet the ViewDataBinding contract. The layout declares no variables and
 * no included layouts, so setVariable rejects every id and executeBindings only clears the pending
 * flags.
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
 * Binds nothing: the road score explanation is static text and the infraction samples are set by the fragment.
 */
public class FragmentRoadscoreBindingImpl extends FragmentRoadscoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts here, so mapBindings resolves only the ids listed in sViewsWithIds.
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array. Index 0 is the root, so
        // the ids start at 1, and the highest index, 9, fits the array size of 10 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.igInfractions, 1);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info1, 2);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info2, 3);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info3, 4);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info4, 5);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info5, 6);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info6, 7);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info7, 8);
        sViewsWithIds.put(R.id.txt_roadscore_calculation_info8, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRoadscoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRoadscoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields or contained bindings are tracked,
        // so onFieldChange has nothing to route.
        super(bindingComponent, root, 0
            , (io.moj.motion.timeline.util.InfractionsGroupNew) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then stores this binding
        // on the root so later bind calls can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the single flag dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means rebind everything; assignment, not OR, replaces
                // the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout has no variable, so every id is reported as not handled.
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a flag set during the pass survives
            // for the next one; nothing is bound from the copy, because the layout has no
            // expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
