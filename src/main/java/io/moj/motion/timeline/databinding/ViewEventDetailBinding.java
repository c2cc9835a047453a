/*
 * Abstract base of the view_event_detail binding. It holds the container and RecyclerView found in
 * the layout and a TimelineDetailsViewModel variable, and leaves setVm to the implementation. The
 * inflate overloads all end in inflateInternal with the layout id. The bind overloads cast the
 * binding returned for an already inflated view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for view_event_detail: the list of the events of a trip.
 */
public abstract class ViewEventDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerTripEvents;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  /**
   * This field is only written by setVm in the implementation, so getVm returns null until setVm
   * has run.
   */
  @Bindable
  protected TimelineDetailsViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already cast from the mapped binding slots.
   */
  protected ViewEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerTripEvents, RecyclerView eventsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerTripEvents = containerTripEvents;
    this.eventsRecyclerView = eventsRecyclerView;
  }

  public abstract void setVm(@Nullable TimelineDetailsViewModel vm);

  @Nullable
  public TimelineDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated layout is added to root or only
    // sized against it.
    return ViewDataBinding.<ViewEventDetailBinding>inflateInternal(inflater, R.layout.view_event_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller has to add getRoot() to a view tree
    // itself.
    return ViewDataBinding.<ViewEventDetailBinding>inflateInternal(inflater, R.layout.view_event_detail, null, false, component);
  }

  public static ViewEventDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view_event_detail layout for this cast to hold.
    return (ViewEventDetailBinding)bind(component, view, R.layout.view_event_detail);
  }
}
