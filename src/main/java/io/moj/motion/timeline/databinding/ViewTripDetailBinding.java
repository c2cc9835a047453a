/*
 * Abstract base of the view_trip_detail binding. It holds the trip date, the start and end times,
 * the start and end addresses, the address container and a TimelineDetailsViewModel variable whose
 * setter the implementation supplies. inflate routes to inflateInternal with the layout id, and
 * bind casts the binding for an existing view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for view_trip_detail: the date, times and addresses of a trip.
 */
public abstract class ViewTripDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerAddresses;

  @NonNull
  public final TextView txtEndAddress;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtStartAddress;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTripDate;

  /**
   * Null until setVm runs. The implementation reads the trip LiveData from it.
   */
  @Bindable
  protected TimelineDetailsViewModel mVm;

  /**
   * The view parameters are ordered alphabetically by field name, not in layout order. The
   * implementation passes its slots to match: txtTripDate comes last here but is slot 1 there.
   */
  protected ViewTripDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerAddresses, TextView txtEndAddress, TextView txtEndTime, TextView txtStartAddress, TextView txtStartTime, TextView txtTripDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerAddresses = containerAddresses;
    this.txtEndAddress = txtEndAddress;
    this.txtEndTime = txtEndTime;
    this.txtStartAddress = txtStartAddress;
    this.txtStartTime = txtStartTime;
    this.txtTripDate = txtTripDate;
  }

  /**
   * The implementation stores vm, sets its dirty flag, notifies listeners and requests a rebind.
   */
  public abstract void setVm(@Nullable TimelineDetailsViewModel vm);

  @Nullable
  public TimelineDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated layout is added to it.
    return ViewDataBinding.<ViewTripDetailBinding>inflateInternal(inflater, R.layout.view_trip_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ViewTripDetailBinding>inflateInternal(inflater, R.layout.view_trip_detail, null, false, component);
  }

  public static ViewTripDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewTripDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from view_trip_detail for this cast to hold.
    return (ViewTripDetailBinding)bind(component, view, R.layout.view_trip_detail);
  }
}
