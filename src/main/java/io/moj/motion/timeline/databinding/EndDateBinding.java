/*
 * Abstract binding for end_date. It holds one subtitle TextView and a TimelineHomeViewModel
 * variable. Its static inflate and bind factories create or wrap the views of R.layout.end_date.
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
 * Binding for end_date: the end of the timeline filter range.
 */
public abstract class EndDateBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor and never reassigned.
   */
  @NonNull
  public final TextView txtSubtitle;

  /**
   * Null until a subclass's setViewModel stores a value; getViewModel only reads it.
   */
  @Bindable
  protected TimelineHomeViewModel mViewModel;

  protected EndDateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtSubtitle = txtSubtitle;
  }

  public abstract void setViewModel(@Nullable TimelineHomeViewModel viewModel);

  @Nullable
  public TimelineHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static EndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root nothing is attached, whatever attachToRoot says.
    return ViewDataBinding.<EndDateBinding>inflateInternal(inflater, R.layout.end_date, root, attachToRoot, component);
  }

  @NonNull
  public static EndDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static EndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<EndDateBinding>inflateInternal(inflater, R.layout.end_date, null, false, component);
  }

  /**
   * Wraps a view already inflated from end_date instead of inflating a new one.
   */
  public static EndDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static EndDateBinding bind(@NonNull View view, @Nullable Object component) {
    return (EndDateBinding)bind(component, view, R.layout.end_date);
  }
}
