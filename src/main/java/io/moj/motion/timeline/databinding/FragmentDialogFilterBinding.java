/*
 * Abstract binding for fragment_dialog_filter. It holds five views: apply and cancel buttons,
 * start-date and end-date texts, and a title. With no bindable fields, its only entry points are
 * the static inflate and bind factories, which pass R.layout.fragment_dialog_filter to
 * ViewDataBinding.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.R;

/**
 * Binding for fragment_dialog_filter: the date range dialog of the old timeline. It declares no variables.
 */
public abstract class FragmentDialogFilterBinding extends ViewDataBinding {
  /**
   * The five view fields are set once by the constructor and never reassigned.
   */
  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView txtEndDate;

  @NonNull
  public final TextView txtStartDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Views arrive in alphabetical field order, not layout order. FragmentDialogFilterBindingImpl
   * maps slots 5, 4, 3, 2 and 1 onto them.
   */
  protected FragmentDialogFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnApply, Button btnCancel, TextView txtEndDate, TextView txtStartDate, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root nothing is attached, whatever attachToRoot says.
    return ViewDataBinding.<FragmentDialogFilterBinding>inflateInternal(inflater, R.layout.fragment_dialog_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentDialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching, so the caller must add the returned root view.
    return ViewDataBinding.<FragmentDialogFilterBinding>inflateInternal(inflater, R.layout.fragment_dialog_filter, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_dialog_filter instead of inflating a new one.
   */
  public static FragmentDialogFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentDialogFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the mapper builds for the view.
    return (FragmentDialogFilterBinding)bind(component, view, R.layout.fragment_dialog_filter);
  }
}
