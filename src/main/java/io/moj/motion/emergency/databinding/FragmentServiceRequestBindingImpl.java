/*
 * Binds the service-request layout to a ServiceRequestViewModel. setViewModel stores the model,
 * raises bit 0x10 and requests a rebind. executeBindings reads the model's timer, in-progress
 * LiveData, car info and location, registers a listener on each so later changes reach
 * onFieldChange, and writes the results into text views, visibilities and a map preview. Each
 * source owns one dirty bit (timer 0x1, in-progress 0x2, car info 0x4, location 0x8), with 0x10
 * for the model and 0x20 for full invalidation. A section runs when its own bit, the model bit or
 * the full bit is set, and the mask is only read or changed under the object's lock.
 */
package io.moj.motion.emergency.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.BR;
import io.moj.motion.emergency.R;

@SuppressWarnings("unchecked")
public class FragmentServiceRequestBindingImpl extends FragmentServiceRequestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 13 are views looked up by id only. Slot 0 is the root, and the lower slots
        // are the views that receive bound values.
        sViewsWithIds.put(R.id.top_space, 8);
        sViewsWithIds.put(R.id.card_info, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.info, 11);
        sViewsWithIds.put(R.id.cancel_button, 12);
        sViewsWithIds.put(R.id.car_location_card, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.gms.maps.MapView mboundView5;

    public FragmentServiceRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, covering slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentServiceRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Space) bindings[8]
            );
        // Clears the tags on the views that get bound values, now that they have been located.
        this.carInfo.setTag(null);
        this.closeIcon.setTag(null);
        this.group.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The MapView is kept in a private field because only executeBindings uses it, to draw the
        // map preview.
        this.mboundView5 = (com.google.android.gms.maps.MapView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.seconds.setTag(null);
        this.timer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every section mask (0x31, 0x32, 0x34, 0x38), so every section
                // reruns. The seconds label, guarded by 0x20 alone, is written only on this path.
                mDirtyFlags = 0x20L;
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
        // Only the viewModel id is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((io.moj.motion.emergency.view.fragment.service.request.ServiceRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable io.moj.motion.emergency.view.fragment.service.request.ServiceRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bits already pending. Because 0x10 is in all four section masks, a new
            // model refreshes every source and moves each listener to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that its viewModel property changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration or
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimer((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRequestInProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCarInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLocation((androidx.databinding.ObservableField<com.google.android.gms.maps.model.LatLng>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTimer(androidx.databinding.ObservableField<java.lang.String> ViewModelTimer, int fieldId) {
        // Only a whole-object change (BR._all) marks the timer bit. Returning true tells the base
        // class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequestInProgress(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRequestInProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCarInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelCarInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocation(androidx.databinding.ObservableField<com.google.android.gms.maps.model.LatLng> ViewModelLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A change that arrives while views are
        // being updated then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsInProgressViewGONEViewVISIBLE = 0;
        java.lang.String viewModelCarInfoGet = null;
        com.google.android.gms.maps.model.LatLng viewModelLocationGet = null;
        int viewModelIsInProgressViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimer = null;
        java.lang.String viewModelTimerGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRequestInProgress = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCarInfo = null;
        androidx.databinding.ObservableField<com.google.android.gms.maps.model.LatLng> viewModelLocation = null;
        io.moj.motion.emergency.view.fragment.service.request.ServiceRequestViewModel viewModel = mViewModel;
        boolean viewModelRequestInProgressGetValue1 = false;
        boolean viewModelRequestInProgressViewModelIsInProgressView = false;
        java.lang.Boolean viewModelRequestInProgressGetValue = null;
        java.lang.String seconds1LowerCase = null;

        // 0x3f covers bits 0 to 5. When none of them is set, no model value is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timer
                        viewModelTimer = viewModel.getTimer();
                    }
                    // Registering null removes the listener on whatever field slot 0 held before.
                    // A replaced model, or one that returns no timer, therefore stops reporting
                    // old timer changes.
                    updateRegistration(0, viewModelTimer);


                    // With no model or no field, viewModelTimerGet stays null and is handed to
                    // setText unchanged.
                    if (viewModelTimer != null) {
                        // read viewModel.timer.get()
                        viewModelTimerGet = viewModelTimer.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.requestInProgress
                        viewModelRequestInProgress = viewModel.getRequestInProgress();
                    }
                    // LiveData is observed through slot 1 with the binding's lifecycle owner,
                    // unlike the ObservableField slots.
                    updateLiveDataRegistration(1, viewModelRequestInProgress);


                    // A missing LiveData or an unset value leaves the Boolean null; safeUnbox then
                    // turns it into false.
                    if (viewModelRequestInProgress != null) {
                        // read viewModel.requestInProgress.getValue()
                        viewModelRequestInProgressGetValue = viewModelRequestInProgress.getValue();
                    }


                    // read safeUnbox(viewModel.requestInProgress.getValue())
                    viewModelRequestInProgressGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequestInProgressGetValue);
                // Bits 0x80 and 0x200, or 0x40 and 0x100, record which branch the two ternaries
                // take. They are set only in this local copy.
                if((dirtyFlags & 0x32L) != 0) {
                    // Example: a true value makes the close icon and progress bar VISIBLE and the
                    // group GONE. False or null gives the reverse.
                    if(viewModelRequestInProgressGetValue1) {
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }


                    viewModelRequestInProgressViewModelIsInProgressView = viewModelRequestInProgressGetValue1 ? true : false;
                    // read safeUnbox(viewModel.requestInProgress.getValue()) ? View.GONE : View.VISIBLE
                    viewModelIsInProgressViewGONEViewVISIBLE = viewModelRequestInProgressGetValue1 ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read safeUnbox(viewModel.requestInProgress.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsInProgressViewVISIBLEViewGONE = viewModelRequestInProgressViewModelIsInProgressView ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.carInfo
                        viewModelCarInfo = viewModel.getCarInfo();
                    }
                    updateRegistration(2, viewModelCarInfo);


                    if (viewModelCarInfo != null) {
                        // read viewModel.carInfo.get()
                        viewModelCarInfoGet = viewModelCarInfo.get();
                    }
            }
            // 0x38 is the location bit 0x8 plus the model and full bits.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.location
                        viewModelLocation = viewModel.getLocation();
                    }
                    updateRegistration(3, viewModelLocation);


                    if (viewModelLocation != null) {
                        // read viewModel.location.get()
                        viewModelLocationGet = viewModelLocation.get();
                    }
            }
        }
        // Writes start only after every read is done. Each write uses the same mask as the section
        // that produced its value, so only freshly read values reach the views.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carInfo, viewModelCarInfoGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.closeIcon.setVisibility(viewModelIsInProgressViewVISIBLEViewGONE);
            this.group.setVisibility(viewModelIsInProgressViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelIsInProgressViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Passes the location (null if absent), the fixed 15.0f value, the ic_map_pin drawable
            // and a null last argument to mapPreview.
            io.moj.motion.base.util.MapViewBindingAdapterKt.mapPreview(this.mboundView5, viewModelLocationGet, 15.0f, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView5.getContext(), R.drawable.ic_map_pin), null);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The string depends only on resources, so it is set on full invalidation alone.
            // toLowerCase() without arguments uses the default locale.
            seconds1LowerCase = seconds.getResources().getString(R.string.seconds).toLowerCase();
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seconds, seconds1LowerCase);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Guarded by 0x31, which is the timer bit plus the model and full bits.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timer, viewModelTimerGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
