/*
 * Supplies typed factories for the view_driver_score_new layout. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind, each with
 * R.layout.view_driver_score_new. When no component is passed,
 * DataBindingUtil.getDefaultComponent() is used, which is null unless one was set.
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
 * Binding for view_driver_score_new: driver score of a trip. It declares no variables.
 */
public abstract class ViewDriverScoreNewBinding extends ViewDataBinding {
  /**
   * _localFieldCount counts the observable fields the concrete binding tracks;
   * ViewDriverScoreNewBindingImpl passes 0.
   */
  protected ViewDriverScoreNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the inflated layout is added to root; a null root leaves it unattached.
   */
  @NonNull
  public static ViewDriverScoreNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewDriverScoreNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDriverScoreNewBinding>inflateInternal(inflater, R.layout.view_driver_score_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no parent-based layout params and is not attached.
   */
  @NonNull
  public static ViewDriverScoreNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewDriverScoreNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDriverScoreNewBinding>inflateInternal(inflater, R.layout.view_driver_score_new, null, false, component);
  }

  /**
   * view must be the root of an inflated view_driver_score_new layout; the result is cast to this
   * type.
   */
  public static ViewDriverScoreNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewDriverScoreNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDriverScoreNewBinding)bind(component, view, R.layout.view_driver_score_new);
  }
}
