/*
 * Declares the icon and title views and the item variable for one trip event row. Static factories
 * either inflate item_biz_event or attach to an existing view, and each returns the concrete
 * subclass. That subclass supplies setItem and the rebind logic that writes the two views.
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

import io.moj.motion.timeline.R;

/**
 * Binding for item_biz_event: one event of a trip, with its icon and title.
 */
public abstract class ItemBizEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final TextView txtEventTitle;

  @Bindable
  protected ItemModel mItem;

  /**
   * ViewDataBinding uses _localFieldCount to size its table of observed fields.
   */
  protected ItemBizEventBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgEvent, TextView txtEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEvent = imgEvent;
    this.txtEventTitle = txtEventTitle;
  }

  public abstract void setItem(@Nullable ItemModel item);

  @Nullable
  public ItemModel getItem() {
    return mItem;
  }

  /**
   * Uses the default DataBindingComponent registered with DataBindingUtil, which may be null.
   */
  @NonNull
  public static ItemBizEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the new view is not added to root, but root can still shape its
    // layout params.
    return ViewDataBinding.<ItemBizEventBinding>inflateInternal(inflater, R.layout.item_biz_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBizEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container supplies layout params for the inflated root.
    return ViewDataBinding.<ItemBizEventBinding>inflateInternal(inflater, R.layout.item_biz_event, null, false, component);
  }

  public static ItemBizEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemBizEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by layout id. The cast assumes view was inflated from item_biz_event.
    return (ItemBizEventBinding)bind(component, view, R.layout.item_biz_event);
  }
}
