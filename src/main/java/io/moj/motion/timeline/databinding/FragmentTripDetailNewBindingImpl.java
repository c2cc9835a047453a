/*
 * Binds a TimelineDetailsViewModel to the trip detail layout: setVm stores it and passes it to the
 * included trip details binding. The trip LiveData it exposes fills eight stat text views with
 * titles and subtitles for distance, duration, efficiency and top speed. setVm, invalidateAll and
 * the onFieldChange listeners record changes as bits in mDirtyFlags. executeBindings then reads
 * and clears those bits under the object lock and updates only the views whose bits are set. The
 * included binding is invalidated, given the lifecycle owner and executed together with this one,
 * so both behave as one unit.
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
 * Forwards vm to the included trip details and shows the trip's distance, duration, fuel efficiency
 * and top speed in trip_details_group.
 */
public class FragmentTripDetailNewBindingImpl extends FragmentTripDetailNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots cover every view index in the layout; slot 18 is the LinearLayout whose
        // include of view_trip_details_new lands in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(18, 
            new String[] {"view_trip_details_new"},
            new int[] {7},
            new int[] {R.layout.view_trip_details_new});
        // Only views with ids are listed; slots 0 and 9 to 18 are filled by mapBindings from the
        // layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_map, 1);
        sViewsWithIds.put(R.id.igInfractions, 2);
        sViewsWithIds.put(R.id.tv_touch_map_to_pan, 3);
        sViewsWithIds.put(R.id.iv_minimize_map, 4);
        sViewsWithIds.put(R.id.container_roadscore_calculation, 5);
        sViewsWithIds.put(R.id.trip_details_group, 6);
        sViewsWithIds.put(R.id.trip_details_progress, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Row holding the efficiency stat; setDetailStatItemVisibility sets its visibility only on a
     * full invalidation.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Title and subtitle pairs: 9 and 10 distance, 11 and 12 duration, 14 and 15 efficiency, 16
     * and 17 top speed.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.LinearLayout mboundView18;

    public FragmentTripDetailNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 19 views or child bindings, indexed
        // as in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentTripDetailNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the viewTripDetails binding and 1 for vm.tripDetailLiveData,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (io.moj.motion.timeline.util.InfractionsGroupNew) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (io.moj.motion.timeline.databinding.ViewTripDetailsNewBinding) bindings[7]
            );
        // Registers the child so its changes reach this binding through local field 0.
        setContainedBinding(this.viewTripDetails);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags drops the binding markers these views carried once mapBindings has
        // read them.
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        setRootTag(root);
        // Schedules the first bind; it replaces the all-ones initial mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, but both masks in executeBindings (0xe and 0xc) include it. A
                // full invalidation therefore redoes the stats, the efficiency row visibility and
                // the child's vm.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the child as well so it rebinds fully in the same pass.
        viewTripDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts too, so a caller waiting for a settled layout also
        // waits for the trip details.
        if (viewTripDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false, and a value of the wrong type fails
        // the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel Vm) {
        // mVm is written before the flag is set, so the pass that sees 0x4 also reads the new view
        // model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers that vm changed; requestRebind then schedules executeBindings rather
        // than running it at once.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        viewTripDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot numbers passed to the constructor and to
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewTripDetails((io.moj.motion.timeline.databinding.ViewTripDetailsNewBinding) object, fieldId);
            case 1 :
                return onChangeVmTripDetailLiveData((androidx.lifecycle.MutableLiveData<io.moj.java.sdk.model.Trip>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewTripDetails(io.moj.motion.timeline.databinding.ViewTripDetailsNewBinding ViewTripDetails, int fieldId) {
        // Only BR._all marks the slot dirty; a change to a single property id returns false and
        // causes no rebind here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2 when the trip LiveData emits. That bit falls inside mask 0xe, so the stat texts
     * refresh, but not inside 0xc, so the child's vm is not re-set.
     */
    private boolean onChangeVmTripDetailLiveData(androidx.lifecycle.MutableLiveData<io.moj.java.sdk.model.Trip> VmTripDetailLiveData, int fieldId) {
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
        // Flags are copied and zeroed under the lock, so a change arriving during this pass sets
        // new bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<io.moj.java.sdk.model.Trip> vmTripDetailLiveData = null;
        io.moj.java.sdk.model.Trip vmTripDetailLiveDataGetValue = null;
        // Mask 0xe covers the trip LiveData (0x2), vm (0x4) and full invalidation (0x8). Example:
        // after setVm alone, flags = 0x4, so this block and the child's setVm run, while the
        // efficiency visibility (0x8) is skipped.
        if ((dirtyFlags & 0xeL) != 0) {
                if (vm != null) {
                    // read vm.tripDetailLiveData
                    vmTripDetailLiveData = vm.getTripDetailLiveData();
                }
                // Runs even when vm is null, so slot 1 switches to the new LiveData or to nothing,
                // and a replaced view model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(1, vmTripDetailLiveData);
                if (vmTripDetailLiveData != null) {
                    // The Trip stays null when vm or its LiveData is null or holds no value yet;
                    // the adapter calls below then receive null.
                    vmTripDetailLiveDataGetValue = vmTripDetailLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Each stat type is passed as a resource string, and the adapter picks what to show
            // from it; the same Trip feeds both title and subtitle.
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatTitle(this.mboundView9, vmTripDetailLiveDataGetValue, mboundView9.getResources().getString(R.string.stats_type_distance));
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatSubTitle(this.mboundView10, vmTripDetailLiveDataGetValue, mboundView10.getResources().getString(R.string.stats_type_distance));
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatTitle(this.mboundView11, vmTripDetailLiveDataGetValue, mboundView11.getResources().getString(R.string.stats_type_duration));
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatSubTitle(this.mboundView12, vmTripDetailLiveDataGetValue, mboundView12.getResources().getString(R.string.stats_type_duration));
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatTitle(this.mboundView14, vmTripDetailLiveDataGetValue, mboundView14.getResources().getString(R.string.stats_type_efficiency));
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatSubTitle(this.mboundView15, vmTripDetailLiveDataGetValue, mboundView15.getResources().getString(R.string.stats_type_efficiency));
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatTitle(this.mboundView16, vmTripDetailLiveDataGetValue, mboundView16.getResources().getString(R.string.stats_type_maxspeed));
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatSubTitle(this.mboundView17, vmTripDetailLiveDataGetValue, mboundView17.getResources().getString(R.string.stats_type_maxspeed));
        }
        // Only a full invalidation sets 0x8, so the efficiency row's visibility is computed on the
        // first bind and after invalidateAll, never on a vm or trip change.
        if ((dirtyFlags & 0x8L) != 0) {
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDetailStatItemVisibility(this.mboundView13, mboundView13.getResources().getString(R.string.stats_type_efficiency));
        }
        // Mask 0xc means a vm change or a full invalidation; a trip LiveData emission alone (0x2)
        // does not re-send vm to the child.
        if ((dirtyFlags & 0xcL) != 0) {
            this.viewTripDetails.setVm(vm);
        }
        // Runs the child's pending bindings in this pass, also when only 0x1 (a child change) was
        // set and no mask above matched.
        executeBindingsOn(viewTripDetails);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewTripDetails
        flag 1 (0x2L): vm.tripDetailLiveData
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
