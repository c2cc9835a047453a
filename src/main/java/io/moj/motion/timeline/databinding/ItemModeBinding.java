/*
 * Typed holder for the item_mode layout, which exposes no child views and no variables, so a
 * caller gets only the root through getRoot. Each static factory passes the item_mode layout id to
 * ViewDataBinding, which builds the concrete subclass. The variants without a component use
 * DataBindingUtil's default one.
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
 * Binding for item_mode: a mode row. It declares no variables.
 */
public abstract class ItemModeBinding extends ViewDataBinding {
  /**
   * There are no child views to pass along; the subclass supplies the local field count, which is
   * zero for this layout.
   */
  protected ItemModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout params, and the inflated root is added to it only
    // if attachToRoot is true.
    return ViewDataBinding.<ItemModeBinding>inflateInternal(inflater, R.layout.item_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a ViewGroup itself.
    return ViewDataBinding.<ItemModeBinding>inflateInternal(inflater, R.layout.item_mode, null, false, component);
  }

  public static ItemModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created, so view must be the root of an
    // item_mode layout for the cast to hold.
    return (ItemModeBinding)bind(component, view, R.layout.item_mode);
  }
}
