/*
 * Gives typed access to the views of the fragment_service_request layout and to its
 * ServiceRequestViewModel variable. The static inflate and bind methods all end in ViewDataBinding
 * with this layout's resource id fixed, and return the FragmentServiceRequestBindingImpl that
 * DataBinderMapperImpl builds for that layout; setViewModel is left to that subclass, while
 * getViewModel reads mViewModel.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import io.moj.motion.emergency.view.fragment.service.request.ServiceRequestViewModel;

import io.moj.motion.emergency.R;

/**
 * Binding for fragment_service_request: the countdown, progress and car location of an emergency service request.
 */
public abstract class FragmentServiceRequestBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView carInfo;

  @NonNull
  public final CardView carLocationCard;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView info;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView seconds;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space topSpace;

  @Bindable
  protected ServiceRequestViewModel mViewModel;

  /**
   * The subclass passes each view in after looking it up in the inflated layout; _localFieldCount
   * tells the base class how many observable values that subclass watches.
   */
  protected FragmentServiceRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton cancelButton, TextView carInfo, CardView carLocationCard, CardView cardInfo, ImageView closeIcon, Group group, TextView info, ProgressBar progressBar, TextView seconds, TextView timer, TextView title, Space topSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view fields are final and set only here, so each stays the same view object for the life
    // of the binding.
    this.cancelButton = cancelButton;
    this.carInfo = carInfo;
    this.carLocationCard = carLocationCard;
    this.cardInfo = cardInfo;
    this.closeIcon = closeIcon;
    this.group = group;
    this.info = info;
    this.progressBar = progressBar;
    this.seconds = seconds;
    this.timer = timer;
    this.title = title;
    this.topSpace = topSpace;
  }

  public abstract void setViewModel(@Nullable ServiceRequestViewModel viewModel);

  @Nullable
  public ServiceRequestViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false the view is returned unattached
   * and root only supplies layout parameters.
   */
  @NonNull
  public static FragmentServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate variant ends here or in the two-argument form below, with the layout id fixed
    // to fragment_service_request.
    return ViewDataBinding.<FragmentServiceRequestBinding>inflateInternal(inflater, R.layout.fragment_service_request, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated view is not attached and takes no layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentServiceRequestBinding>inflateInternal(inflater, R.layout.fragment_service_request, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_service_request, using the default component.
   */
  public static FragmentServiceRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentServiceRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's root tag matches this layout; for another tag
    // DataBinderMapperImpl throws IllegalArgumentException.
    return (FragmentServiceRequestBinding)bind(component, view, R.layout.fragment_service_request);
  }
}
