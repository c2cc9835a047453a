/*
 * Typed holder for the item_no_biz_map_mode layout. It exposes the event containers, the list, the
 * four trip text views and the included map binding, along with four bindable variables: item, its
 * position, a state-change listener and the home view model. The setters are left to the subclass,
 * which marks each variable dirty and schedules a rebind; the getters here return the last value
 * stored. The static factories all resolve to ViewDataBinding with this layout's id, and they fall
 * back to DataBindingUtil's default component when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for item_no_biz_map_mode: a completed trip with its map preview, times, addresses and a collapsible event list.
 */
public abstract class ItemNoBizMapModeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerEvents;

  @NonNull
  public final LinearLayout eventContainer;

  /**
   * Binding of the included item_trip_map layout. The subclass keeps it in step for invalidateAll,
   * the lifecycle owner and pending-binding checks.
   */
  @NonNull
  public final ItemTripMapBinding mapLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtAddressFrom;

  @NonNull
  public final TextView txtAddressTo;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtStartTime;

  @Bindable
  protected ItemModel mItem;

  /**
   * Boxed Integer, so it stays null until a position is set.
   */
  @Bindable
  protected Integer mItemPosition;

  @Bindable
  protected OnItemStateChangedListener mItemStateListener;

  /**
   * Receives onItemClick when the card is tapped, but only if both it and item are non-null at
   * that moment.
   */
  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * Views are passed in the order of the field list. _localFieldCount counts the watched
   * observables, and the subclass sets it to one for the map binding.
   */
  protected ItemNoBizMapModeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerEvents, LinearLayout eventContainer, ItemTripMapBinding mapLayout, RecyclerView rvList, TextView txtAddressFrom, TextView txtAddressTo, TextView txtEndTime, TextView txtStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerEvents = containerEvents;
    this.eventContainer = eventContainer;
    this.mapLayout = mapLayout;
    this.rvList = rvList;
    this.txtAddressFrom = txtAddressFrom;
    this.txtAddressTo = txtAddressTo;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind, so the views update
   * on the next binding pass rather than during this call.
   */
  public abstract void setItem(@Nullable ItemModel item);

  @Nullable
  public ItemModel getItem() {
    return mItem;
  }

  public abstract void setItemPosition(@Nullable Integer itemPosition);

  @Nullable
  public Integer getItemPosition() {
    return mItemPosition;
  }

  public abstract void setItemStateListener(@Nullable OnItemStateChangedListener itemStateListener);

  @Nullable
  public OnItemStateChangedListener getItemStateListener() {
    return mItemStateListener;
  }

  public abstract void setViewModel(@Nullable TimelineHomeViewModel viewModel);

  @Nullable
  public TimelineHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemNoBizMapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemNoBizMapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout params, and the inflated root is added to it only
    // if attachToRoot is true.
    return ViewDataBinding.<ItemNoBizMapModeBinding>inflateInternal(inflater, R.layout.item_no_biz_map_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoBizMapModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemNoBizMapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a ViewGroup itself.
    return ViewDataBinding.<ItemNoBizMapModeBinding>inflateInternal(inflater, R.layout.item_no_biz_map_mode, null, false, component);
  }

  public static ItemNoBizMapModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemNoBizMapModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created, so view must be the root of an
    // item_no_biz_map_mode layout.
    return (ItemNoBizMapModeBinding)bind(component, view, R.layout.item_no_biz_map_mode);
  }
}
