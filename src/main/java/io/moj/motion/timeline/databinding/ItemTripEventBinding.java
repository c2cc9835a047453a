/*
 * Declares the views of the item_trip_event layout: an ImageView and two TextViews, for the time
 * and the title. It also declares bindable item and clickListener fields, which
 * ItemTripEventBindingImpl fills. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view; versions without a component
 * use DataBindingUtil's default component. The getters return the last value passed to the
 * setters, or null before any call.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.view.fragment.EventListClickListener;

import io.moj.motion.timeline.R;

/**
 * Binding for item_trip_event: one event of a trip in the trip event list.
 */
public abstract class ItemTripEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final TextView txtEventTime;

  @NonNull
  public final TextView txtEventTitle;

  /**
   * The subclass draws only TimelineItemModel instances, but its click callback passes on any
   * non-null item.
   */
  @Bindable
  protected ItemModel mItem;

  /**
   * Its OnItemClick receives the item when the root row is tapped.
   */
  @Bindable
  protected EventListClickListener mClickListener;

  /**
   * The view order here is image, time, title. The subclass maps indices 1, 3 and 2 to these.
   */
  protected ItemTripEventBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgEvent, TextView txtEventTime, TextView txtEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEvent = imgEvent;
    this.txtEventTime = txtEventTime;
    this.txtEventTitle = txtEventTitle;
  }

  public abstract void setItem(@Nullable ItemModel item);

  @Nullable
  public ItemModel getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable EventListClickListener clickListener);

  @Nullable
  public EventListClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemTripEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTripEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the returned binding's root is not yet added to root.
    return ViewDataBinding.<ItemTripEventBinding>inflateInternal(inflater, R.layout.item_trip_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTripEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTripEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTripEventBinding>inflateInternal(inflater, R.layout.item_trip_event, null, false, component);
  }

  public static ItemTripEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemTripEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_trip_event.
    return (ItemTripEventBinding)bind(component, view, R.layout.item_trip_event);
  }
}
