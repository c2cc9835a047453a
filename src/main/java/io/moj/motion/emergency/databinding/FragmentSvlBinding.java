/*
 * Declares the typed views and bindable variables for the fragment_svl layout: two buttons, two
 * text views, the included toolbar binding, a vehicle name and an SVLViewModel. Subclasses
 * implement the two setters and must store into the protected fields that the getters return.
 * Every static inflate and bind helper resolves to R.layout.fragment_svl. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package io.moj.motion.emergency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.R;
import io.moj.motion.emergency.view.fragment.svl.SVLViewModel;

public abstract class FragmentSvlBinding extends ViewDataBinding {

  @NonNull
  public final Button call911;

  @NonNull
  public final Button callService;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ToolbarDataBindingBinding toolbarInclude;

  @Bindable
  protected String mVehicleName;

  @Bindable
  protected SVLViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass registers. The view fields are
   * final and assigned only here.
   */
  protected FragmentSvlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button call911, Button callService, TextView textView2, TextView textView3,
      ToolbarDataBindingBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.call911 = call911;
    this.callService = callService;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.toolbarInclude = toolbarInclude;
  }

  public abstract void setVehicleName(@Nullable String vehicleName);

  @Nullable
  public String getVehicleName() {
    return mVehicleName;
  }

  public abstract void setViewModel(@Nullable SVLViewModel viewModel);

  @Nullable
  public SVLViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this equivalent to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSvlBinding) ViewDataBinding.<FragmentSvlBinding>inflateInternal(inflater, R.layout.fragment_svl, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSvlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the caller to add the returned view to a
    // container.
    return (FragmentSvlBinding) ViewDataBinding.<FragmentSvlBinding>inflateInternal(inflater, R.layout.fragment_svl, null, false, component);
  }

  public static FragmentSvlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSvlBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated. The cast assumes that view's layout is
    // fragment_svl.
    return (FragmentSvlBinding)bind(component, view, R.layout.fragment_svl);
  }
}
