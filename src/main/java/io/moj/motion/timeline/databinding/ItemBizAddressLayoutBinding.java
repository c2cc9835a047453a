/*
 * Gives typed entry points to the item_biz_address_layout layout; it exposes no view fields and no
 * variables. Every inflate and bind overload reaches ViewDataBinding with that layout id. The
 * default component is used when none is passed.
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
 * Binding for item_biz_address_layout: trip addresses of a business row. It declares no variables.
 */
public abstract class ItemBizAddressLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount is handed straight to ViewDataBinding as the number of observed slots.
   */
  protected ItemBizAddressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBizAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root is not added
    // to it.
    return ViewDataBinding.<ItemBizAddressLayoutBinding>inflateInternal(inflater, R.layout.item_biz_address_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBizAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's root has no parent layout params until it is added.
    return ViewDataBinding.<ItemBizAddressLayoutBinding>inflateInternal(inflater, R.layout.item_biz_address_layout, null, false, component);
  }

  public static ItemBizAddressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemBizAddressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated item_biz_address_layout; the result is cast to
    // this type.
    return (ItemBizAddressLayoutBinding)bind(component, view, R.layout.item_biz_address_layout);
  }
}
