/*
 * Declares the two views of the item_trip_map layout, a ConstraintLayout overlay and a Google Maps
 * MapView, with no bindable variables. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view. Overloads without a component
 * pass DataBindingUtil's default component. Because no data is bound, callers work with clOverlay
 * and mapView directly.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import io.moj.motion.timeline.R;

/**
 * Binding for item_trip_map: a map preview under an overlay that hides it until the route is drawn.
 */
public abstract class ItemTripMapBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOverlay;

  /**
   * A MapView needs its host to forward lifecycle calls such as onCreate, onResume and onDestroy;
   * this class makes none of them.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Both views come from the subclass, which passes the overlay from index 2 and the map from
   * index 1.
   */
  protected ItemTripMapBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clOverlay, MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clOverlay = clOverlay;
    this.mapView = mapView;
  }

  @NonNull
  public static ItemTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTripMapBinding>inflateInternal(inflater, R.layout.item_trip_map, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTripMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ItemTripMapBinding>inflateInternal(inflater, R.layout.item_trip_map, null, false, component);
  }

  public static ItemTripMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemTripMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_trip_map.
    return (ItemTripMapBinding)bind(component, view, R.layout.item_trip_map);
  }
}
