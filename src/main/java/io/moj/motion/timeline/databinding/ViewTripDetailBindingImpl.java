/*
 * Binds the five trip text views to the Trip held in vm.getTripDetailLiveData(). setVm sets flag
 * 0x2, a LiveData change reported through onFieldChange sets 0x1, and invalidateAll sets 0x4. Any
 * of these makes executeBindings re-read the LiveData, register it again as observed field 0 and
 * pass its current Trip to the TripOverviewBindingAdapter setters. A null vm or a null LiveData
 * gives a null Trip, which the setters receive unchanged.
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
 * Shows the trip of vm.tripDetailLiveData; the rows follow the LiveData while a lifecycle owner is set.
 */
public class ViewTripDetailBindingImpl extends ViewTripDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are 0 root, 1 date, 2 address container, 3 start time, 4 start address, 5 end time
        // and 6 end address. That is why 7 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_trip_date, 1);
        sViewsWithIds.put(R.id.container_addresses, 2);
        sViewsWithIds.put(R.id.txt_start_time, 3);
        sViewsWithIds.put(R.id.txt_start_address, 4);
        sViewsWithIds.put(R.id.txt_end_time, 5);
        sViewsWithIds.put(R.id.txt_end_address, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewTripDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewTripDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is declared: local field 0, the trip LiveData registered in
        // executeBindings. The view arguments follow the base constructor's alphabetical order, so
        // the slots are taken as 2, 6, 5, 4, 3, 1.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own triggers a full pass, because executeBindings tests the mask 0x7.
                mDirtyFlags = 0x4L;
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
            // Or-ing keeps pending flags: 0x1 from a LiveData change plus setVm gives 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the trip LiveData, is ever registered, so every other index returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTripDetailLiveData((androidx.lifecycle.MutableLiveData<io.moj.java.sdk.model.Trip>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTripDetailLiveData(androidx.lifecycle.MutableLiveData<io.moj.java.sdk.model.Trip> VmTripDetailLiveData, int fieldId) {
        // Only a whole-object change marked by BR._all sets flag 0x1. Returning true lets the base
        // class schedule a rebind, while any other fieldId returns false and leaves the flags
        // alone.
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
            mDirtyFlags = 0;
        }
        io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<io.moj.java.sdk.model.Trip> vmTripDetailLiveData = null;
        io.moj.java.sdk.model.Trip vmTripDetailLiveDataGetValue = null;
        // 0x7 covers all three flags, so the LiveData is looked up again after any kind of change.
        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    // read vm.tripDetailLiveData
                    vmTripDetailLiveData = vm.getTripDetailLiveData();
                }
                // Registering again on every pass moves observation to whatever LiveData vm now
                // returns. When that LiveData is null, the registration at index 0 is dropped.
                updateLiveDataRegistration(0, vmTripDetailLiveData);
                // getValue can be null before the LiveData is first set, and that null then
                // reaches every setter.
                if (vmTripDetailLiveData != null) {
                    vmTripDetailLiveDataGetValue = vmTripDetailLiveData.getValue();
                }
        }
        // This uses the same mask as the read above, so all five views are rewritten together from
        // a single Trip value.
        if ((dirtyFlags & 0x7L) != 0) {
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setDate(this.txtTripDate, vmTripDetailLiveDataGetValue);
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.overviewStartTime(this.txtStartTime, vmTripDetailLiveDataGetValue);
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setOverviewFromAddress(this.txtStartAddress, vmTripDetailLiveDataGetValue);
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.overviewEndTime(this.txtEndTime, vmTripDetailLiveDataGetValue);
            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setOverviewToAddress(this.txtEndAddress, vmTripDetailLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.tripDetailLiveData
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
