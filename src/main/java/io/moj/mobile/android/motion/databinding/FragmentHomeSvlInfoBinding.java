/*
 * Declares the typed view fields of the fragment_home_svl_info layout, including the nested
 * toolbar binding, and the static factories that produce it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in the base
 * class bind. The overloads without a component argument pass DataBindingUtil's default component.
 * The subclass constructor looks the views up and fills these fields; this abstract class only
 * holds them.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;
import io.moj.motion.emergency.databinding.ToolbarDataBindingBinding;

public abstract class FragmentHomeSvlInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TextView svlDescription;

  @NonNull
  public final TextView svlTitle;

  @NonNull
  public final ToolbarDataBindingBinding toolbarInclude;

  /**
   * _localFieldCount tells the base class how many observed fields this binding tracks; the
   * subclass passes 1, for the included toolbar.
   */
  protected FragmentHomeSvlInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainContent, TextView svlDescription, TextView svlTitle,
      ToolbarDataBindingBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
    this.svlDescription = svlDescription;
    this.svlTitle = svlTitle;
    this.toolbarInclude = toolbarInclude;
  }

  @NonNull
  public static FragmentHomeSvlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeSvlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for its root; attachToRoot
    // behaves as in LayoutInflater.
    return ViewDataBinding.<FragmentHomeSvlInfoBinding>inflateInternal(inflater, R.layout.fragment_home_svl_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeSvlInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeSvlInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeSvlInfoBinding>inflateInternal(inflater, R.layout.fragment_home_svl_info, null, false, component);
  }

  public static FragmentHomeSvlInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeSvlInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id so the base class binds the view as this layout.
    return (FragmentHomeSvlInfoBinding)bind(component, view, R.layout.fragment_home_svl_info);
  }
}
