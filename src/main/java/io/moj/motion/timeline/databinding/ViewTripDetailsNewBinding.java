/*
 * Gives typed access to the seven text rows of the trip details layout and to the
 * TimelineDetailsViewModel bound to them. Callers get an instance from an inflate overload, which
 * builds the views from R.layout.view_trip_details_new, or from bind, which wraps views already
 * built from that layout. A subclass such as ViewTripDetailsNewBindingImpl fills the view fields
 * through the constructor and implements setVm. The fields are final and set once, so each stays
 * tied to the same view for the binding's whole life, while the view model can be swapped at any
 * time through setVm and read back with getVm.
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

import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for view_trip_details_new: date, times, addresses and driver score of a trip.
 */
public abstract class ViewTripDetailsNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDriverScoreLabel;

  @NonNull
  public final TextView txtDriverScoreValue;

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
   * Holds the model last passed to setVm; getVm returns it as is, and it stays null until a model
   * is set.
   */
  @Bindable
  protected TimelineDetailsViewModel mVm;

  /**
   * Stores each row's view exactly as given; the subclass passes them in this parameter order, so
   * swapping two arguments would quietly bind one row's text into another.
   */
  protected ViewTripDetailsNewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtDriverScoreLabel, TextView txtDriverScoreValue, TextView txtEndAddress, TextView txtEndTime, TextView txtStartAddress, TextView txtStartTime, TextView txtTripDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDriverScoreLabel = txtDriverScoreLabel;
    this.txtDriverScoreValue = txtDriverScoreValue;
    this.txtEndAddress = txtEndAddress;
    this.txtEndTime = txtEndTime;
    this.txtStartAddress = txtStartAddress;
    this.txtStartTime = txtStartTime;
    this.txtTripDate = txtTripDate;
  }

  public abstract void setVm(@Nullable TimelineDetailsViewModel vm);

  @Nullable
  public TimelineDetailsViewModel getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot true the inflated layout is added
   * to root straight away.
   */
  @NonNull
  public static ViewTripDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTripDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTripDetailsNewBinding>inflateInternal(inflater, R.layout.view_trip_details_new, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTripDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTripDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root's layout params are not resolved against a container, and the caller
    // must attach the returned view itself.
    return ViewDataBinding.<ViewTripDetailsNewBinding>inflateInternal(inflater, R.layout.view_trip_details_new, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_trip_details_new, using the default component like the
   * inflate overloads.
   */
  public static ViewTripDetailsNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewTripDetailsNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewTripDetailsNewBinding)bind(component, view, R.layout.view_trip_details_new);
  }
}
