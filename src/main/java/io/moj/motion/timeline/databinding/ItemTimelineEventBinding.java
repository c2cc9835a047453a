/*
 * Declares the four views of the item_timeline_event layout: an ImageView and three TextViews. It
 * also declares bindable item, vehicle and viewModel fields, which ItemTimelineEventBindingImpl
 * fills through the abstract setters. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_timeline_event, and bind casts the binding
 * found for an already inflated view. The overloads without a component pass DataBindingUtil's
 * default component. The getters only read the fields, so each returns null until its setter has
 * run.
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

import io.moj.java.sdk.model.Vehicle;
import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for item_timeline_event: a timeline entry other than a completed trip, with its icon, title, description and time.
 */
public abstract class ItemTimelineEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * Set through setItem. The subclass reads it in executeBindings and again when the row is
   * tapped.
   */
  @Bindable
  protected ItemModel mItem;

  /**
   * Passed to the description adapter together with the item's timeline entry.
   */
  @Bindable
  protected Vehicle mVehicle;

  /**
   * Receives onItemClick on a tap, but only when both it and the item are non-null.
   */
  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * The views arrive already looked up by index from the layout, so they are stored rather than
   * found by ID.
   */
  protected ItemTimelineEventBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgEvent, TextView txtDesc, TextView txtTime, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEvent = imgEvent;
    this.txtDesc = txtDesc;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  public abstract void setItem(@Nullable ItemModel item);

  @Nullable
  public ItemModel getItem() {
    return mItem;
  }

  public abstract void setVehicle(@Nullable Vehicle vehicle);

  @Nullable
  public Vehicle getVehicle() {
    return mVehicle;
  }

  public abstract void setViewModel(@Nullable TimelineHomeViewModel viewModel);

  @Nullable
  public TimelineHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTimelineEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTimelineEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimelineEventBinding>inflateInternal(inflater, R.layout.item_timeline_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimelineEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTimelineEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is detached and gets no layout parameters from a container.
    return ViewDataBinding.<ItemTimelineEventBinding>inflateInternal(inflater, R.layout.item_timeline_event, null, false, component);
  }

  public static ItemTimelineEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemTimelineEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from item_timeline_event.
    return (ItemTimelineEventBinding)bind(component, view, R.layout.item_timeline_event);
  }
}
