/*
 * Fills in the fields declared by FragmentHomeSvlInfoBinding and keeps the included toolbar
 * binding in step. The constructor maps the layout into a four-slot array (root, toolbar include,
 * title, description), hands it to the parent, and calls invalidateAll. invalidateAll marks the
 * title dirty and schedules a rebind. executeBindings then reads and clears the dirty flags under
 * a lock. When bit 0x2 is set, it sets the toolbar title from a string resource, and on every pass
 * it runs the toolbar's own pending bindings.
 */
package io.moj.mobile.android.motion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import io.moj.mobile.android.motion.R;
import io.moj.motion.emergency.databinding.ToolbarDataBindingBinding;

public class FragmentHomeSvlInfoBindingImpl extends FragmentHomeSvlInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots; slot 0, the root, includes toolbar_data_binding into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_data_binding"},
            new int[] {1},
            new int[] {R.layout.toolbar_data_binding});
        // Views with ids but no include still need slots: svl_title goes to slot 2 and
        // svlDescription to slot 3, matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svl_title, 2);
        sViewsWithIds.put(R.id.svlDescription, 3);
    }

    public FragmentHomeSvlInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSvlInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (io.moj.motion.emergency.databinding.ToolbarDataBindingBinding) bindings[1]
            );
        this.mainContent.setTag(null);
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped, but 0x2 alone still
                // forces the title to be rebound.
                mDirtyFlags = 0x2L;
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
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other field change returns false and
     * leaves the flags untouched.
     */
    private boolean onChangeToolbarInclude(io.moj.motion.emergency.databinding.ToolbarDataBindingBinding ToolbarInclude, int fieldId) {
        if (fieldId == 0) {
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
            // Copies and zeroes the flags in one locked step, so a change arriving during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxToolbarIncludeTitle = null;

        if ((dirtyFlags & 0x2L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxToolbarIncludeTitle = getRoot().getResources().getString(R.string.stolen_vehicle_recovery_screen_title);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.toolbarInclude.setTitle(androidxDatabindingViewDataBindingSafeUnboxToolbarIncludeTitle);
        }
        // Runs the toolbar's pending bindings on every pass, after its title has been set.
        executeBindingsOn(toolbarInclude);
    }
    // 0x1L: toolbarInclude changed, 0x2L: toolbar title needs binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
