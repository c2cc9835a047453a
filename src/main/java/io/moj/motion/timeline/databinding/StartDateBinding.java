/*
 * Declares the start_date layout's subtitle TextView and its bindable TimelineHomeViewModel.
 * StartDateBindingImpl reads that view model to show the filter start timestamp. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal with R.layout.start_date,
 * and bind wraps an existing view. Overloads without a component use DataBindingUtil's default
 * component. getViewModel returns null until setViewModel has run.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for start_date: the start of the timeline filter range.
 */
public abstract class StartDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtSubtitle;

  /**
   * The subclass reads this view model's filter start timestamp and watches that value for
   * changes.
   */
  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * The subclass passes 1 as the local field count, for that watched timestamp.
   */
  protected StartDateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtSubtitle = txtSubtitle;
  }

  public abstract void setViewModel(@Nullable TimelineHomeViewModel viewModel);

  @Nullable
  public TimelineHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StartDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static StartDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StartDateBinding>inflateInternal(inflater, R.layout.start_date, root, attachToRoot, component);
  }

  @NonNull
  public static StartDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static StartDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StartDateBinding>inflateInternal(inflater, R.layout.start_date, null, false, component);
  }

  public static StartDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static StartDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from start_date.
    return (StartDateBinding)bind(component, view, R.layout.start_date);
  }
}
