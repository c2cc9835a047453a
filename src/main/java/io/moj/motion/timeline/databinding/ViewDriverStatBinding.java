/*
 * Provides typed factories for the view_driver_stat layout. The inflate overloads call
 * ViewDataBinding.inflateInternal and the bind overloads call ViewDataBinding.bind, both with
 * R.layout.view_driver_stat. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), which is null until one is set.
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
 * Binding for view_driver_stat: a driver statistic, bound from its root views. It declares no variables.
 */
public abstract class ViewDriverStatBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the concrete binding watches.
   */
  protected ViewDriverStatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A true attachToRoot adds the inflated layout to root; with a null root it stays unattached.
   */
  @NonNull
  public static ViewDriverStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewDriverStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDriverStatBinding>inflateInternal(inflater, R.layout.view_driver_stat, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the root gets no parent-based layout params and remains detached.
   */
  @NonNull
  public static ViewDriverStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewDriverStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDriverStatBinding>inflateInternal(inflater, R.layout.view_driver_stat, null, false, component);
  }

  /**
   * view has to be the root of an inflated view_driver_stat layout; the result is cast to this
   * type.
   */
  public static ViewDriverStatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewDriverStatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDriverStatBinding)bind(component, view, R.layout.view_driver_stat);
  }
}
