/*
 * Gives typed access to the view_container_biz_expensing_mode_icons layout. It exposes its three
 * mode ImageViews and three bindable variables: item, itemPosition and itemStateListener. The
 * setters are abstract, so the concrete binding can mark which views need rebinding. The getters
 * return the last value set, or null before any set. The static inflate and bind overloads route
 * to ViewDataBinding with this layout id and use DataBindingUtil's default component when none is
 * given.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener;

import io.moj.motion.timeline.R;

/**
 * Binding for view_container_biz_expensing_mode_icons: the three icons that switch a trip card between its event, map and tag views.
 */
public abstract class ViewContainerBizExpensingModeIconsBinding extends ViewDataBinding {
  /**
   * Taken from the layout by id and passed in by the concrete binding's constructor.
   */
  @NonNull
  public final ImageView imgEventsMode;

  @NonNull
  public final ImageView imgMapMode;

  @NonNull
  public final ImageView imgTagMode;

  /**
   * The trip item the three icons are drawn from; icons are drawn only while it is non-null.
   */
  @Bindable
  protected ItemModel mItem;

  /**
   * Position handed to the listener when an icon is tapped; while it is null, taps are ignored.
   */
  @Bindable
  protected Integer mItemPosition;

  /**
   * Receives each tap as a position and a view name; while it is null, taps are ignored.
   */
  @Bindable
  protected OnItemStateChangedListener mItemStateListener;

  protected ViewContainerBizExpensingModeIconsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgEventsMode, ImageView imgMapMode, ImageView imgTagMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEventsMode = imgEventsMode;
    this.imgMapMode = imgMapMode;
    this.imgTagMode = imgTagMode;
  }

  /**
   * Implementations store the value and mark item dirty; assigning mItem alone does not redraw the
   * icons.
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
   * A null root with attachToRoot true leaves the inflated layout unattached.
   */
  @NonNull
  public static ViewContainerBizExpensingModeIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewContainerBizExpensingModeIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewContainerBizExpensingModeIconsBinding>inflateInternal(inflater, R.layout.view_container_biz_expensing_mode_icons, root, attachToRoot, component);
  }

  @NonNull
  public static ViewContainerBizExpensingModeIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewContainerBizExpensingModeIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewContainerBizExpensingModeIconsBinding>inflateInternal(inflater, R.layout.view_container_biz_expensing_mode_icons, null, false, component);
  }

  /**
   * view must be the root of this layout, since the three icons are found by their ids.
   */
  public static ViewContainerBizExpensingModeIconsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewContainerBizExpensingModeIconsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewContainerBizExpensingModeIconsBinding)bind(component, view, R.layout.view_container_biz_expensing_mode_icons);
  }
}
