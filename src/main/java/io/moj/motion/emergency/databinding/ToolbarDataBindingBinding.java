/*
 * Gives typed access to the toolbar and its FrameLayout in toolbar_data_binding, and keeps the
 * title and subtitle variables as @Bindable fields. Its inflate and bind methods fix this layout's
 * resource id, and the setters are left to the subclass, which writes the values into the toolbar.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.R;

/**
 * Binding for toolbar_data_binding: a toolbar whose title and subtitle are binding variables.
 */
public abstract class ToolbarDataBindingBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarLayout;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mTitle;

  /**
   * The subclass passes both views in after looking them up, and they stay the same objects for
   * the life of the binding.
   */
  protected ToolbarDataBindingBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, FrameLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * The subclass stores the value and schedules a rebind; getSubtitle only returns the stored
   * field.
   */
  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ToolbarDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ToolbarDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarDataBindingBinding>inflateInternal(inflater, R.layout.toolbar_data_binding, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ToolbarDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view comes back unattached.
    return ViewDataBinding.<ToolbarDataBindingBinding>inflateInternal(inflater, R.layout.toolbar_data_binding, null, false, component);
  }

  public static ToolbarDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ToolbarDataBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose root tag is "layout/toolbar_data_binding_0";
    // DataBinderMapperImpl refuses other tags with IllegalArgumentException.
    return (ToolbarDataBindingBinding)bind(component, view, R.layout.toolbar_data_binding);
  }
}
