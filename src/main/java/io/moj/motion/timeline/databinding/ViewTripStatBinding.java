/*
 * Gives typed access to the view_trip_stat layout, which has no view fields and no variables to
 * set. inflate builds the views from that layout and bind wraps views already built from it. The
 * overloads without a component argument pass DataBindingUtil's default component to their
 * deprecated twins, and all of them end in inflateInternal or the base class bind with
 * R.layout.view_trip_stat.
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
 * Binding for view_trip_stat: trip statistic. It declares no variables.
 */
public abstract class ViewTripStatBinding extends ViewDataBinding {
  /**
   * No views are stored here; the observed field count is supplied by the subclass and passed
   * straight to the base class.
   */
  protected ViewTripStatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewTripStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout joins root immediately; otherwise the caller adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTripStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTripStatBinding>inflateInternal(inflater, R.layout.view_trip_stat, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTripStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTripStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the view is unattached and its layout params are left
    // unresolved.
    return ViewDataBinding.<ViewTripStatBinding>inflateInternal(inflater, R.layout.view_trip_stat, null, false, component);
  }

  /**
   * Binds an existing view_trip_stat view using the default component.
   */
  public static ViewTripStatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewTripStatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewTripStatBinding)bind(component, view, R.layout.view_trip_stat);
  }
}
