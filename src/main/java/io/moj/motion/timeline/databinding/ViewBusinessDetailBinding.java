/*
 * Creates bindings for the view_business_detail layout, either by inflating it or by attaching to
 * a view that is already inflated. Every inflate overload ends in ViewDataBinding.inflateInternal
 * and every bind overload ends in ViewDataBinding.bind, each given R.layout.view_business_detail.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(), which is null
 * unless one was set.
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
 * Binding for view_business_detail: business detail of a trip. It declares no variables.
 */
public abstract class ViewBusinessDetailBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields the concrete binding tracks;
   * ViewBusinessDetailBindingImpl passes 0.
   */
  protected ViewBusinessDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the inflated layout is added to root; a null root leaves it unattached.
   */
  @NonNull
  public static ViewBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBusinessDetailBinding>inflateInternal(inflater, R.layout.view_business_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a parent and is not
   * attached.
   */
  @NonNull
  public static ViewBusinessDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBusinessDetailBinding>inflateInternal(inflater, R.layout.view_business_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated view_business_detail layout; the result is cast to this
   * type.
   */
  public static ViewBusinessDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewBusinessDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBusinessDetailBinding)bind(component, view, R.layout.view_business_detail);
  }
}
