/*
 * Declares the views and three variables for a completed-trip card shown in event mode: item, its
 * list position and an item state listener. The included mode icons binding, trip times, addresses
 * and an event list are exposed as fields. Static factories inflate item_biz_event_mode or attach
 * to an existing view and return the concrete subclass. That subclass implements the three setters
 * and the rebind pass that fills these views.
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
import androidx.recyclerview.widget.RecyclerView;

import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener;

import io.moj.motion.timeline.R;

/**
 * Binding for item_biz_event_mode: a completed trip card in event view, with the list of its events.
 */
public abstract class ItemBizEventModeBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a view. The subclass registers it as contained,
   * so its changes, pending work and lifecycle owner follow this binding.
   */
  @NonNull
  public final ViewContainerBizExpensingModeIconsBinding modeIcons;

  @NonNull
  public final RecyclerView recyclerTimelineEvents;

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
   * The position is boxed so it can be null before the holder sets it. The subclass forwards it
   * unchanged to modeIcons.
   */
  @Bindable
  protected Integer mItemPosition;

  /**
   * The subclass passes this listener straight on to the included mode icons.
   */
  @Bindable
  protected OnItemStateChangedListener mItemStateListener;

  /**
   * The parameter order must match the slot casts in the subclass's private constructor.
   */
  protected ItemBizEventModeBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewContainerBizExpensingModeIconsBinding modeIcons, RecyclerView recyclerTimelineEvents, TextView txtAddressFrom, TextView txtAddressTo, TextView txtEndTime, TextView txtStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modeIcons = modeIcons;
    this.recyclerTimelineEvents = recyclerTimelineEvents;
    this.txtAddressFrom = txtAddressFrom;
    this.txtAddressTo = txtAddressTo;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind rather than writing views
   * at once.
   */
  public abstract void setItem(@Nullable ItemModel item);

  @Nullable
  public ItemModel getItem() {
    return mItem;
  }

  /**
   * Setting a new position alone re-sends all three values to modeIcons but leaves the text views
   * as they are.
   */
  public abstract void setItemPosition(@Nullable Integer itemPosition);

  @Nullable
  public Integer getItemPosition() {
    return mItemPosition;
  }

  /**
   * Any listener, including null, is handed to modeIcons on the next rebind pass.
   */
  public abstract void setItemStateListener(@Nullable OnItemStateChangedListener itemStateListener);

  @Nullable
  public OnItemStateChangedListener getItemStateListener() {
    return mItemStateListener;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which may be null.
   */
  @NonNull
  public static ItemBizEventModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizEventModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only helps shape the layout params of the new view.
    return ViewDataBinding.<ItemBizEventModeBinding>inflateInternal(inflater, R.layout.item_biz_event_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBizEventModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizEventModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<ItemBizEventModeBinding>inflateInternal(inflater, R.layout.item_biz_event_mode, null, false, component);
  }

  public static ItemBizEventModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemBizEventModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id. The cast assumes view came from item_biz_event_mode.
    return (ItemBizEventModeBinding)bind(component, view, R.layout.item_biz_event_mode);
  }
}
