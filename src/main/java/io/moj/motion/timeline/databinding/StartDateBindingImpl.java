/*
 * Keeps a bit mask of pending work and turns it into one view update per rebind. Setting the view
 * model, a change reported by its start-timestamp ObservableLong, and a full invalidation each set
 * their own bit. executeBindings takes and clears the mask under the object's lock, re-reads the
 * timestamp and passes it to the binding adapter. Every bit leads to the same refresh, so any one
 * of them redraws txtSubtitle.
 */
package io.moj.motion.timeline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.moj.motion.timeline.BR;

/**
 * Shows the view model's filter start timestamp in txtSubtitle through
 * TripOverviewBindingAdapter.setupStartDate. It rebinds whenever that ObservableLong reports a
 * change.
 */
public class StartDateBindingImpl extends StartDateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StartDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views: index 0 is the root LinearLayout and index 1 is
        // txtSubtitle, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StartDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field. Slot 0 is the ObservableLong from getFilterStartTimestamp.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtSubtitle.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting mask with only 0x4 and requests the first rebind, so
        // the subtitle is drawn once even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the viewModel variable is accepted; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((io.moj.motion.timeline.viewmodel.TimelineHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable io.moj.motion.timeline.viewmodel.TimelineHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model itself as replaced, which makes the next executeBindings
            // fetch its ObservableLong again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterStartTimestamp((androidx.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterStartTimestamp(androidx.databinding.ObservableLong ViewModelFilterStartTimestamp, int fieldId) {
        // Only a BR._all notification marks the timestamp dirty; other field ids are ignored.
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
            // The mask is copied and cleared in one locked step, so a flag set after the copy is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.moj.motion.timeline.viewmodel.TimelineHomeViewModel viewModel = mViewModel;
        androidx.databinding.ObservableLong viewModelFilterStartTimestamp = null;
        // This stays 0 when the view model or its ObservableLong is null. In that case
        // setupStartDate is still called, with 0, instead of being skipped.
        long viewModelFilterStartTimestampGet = 0;

        // 0x7 covers all three flags, so even a lone timestamp change (0x1) re-reads the view
        // model's ObservableLong.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.filterStartTimestamp
                    viewModelFilterStartTimestamp = viewModel.getFilterStartTimestamp();
                }
                // This registers slot 0 on the ObservableLong just read, so its changes reach
                // onFieldChange as local field 0. Passing it on every pass keeps the listener on
                // the instance the view model currently holds.
                updateRegistration(0, viewModelFilterStartTimestamp);


                if (viewModelFilterStartTimestamp != null) {
                    // read viewModel.filterStartTimestamp.get()
                    viewModelFilterStartTimestampGet = viewModelFilterStartTimestamp.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            io.moj.motion.timeline.view.bindingadapter.TripOverviewBindingAdapter.setupStartDate(this.txtSubtitle, viewModelFilterStartTimestampGet);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.filterStartTimestamp
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
