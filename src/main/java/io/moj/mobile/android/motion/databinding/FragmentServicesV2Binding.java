/*
 * Data-binding base for the fragment_services_v2 layout, holding the divider, the services
 * RecyclerView, the included toolbar's own binding and a bindable vehicle name. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with this layout's
 * ID. A subclass such as FragmentServicesV2BindingImpl supplies setVehicleName and the binding
 * logic.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.databinding.ViewHighToolbarBinding;

public abstract class FragmentServicesV2Binding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView servicesList;

  /**
   * The included toolbar is held as its own binding, so its children are reached through this
   * field rather than through a plain View.
   */
  @NonNull
  public final ViewHighToolbarBinding toolbarInclude;

  /**
   * Backing field for the vehicle name variable: getVehicleName reads it directly, and only
   * subclasses write it.
   */
  @Bindable
  protected String mVehicleName;

  protected FragmentServicesV2Binding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View divider, @NonNull RecyclerView servicesList,
      @NonNull ViewHighToolbarBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.servicesList = servicesList;
    this.toolbarInclude = toolbarInclude;
  }

  public abstract void setVehicleName(@Nullable String vehicleName);

  @Nullable
  public String getVehicleName() {
    return mVehicleName;
  }

  @NonNull
  public static FragmentServicesV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil's default component, so callers normally
    // never choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServicesV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_services_v2 and returns the binding made for it.
    // attachToRoot is passed through to the inflater, unlike the manual addView used by the
    // view-binding classes.
    return ViewDataBinding.<FragmentServicesV2Binding>inflateInternal(inflater, R.layout.fragment_services_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServicesV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServicesV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentServicesV2Binding>inflateInternal(inflater, R.layout.fragment_services_v2, null, false, component);
  }

  @NonNull
  public static FragmentServicesV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServicesV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout's ID and narrows the result to this
    // type.
    return (FragmentServicesV2Binding)bind(component, view, R.layout.fragment_services_v2);
  }
}
