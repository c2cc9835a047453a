/*
 * Gives typed entry points to the fragment_trip_time_address_new layout, which exposes no view
 * fields and no variables here, so the binding serves only for its root. Every inflate and bind
 * overload reaches ViewDataBinding with that layout id. The default component is used when none is
 * passed.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.R;

/**
 * Binding for fragment_trip_time_address_new: trip time and address screen. It declares no variables.
 */
public abstract class FragmentTripTimeAddressNewBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed straight through; the subclass gives 0 because it observes nothing.
   */
  protected FragmentTripTimeAddressNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTripTimeAddressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripTimeAddressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated root is returned without being added to root.
    return ViewDataBinding.<FragmentTripTimeAddressNewBinding>inflateInternal(inflater, R.layout.fragment_trip_time_address_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripTimeAddressNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripTimeAddressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout params.
    return ViewDataBinding.<FragmentTripTimeAddressNewBinding>inflateInternal(inflater, R.layout.fragment_trip_time_address_new, null, false, component);
  }

  public static FragmentTripTimeAddressNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTripTimeAddressNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated fragment_trip_time_address_new; the result is
    // cast to this type.
    return (FragmentTripTimeAddressNewBinding)bind(component, view, R.layout.fragment_trip_time_address_new);
  }
}
