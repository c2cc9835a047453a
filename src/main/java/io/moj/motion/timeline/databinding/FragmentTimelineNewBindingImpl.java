/*
 * Provides the concrete binding for fragment_timeline_new. The constructor has mapBindings collect
 * the tree's views into an 18-slot array, then passes the slots to the superclass in its parameter
 * order. Changes are recorded as bits in mDirtyFlags under a lock: setVm sets bit 0x2,
 * invalidateAll sets 0x4, and a whole-toolbar change sets 0x1. executeBindings takes and clears
 * those bits, passes vm to the toolbar when 0x2 or 0x4 was set, and then always runs the toolbar's
 * own pending bindings.
 */
package io.moj.motion.timeline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.BR;
import io.moj.motion.timeline.R;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

public class FragmentTimelineNewBindingImpl extends FragmentTimelineNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen view slots. Slot 1 contains an include of view_timeline_toolbar, which is
        // stored in slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"view_timeline_toolbar"},
            new int[] {11},
            new int[] {R.layout.view_timeline_toolbar});
        // Maps view ids to slots. The only slots from 0 to 17 not reached through this map or the
        // include are 0 through 3, which are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_export_results, 4);
        sViewsWithIds.put(R.id.container_filter_date, 5);
        sViewsWithIds.put(R.id.container_filter_personal, 6);
        sViewsWithIds.put(R.id.container_filter_business, 7);
        sViewsWithIds.put(R.id.container_filter_geofence, 8);
        sViewsWithIds.put(R.id.container_filter_mechanical, 9);
        sViewsWithIds.put(R.id.container_filter_security, 10);
        sViewsWithIds.put(R.id.btn_export_result, 12);
        sViewsWithIds.put(R.id.refresh_layout, 13);
        sViewsWithIds.put(R.id.test, 14);
        sViewsWithIds.put(R.id.recycler, 15);
        sViewsWithIds.put(R.id.ll_overlay, 16);
        sViewsWithIds.put(R.id.btn_got_it, 17);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentTimelineNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills each slot from the tables above; a slot whose view
        // is absent stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentTimelineNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the toolbar, which onFieldChange handles as field 0. Arguments follow
        // the superclass parameter order, not slot order: slot 7 becomes the business filter and
        // slot 5 the date filter.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[17]
            , (com.nex3z.flowlayout.FlowLayout) bindings[3]
            , (bindings[4] != null) ? io.moj.motion.timeline.databinding.ItemTripFilterBinding.bind((android.view.View) bindings[4]) : null
            , (bindings[7] != null) ? io.moj.motion.timeline.databinding.ItemFilterBinding.bind((android.view.View) bindings[7]) : null
            , (bindings[5] != null) ? io.moj.motion.timeline.databinding.ItemFilterBinding.bind((android.view.View) bindings[5]) : null
            , (bindings[8] != null) ? io.moj.motion.timeline.databinding.ItemFilterBinding.bind((android.view.View) bindings[8]) : null
            , (bindings[9] != null) ? io.moj.motion.timeline.databinding.ItemFilterBinding.bind((android.view.View) bindings[9]) : null
            , (bindings[6] != null) ? io.moj.motion.timeline.databinding.ItemFilterBinding.bind((android.view.View) bindings[6]) : null
            , (bindings[10] != null) ? io.moj.motion.timeline.databinding.ItemFilterBinding.bind((android.view.View) bindings[10]) : null
            , (io.moj.motion.timeline.databinding.ViewTimelineToolbarBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            );
        this.containerAppliedFilters.setTag(null);
        // Registers the toolbar as a contained binding, which lets its changes reach
        // onFieldChange.
        setContainedBinding(this.highToolbar);
        this.linearExportTripResult.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so the root can be traced back to it.
        setRootTag(root);
        // Forces the first binding pass, so the view model is passed to the toolbar even before
        // setVm is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4 and does not OR it in. That is enough because 0x4 &
                // 0x6 = 0x4, which is non-zero, so the next pass still sets the toolbar's vm.
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so its own views also rebind on the next pass.
        highToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if either this binding has dirty bits or the toolbar reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (highToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is handled; any other id returns false so the caller knows the variable was
        // not set.
        if (BR.vm == variableId) {
            setVm((io.moj.motion.timeline.viewmodel.TimelineHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable TimelineHomeViewModel Vm) {
        // The field is written before the flag, and only the flag update is locked.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the vm property, then schedules the pass that calls
        // executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner so that its observers follow this fragment's
        // lifecycle.
        highToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHighToolbar((io.moj.motion.timeline.databinding.ViewTimelineToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHighToolbar(io.moj.motion.timeline.databinding.ViewTimelineToolbarBinding HighToolbar, int fieldId) {
        // Only a whole-object change from the toolbar marks this binding dirty; changes to a
        // single property are ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 & 0x6 = 0, so a toolbar change does not pass vm again; the toolbar's own
                    // bindings still run through executeBindingsOn.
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
            // Takes a snapshot of the bits and clears them under the lock; changes made during
            // this pass set new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel vm = mVm;
        // 0x6 covers the setVm bit (0x2) and the invalidateAll bit (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            highToolbar.setVm(vm);
        }
        // Runs every pass, whichever bits were set.
        executeBindingsOn(highToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): highToolbar
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
