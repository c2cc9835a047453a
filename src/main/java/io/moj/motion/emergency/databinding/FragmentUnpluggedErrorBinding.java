/*
 * Declares the typed views for the fragment_unplugged_error layout: an image view, two text views
 * and the included toolbar binding, plus one bindable vehicle name. A subclass implements
 * setVehicleName and must store into mVehicleName for getVehicleName to return it. Every static
 * inflate and bind helper resolves to R.layout.fragment_unplugged_error. Overloads without a
 * component use DataBindingUtil's default one.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.R;

public abstract class FragmentUnpluggedErrorBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final TextView lastConnected;

  @NonNull
  public final TextView todoRecommendations3;

  @NonNull
  public final ToolbarDataBindingBinding toolbarInclude;

  @Bindable
  protected String mVehicleName;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed slots. Each view field is
   * final and set only here.
   */
  protected FragmentUnpluggedErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView errorIcon, TextView lastConnected,
      TextView todoRecommendations3, ToolbarDataBindingBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorIcon = errorIcon;
    this.lastConnected = lastConnected;
    this.todoRecommendations3 = todoRecommendations3;
    this.toolbarInclude = toolbarInclude;
  }

  public abstract void setVehicleName(@Nullable String vehicleName);

  @Nullable
  public String getVehicleName() {
    return mVehicleName;
  }

  @NonNull
  public static FragmentUnpluggedErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this the same as the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnpluggedErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentUnpluggedErrorBinding) ViewDataBinding.<FragmentUnpluggedErrorBinding>inflateInternal(inflater, R.layout.fragment_unplugged_error, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnpluggedErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnpluggedErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached view that the caller must add to a
    // container.
    return (FragmentUnpluggedErrorBinding) ViewDataBinding.<FragmentUnpluggedErrorBinding>inflateInternal(inflater, R.layout.fragment_unplugged_error, null, false, component);
  }

  public static FragmentUnpluggedErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnpluggedErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view. The cast assumes the view was built from
    // fragment_unplugged_error.
    return (FragmentUnpluggedErrorBinding)bind(component, view, R.layout.fragment_unplugged_error);
  }
}
