/*
 * Declares the trip behaviour layout's typed parts, one text view and the included trip details
 * binding. It also holds the nullable TimelineDetailsViewModel and the inflate and bind factories.
 * Factories without a component take DataBindingUtil's default one and defer to the deprecated
 * overloads, which call ViewDataBinding with R.layout.fragment_trip_behaviour. The subclass fills
 * the final fields once and implements setVm.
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
 * Binding for fragment_trip_behaviour: the driving behaviour of a trip with the link back to its overview.
 */
public abstract class FragmentTripBehaviourBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtOverview;

  /**
   * This is the binding of an include; the views inside it are reached through its own fields.
   */
  @NonNull
  public final ViewTripDetailsNewBinding viewTripDetails;

  /**
   * Bindable, so the setter's notifyPropertyChanged(BR.vm) reaches listeners; it may be null.
   */
  @Bindable
  protected TimelineDetailsViewModel mVm;

  /**
   * The final fields are set once, from the views and child binding the subclass resolved.
   */
  protected FragmentTripBehaviourBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtOverview, ViewTripDetailsNewBinding viewTripDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtOverview = txtOverview;
    this.viewTripDetails = viewTripDetails;
  }

  /**
   * Null is allowed and clears the model.
   */
  public abstract void setVm(@Nullable TimelineDetailsViewModel vm);

  @Nullable
  public TimelineDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTripBehaviourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripBehaviourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripBehaviourBinding>inflateInternal(inflater, R.layout.fragment_trip_behaviour, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripBehaviourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTripBehaviourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTripBehaviourBinding>inflateInternal(inflater, R.layout.fragment_trip_behaviour, null, false, component);
  }

  public static FragmentTripBehaviourBinding bind(@NonNull View view) {
    // The view must be the root of fragment_trip_behaviour.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTripBehaviourBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding's implementation.
    return (FragmentTripBehaviourBinding)bind(component, view, R.layout.fragment_trip_behaviour);
  }
}
