/*
 * Declares the views and four variables for a completed-trip card shown in map mode: item, list
 * position, item state listener and the timeline home view model. The views include a MapView, the
 * included mode icons binding, times, addresses, a title with its image, an event count and a tag
 * icon. Static factories inflate item_biz_map_mode or attach to an existing view and return the
 * concrete subclass. That subclass implements the setters, the rebind pass and the tap handling.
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

import com.google.android.gms.maps.MapView;
import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for item_biz_map_mode: a completed trip card in map view, with the mode icons, trip times, addresses, event count and business tag toggle.
 */
public abstract class ItemBizMapModeBinding extends ViewDataBinding {
  /**
   * The subclass attaches the tag-toggle click listener to this icon.
   */
  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final ImageView imgTitle;

  /**
   * The shown bindings never write to this MapView; it is exposed for the code that holds the
   * binding.
   */
  @NonNull
  public final MapView mapView;

  /**
   * This is the binding of an included layout, not a view. The subclass registers it as contained,
   * so its changes, pending work and lifecycle owner follow this binding.
   */
  @NonNull
  public final ViewContainerBizExpensingModeIconsBinding modeIcons;

  @NonNull
  public final TextView txtAddressFrom;

  @NonNull
  public final TextView txtAddressTo;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtEventCount;

  @NonNull
  public final TextView txtItemTitle;

  @NonNull
  public final TextView txtStartTime;

  /**
   * This field is read by getItem, by the rebind pass and, at tap time, by the subclass's click
   * handler.
   */
  @Bindable
  protected ItemModel mItem;

  /**
   * The position is boxed so it can be null. The tag tap uses it, and it is also forwarded to
   * modeIcons.
   */
  @Bindable
  protected Integer mItemPosition;

  /**
   * The subclass hands this listener to modeIcons only; this card does not call it.
   */
  @Bindable
  protected OnItemStateChangedListener mItemStateListener;

  /**
   * The tap handlers read this field when a tap arrives. Setting it does not refresh any view.
   */
  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * The parameter order must match the slot casts in the subclass's private constructor.
   */
  protected ItemBizMapModeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgTag, ImageView imgTitle, MapView mapView, ViewContainerBizExpensingModeIconsBinding modeIcons, TextView txtAddressFrom, TextView txtAddressTo, TextView txtEndTime, TextView txtEventCount, TextView txtItemTitle, TextView txtStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgTag = imgTag;
    this.imgTitle = imgTitle;
    this.mapView = mapView;
    this.modeIcons = modeIcons;
    this.txtAddressFrom = txtAddressFrom;
    this.txtAddressTo = txtAddressTo;
    this.txtEndTime = txtEndTime;
    this.txtEventCount = txtEventCount;
    this.txtItemTitle = txtItemTitle;
    this.txtStartTime = txtStartTime;
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind.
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

  /**
   * Implementations store the view model and mark it dirty, but the rebind pass writes nothing for
   * it.
   */
  public abstract void setViewModel(@Nullable TimelineHomeViewModel viewModel);

  @Nullable
  public TimelineHomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which may be null.
   */
  @NonNull
  public static ItemBizMapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizMapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only helps shape the layout params of the new view.
    return ViewDataBinding.<ItemBizMapModeBinding>inflateInternal(inflater, R.layout.item_biz_map_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBizMapModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizMapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<ItemBizMapModeBinding>inflateInternal(inflater, R.layout.item_biz_map_mode, null, false, component);
  }

  public static ItemBizMapModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemBizMapModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id. The cast assumes view came from item_biz_map_mode.
    return (ItemBizMapModeBinding)bind(component, view, R.layout.item_biz_map_mode);
  }
}
