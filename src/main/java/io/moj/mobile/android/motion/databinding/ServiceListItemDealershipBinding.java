/*
 * Declares the data binding type for the dealership list item layout. It holds typed references to
 * the logo, the map, the title, the info text, the star icon, the guideline and the inner
 * ConstraintLayout, plus a bindable Dealership item. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the dealership layout id. The overloads without a
 * component argument pass DataBindingUtil's default component. The implementing subclass supplies
 * setItem and copies the item's fields into the views.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem;

@SuppressWarnings("unchecked")
public abstract class ServiceListItemDealershipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout favDealerView;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * A Google Maps MapView held by reference; the implementation passes it a location preview on
   * each rebind.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView serviceInfo;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final AppCompatImageView starIcon;

  /**
   * Holds whatever setItem last received, which may be null; getItem returns it unchanged.
   */
  @Bindable
  protected ServiceListItem.Dealership mItem;

  protected ServiceListItemDealershipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout favDealerView, AppCompatImageView logo, MapView mapView,
      Guideline middleGuideline, TextView serviceInfo, TextView serviceTitle,
      AppCompatImageView starIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favDealerView = favDealerView;
    this.logo = logo;
    this.mapView = mapView;
    this.middleGuideline = middleGuideline;
    this.serviceInfo = serviceInfo;
    this.serviceTitle = serviceTitle;
    this.starIcon = starIcon;
  }

  /**
   * Implemented by the subclass, which also marks the views dirty so the new item appears on the
   * next pass.
   */
  public abstract void setItem(@Nullable ServiceListItem.Dealership item);

  @Nullable
  public ServiceListItem.Dealership getItem() {
    return mItem;
  }

  @NonNull
  public static ServiceListItemDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through to inflation, so with true the new view is added to root
    // while it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListItemDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ServiceListItemDealershipBinding>inflateInternal(inflater, R.layout.service_list_item_dealership, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceListItemDealershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListItemDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflating with no parent and no attachment, using the given component.
    return ViewDataBinding.<ServiceListItemDealershipBinding>inflateInternal(inflater, R.layout.service_list_item_dealership, null, false, component);
  }

  @NonNull
  public static ServiceListItemDealershipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListItemDealershipBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class by the layout id, so the cast relies on the view
    // having been inflated from service_list_item_dealership.
    return (ServiceListItemDealershipBinding)bind(component, view, R.layout.service_list_item_dealership);
  }
}
