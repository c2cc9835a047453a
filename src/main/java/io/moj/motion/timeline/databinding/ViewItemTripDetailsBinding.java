/*
 * Abstract base of the binding for view_item_trip_details. The layout has no variables and no
 * named views, so the binding carries only the root. The inflate overloads reach inflateInternal
 * with the layout id, and the bind overloads cast the binding found for an existing view.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Binding for view_item_trip_details: trip details row. It declares no variables.
 */
public abstract class ViewItemTripDetailsBinding extends ViewDataBinding {
  /**
   * Takes only the root and the observable field count. With no views to hold, all state lives in
   * ViewDataBinding.
   */
  protected ViewItemTripDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewItemTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewItemTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root. Otherwise root, when it is not null, only
    // supplies layout params.
    return ViewDataBinding.<ViewItemTripDetailsBinding>inflateInternal(inflater, R.layout.view_item_trip_details, root, attachToRoot, component);
  }

  @NonNull
  public static ViewItemTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewItemTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the caller has to attach getRoot() itself.
    return ViewDataBinding.<ViewItemTripDetailsBinding>inflateInternal(inflater, R.layout.view_item_trip_details, null, false, component);
  }

  public static ViewItemTripDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewItemTripDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from view_item_trip_details for this cast to hold.
    return (ViewItemTripDetailsBinding)bind(component, view, R.layout.view_item_trip_details);
  }
}
