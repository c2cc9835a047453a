/*
 * Binds a TimelineDetailsViewModel to the trip overview layout by passing it to the included trip
 * detail and event detail bindings; it sets no view properties itself. setVm and invalidateAll set
 * bits in mDirtyFlags. executeBindings clears them and re-sends vm when the vm or
 * full-invalidation bit is set, then runs both children. Invalidation, pending-binding checks and
 * the lifecycle owner all reach both children, so the three bindings behave as one.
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
 * Forwards vm to the included trip details and events.
 */
public class FragmentTripOverviewBindingImpl extends FragmentTripOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; both includes sit in the root LinearLayout (slot 0), with view_trip_detail
        // at slot 5 and view_event_detail at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_trip_detail", "view_event_detail"},
            new int[] {5, 6},
            new int[] {R.layout.view_trip_detail, R.layout.view_event_detail});
        // Slots 1 to 4 hold views with ids; mapBindings finds the root in slot 0 through its
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.container_map, 2);
        sViewsWithIds.put(R.id.txt_behavior, 3);
        sViewsWithIds.put(R.id.trip_details_progress, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTripOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTripOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, 0 for viewTripDetail and 1 for viewEvent, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[2]
            , (io.moj.motion.base.widget.TouchPassthroughScrollView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (io.moj.motion.timeline.databinding.ViewEventDetailBinding) bindings[6]
            , (io.moj.motion.timeline.databinding.ViewTripDetailBinding) bindings[5]
            );
        setContainedBinding(this.viewTripDetail);
        // Both children are registered, so a change in either one reaches onFieldChange.
        setContainedBinding(this.viewEvent);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside mask 0xc in executeBindings, so a full invalidation re-sends vm
                // to both children.
                mDirtyFlags = 0x8L;
        }
        viewTripDetail.invalidateAll();
        viewEvent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True while either child still has work, not only when this binding does.
        if (viewTripDetail.hasPendingBindings()) {
            return true;
        }
        if (viewEvent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; other ids return false, and a value that is not a
        // TimelineDetailsViewModel fails the cast.
        if (BR.vm == variableId) {
            setVm((io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        // Schedules executeBindings instead of running it now; bits are ORed in, so several setVm
        // calls before the next pass bind only once.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewTripDetail.setLifecycleOwner(lifecycleOwner);
        viewEvent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewTripDetail((io.moj.motion.timeline.databinding.ViewTripDetailBinding) object, fieldId);
            case 1 :
                return onChangeViewEvent((io.moj.motion.timeline.databinding.ViewEventDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewTripDetail(io.moj.motion.timeline.databinding.ViewTripDetailBinding ViewTripDetail, int fieldId) {
        // Only BR._all sets 0x1; other property ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewEvent(io.moj.motion.timeline.databinding.ViewEventDetailBinding ViewEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel vm = mVm;
        // Mask 0xc means vm (0x4) or a full invalidation (0x8). Example: a change in viewEvent
        // alone sets 0x2, so vm is not re-sent and only the children run.
        if ((dirtyFlags & 0xcL) != 0) {
            this.viewTripDetail.setVm(vm);
            this.viewEvent.setVm(vm);
        }
        // The children run after vm is forwarded, so both bind with the new value in the same
        // pass.
        executeBindingsOn(viewTripDetail);
        executeBindingsOn(viewEvent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewTripDetail
        flag 1 (0x2L): viewEvent
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
