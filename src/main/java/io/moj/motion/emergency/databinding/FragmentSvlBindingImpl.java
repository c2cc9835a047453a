/*
 * Wires the fragment_svl layout to a vehicle name and an SVLViewModel, and drives the included
 * toolbar binding. Setting either variable raises its dirty bit and requests a rebind.
 * executeBindings then writes the model's description into textView3, the vehicle name into the
 * toolbar title and, on full invalidation, a subtitle from R.string.stolen_vehicle. It finishes by
 * running the toolbar's own bindings. The toolbar shares invalidation, pending checks and the
 * lifecycle owner with this binding, and dirty bits follow the mapping at the end of the class.
 */
package io.moj.motion.emergency.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import io.moj.motion.emergency.BR;
import io.moj.motion.emergency.R;
import io.moj.motion.emergency.view.fragment.svl.SVLViewModel;

public class FragmentSvlBindingImpl extends FragmentSvlBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: the root at 0, textView3 at 1, the toolbar include at 2, and the id-only views at
    // 3 to 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The include sits directly under the root (index 0), so its binding is placed in slot 2 of
    // the array.
    sIncludes.setIncludes(0, new String[]{"toolbar_data_binding"}, new int[]{2}, new int[]{R.layout.toolbar_data_binding});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView2, 3);
    sViewsWithIds.put(R.id.call_911, 4);
    sViewsWithIds.put(R.id.call_service, 5);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentSvlBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentSvlBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed slots: 0 for the toolbar binding and 1 for the description field.
    super(bindingComponent, root, 2
        , (Button) bindings[4]
        , (Button) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (ToolbarDataBindingBinding) bindings[2]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textView3.setTag(null);
    // Records this binding as the toolbar binding's container.
    setContainedBinding(this.toolbarInclude);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the full-invalidation bit. It appears in every write mask below (0x1a, 0x10,
      // 0x14).
      mDirtyFlags = 0x10L;
    }
    // The toolbar is invalidated too, so its own bindings rerun along with these.
    toolbarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Bindings are pending if either this binding or the toolbar still has dirty work.
    if (toolbarInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.vehicleName == variableId) {
      setVehicleName((String) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((SVLViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVehicleName(@Nullable String VehicleName) {
    this.mVehicleName = VehicleName;
    synchronized (this) {
      // 0x4 appears only in the 0x14 mask, so a new name refreshes just the toolbar title.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vehicleName);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable SVLViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // 0x8 appears in 0x1a, so the description is reread and its listener moves to the new
      // model's field.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Hands the same owner to the toolbar, which is a separate binding with its own owner.
    this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeToolbarInclude((ToolbarDataBindingBinding) object, fieldId);
      case 1:
        return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolbarInclude(ToolbarDataBindingBinding ToolbarInclude, int fieldId) {
    // Only a whole-object change marks bit 0x1. Returning true asks the base class to schedule a
    // rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelDescription(ObservableField<String> ViewModelDescription,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vehicleName = mVehicleName;
    java.lang.String viewModelDescriptionGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
    io.moj.motion.emergency.view.fragment.svl.SVLViewModel viewModel = mViewModel;

    // 0x1e covers bits 1 to 4. With only the toolbar bit set, no model value is read.
    if ((dirtyFlags & 0x1eL) != 0) {


      if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.description
          viewModelDescription = viewModel.getDescription();
        }
        // A null field, from a missing model or description, unregisters slot 1's previous
        // listener.
        updateRegistration(1, viewModelDescription);


        if (viewModelDescription != null) {
          // read viewModel.description.get()
          viewModelDescriptionGet = viewModelDescription.get();
        }
      }
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // A null description is passed to setText unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, viewModelDescriptionGet);
    }
    if ((dirtyFlags & 0x10L) != 0) {

      // The subtitle is read from resources only on full invalidation, because it does not depend
      // on any variable.
      this.toolbarInclude.setSubtitle(getRoot().getResources().getString(R.string.stolen_vehicle));
    }
    if ((dirtyFlags & 0x14L) != 0) {

      // The vehicle name goes to the toolbar title as stored, null included.
      this.toolbarInclude.setTitle(vehicleName);
    }
    // Runs last so the toolbar applies the title and subtitle just set during this same pass.
    executeBindingsOn(toolbarInclude);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbarInclude
      flag 1 (0x2L): viewModel.description
      flag 2 (0x4L): vehicleName
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/
}
