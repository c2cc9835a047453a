/*
 * Maps the older timeline layout, with eleven views with ids plus one included toolbar, and keeps
 * the toolbar's vm in step with this one. setVm sets flag 0x2 and requests a rebind.
 * executeBindings clears the flags, passes vm to the toolbar when vm or the full-rebind flag is
 * set, then runs the toolbar's own pending bindings. Two of the slots with ids are wrapped as
 * child bindings at construction instead of being stored as views. Invalidation, pending checks
 * and the lifecycle owner are relayed to the toolbar.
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
 * Forwards vm to the included toolbar on each bind.
 */
public class FragmentTimelineOldBindingImpl extends FragmentTimelineOldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 slots: the root at 0, eleven views with ids at 1 to 11, and the toolbar include at
        // 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The toolbar is included under the root view (index 0) and its binding lands in slot 12.
        sIncludes.setIncludes(0, 
            new String[] {"view_timeline_toolbar"},
            new int[] {12},
            new int[] {R.layout.view_timeline_toolbar});
        // Views with ids fill slots 1 to 11, leaving 12 for the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_export_result, 1);
        sViewsWithIds.put(R.id.btn_got_it, 2);
        sViewsWithIds.put(R.id.container_applied_filters, 3);
        sViewsWithIds.put(R.id.container_export_results, 4);
        sViewsWithIds.put(R.id.container_filter_date, 5);
        sViewsWithIds.put(R.id.linear_export_trip_result, 6);
        sViewsWithIds.put(R.id.ll_overlay, 7);
        sViewsWithIds.put(R.id.recycler, 8);
        sViewsWithIds.put(R.id.recycler_filter, 9);
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.test, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTimelineOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTimelineOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, the toolbar, handled as localFieldId 0 in onFieldChange. Slots 4 and 5
        // hold plain views that are wrapped with ItemTripFilterBinding.bind and
        // ItemFilterBinding.bind. A slot with no view yields a null field rather than a failed
        // bind.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.nex3z.flowlayout.FlowLayout) bindings[3]
            , (bindings[4] != null) ? io.moj.motion.timeline.databinding.ItemTripFilterBinding.bind((android.view.View) bindings[4]) : null
            , (bindings[5] != null) ? io.moj.motion.timeline.databinding.ItemFilterBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (io.moj.motion.timeline.databinding.ViewTimelineToolbarBinding) bindings[12]
            );
        // Links the toolbar to this binding as its container.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag; it lies inside the 0x6 mask, so the first pass
                // hands vm to the toolbar.
                mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own flags, so it is invalidated as well.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the toolbar has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; a non-null value of another type throws ClassCastException.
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
            // OR keeps any flags already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar shares this binding's owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the toolbar, is tracked; any other id reports false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((io.moj.motion.timeline.databinding.ViewTimelineToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(io.moj.motion.timeline.databinding.ViewTimelineToolbarBinding Toolbar, int fieldId) {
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
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel vm = mVm;
        // 0x6 is vm (0x2) plus full rebind (0x4). A toolbar-only change sets 0x1, and 0x1 & 0x6 =
        // 0, so vm is not passed again, yet the toolbar's bindings below still run.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbar.setVm(vm);
        }
        // Runs on every pass, after setVm, so the toolbar binds the value it was just given.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
