/*
 * Exposes the trip overview layout's views that have ids, a TouchPassthroughScrollView, and the
 * included bindings for trip detail and event detail. It also holds the vm variable that the
 * subclass binds. Every static inflate and bind overload reaches ViewDataBinding with
 * R.layout.fragment_trip_overview. The default component is used when none is passed.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.widget.TouchPassthroughScrollView;
import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for fragment_trip_overview: the trip map, its details and its events.
 */
public abstract class FragmentTripOverviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerMap;

  @NonNull
  public final TouchPassthroughScrollView scrollView;

  @NonNull
  public final ProgressBar tripDetailsProgress;

  @NonNull
  public final TextView txtBehavior;

  /**
   * Child bindings for the included event and trip detail layouts; the subclass forwards vm to
   * both and executes them within its own pass.
   */
  @NonNull
  public final ViewEventDetailBinding viewEvent;

  @NonNull
  public final ViewTripDetailBinding viewTripDetail;

  /**
   * Null until setVm is called; getVm returns it as stored.
   */
  @Bindable
  protected TimelineDetailsViewModel mVm;

  /**
   * The view arguments come from the subclass, already resolved by position from the inflated
   * layout.
   */
  protected FragmentTripOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout containerMap, TouchPassthroughScrollView scrollView, ProgressBar tripDetailsProgress, TextView txtBehavior, ViewEventDetailBinding viewEvent, ViewTripDetailBinding viewTripDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMap = containerMap;
    this.scrollView = scrollView;
    this.tripDetailsProgress = tripDetailsProgress;
    this.txtBehavior = txtBehavior;
    this.viewEvent = viewEvent;
    this.viewTripDetail = viewTripDetail;
  }

  /**
   * Implemented by the subclass, which stores vm, marks it dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable TimelineDetailsViewModel vm);

  @Nullable
  public TimelineDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTripOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when false, root only supplies layout params.
    return ViewDataBinding.<FragmentTripOverviewBinding>inflateInternal(inflater, R.layout.fragment_trip_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent layout params.
    return ViewDataBinding.<FragmentTripOverviewBinding>inflateInternal(inflater, R.layout.fragment_trip_overview, null, false, component);
  }

  public static FragmentTripOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTripOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated fragment_trip_overview; the result is cast to
    // this type.
    return (FragmentTripOverviewBinding)bind(component, view, R.layout.fragment_trip_overview);
  }
}
