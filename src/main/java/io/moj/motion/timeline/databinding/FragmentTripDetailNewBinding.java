/*
 * Exposes the trip detail layout's views that have ids, plus the included trip-details binding, as
 * final fields, and holds the vm variable that the subclass binds. The static inflate and bind
 * overloads are the entry points: each reaches ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_trip_detail_new. When no component is given, they use the default one from
 * DataBindingUtil. The data binding library then supplies the concrete subclass, so callers never
 * construct it directly.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.util.InfractionsGroupNew;
import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for fragment_trip_detail_new: the trip map with its infractions, the trip details and the road score link.
 */
public abstract class FragmentTripDetailNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerMap;

  @NonNull
  public final LinearLayout containerRoadscoreCalculation;

  @NonNull
  public final InfractionsGroupNew igInfractions;

  @NonNull
  public final ImageView ivMinimizeMap;

  @NonNull
  public final LinearLayout tripDetailsGroup;

  @NonNull
  public final ProgressBar tripDetailsProgress;

  @NonNull
  public final TextView tvTouchMapToPan;

  /**
   * Child binding for the included trip details layout; the subclass passes vm down to it and runs
   * its bindings in the same pass as its own.
   */
  @NonNull
  public final ViewTripDetailsNewBinding viewTripDetails;

  @Bindable
  protected TimelineDetailsViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the view arguments
   * arrive already looked up by position from the inflated hierarchy.
   */
  protected FragmentTripDetailNewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout containerMap, LinearLayout containerRoadscoreCalculation, InfractionsGroupNew igInfractions, ImageView ivMinimizeMap, LinearLayout tripDetailsGroup, ProgressBar tripDetailsProgress, TextView tvTouchMapToPan, ViewTripDetailsNewBinding viewTripDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMap = containerMap;
    this.containerRoadscoreCalculation = containerRoadscoreCalculation;
    this.igInfractions = igInfractions;
    this.ivMinimizeMap = ivMinimizeMap;
    this.tripDetailsGroup = tripDetailsGroup;
    this.tripDetailsProgress = tripDetailsProgress;
    this.tvTouchMapToPan = tvTouchMapToPan;
    this.viewTripDetails = viewTripDetails;
  }

  /**
   * Implemented by the subclass, which stores the value in mVm, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable TimelineDetailsViewModel vm);

  @Nullable
  public TimelineDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTripDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a component registered through DataBindingUtil
    // applies here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root view is not
    // added to it.
    return ViewDataBinding.<FragmentTripDetailNewBinding>inflateInternal(inflater, R.layout.fragment_trip_detail_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view carries no parent layout params until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentTripDetailNewBinding>inflateInternal(inflater, R.layout.fragment_trip_detail_new, null, false, component);
  }

  public static FragmentTripDetailNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTripDetailNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated fragment_trip_detail_new; the looked-up binding
    // is cast to this type.
    return (FragmentTripDetailNewBinding)bind(component, view, R.layout.fragment_trip_detail_new);
  }
}
