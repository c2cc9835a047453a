/*
 * Declares the typed holder for the item_driver_score_no_driver layout. It keeps the four trip
 * text views and the bindable item, and its static factories either inflate the layout or attach
 * to a view that is already inflated. Every factory ends in ViewDataBinding.inflateInternal or
 * bind with this layout's id, which returns the concrete subclass. setItem is left to that
 * subclass, which stores the item and schedules a rebind.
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

import io.moj.motion.base.core.adapterDelegate.ItemModel;

import io.moj.motion.timeline.R;

/**
 * Binding for item_driver_score_no_driver: a completed trip card without a driver score.
 */
public abstract class ItemDriverScoreNoDriverBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtAddressFrom;

  @NonNull
  public final TextView txtAddressTo;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtStartTime;

  /**
   * Backing field for the item variable; the subclass setItem writes it and executeBindings reads
   * it.
   */
  @Bindable
  protected ItemModel mItem;

  /**
   * The caller supplies the four views already looked up from the inflated layout.
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected ItemDriverScoreNoDriverBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtAddressFrom, TextView txtAddressTo, TextView txtEndTime, TextView txtStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtAddressFrom = txtAddressFrom;
    this.txtAddressTo = txtAddressTo;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
  }

  public abstract void setItem(@Nullable ItemModel item);

  @Nullable
  public ItemModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemDriverScoreNoDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemDriverScoreNoDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout params, and the inflated root is added to it only
    // if attachToRoot is true.
    return ViewDataBinding.<ItemDriverScoreNoDriverBinding>inflateInternal(inflater, R.layout.item_driver_score_no_driver, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDriverScoreNoDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemDriverScoreNoDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a ViewGroup itself.
    return ViewDataBinding.<ItemDriverScoreNoDriverBinding>inflateInternal(inflater, R.layout.item_driver_score_no_driver, null, false, component);
  }

  public static ItemDriverScoreNoDriverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemDriverScoreNoDriverBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build, so view must be the root
    // of an item_driver_score_no_driver layout for the cast to hold.
    return (ItemDriverScoreNoDriverBinding)bind(component, view, R.layout.item_driver_score_no_driver);
  }
}
