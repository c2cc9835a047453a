/*
 * Declares the data binding type for the service list item layout. It exposes the image, the title
 * and the inner ConstraintLayout, plus a bindable Regular item. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout's id, which returns
 * an instance of the implementing subclass. The overloads without a component argument pass
 * DataBindingUtil's default component. Storing the item and updating the views is left to the
 * subclass's setItem.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem;

@SuppressWarnings("unchecked")
public abstract class ServiceListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView serviceImage;

  @NonNull
  public final TextView serviceTitle;

  /**
   * The last item given to setItem, or null before one is set; the implementation reads it when it
   * refreshes the views.
   */
  @Bindable
  protected ServiceListItem.Regular mItem;

  protected ServiceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView serviceImage, TextView serviceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.serviceImage = serviceImage;
    this.serviceTitle = serviceTitle;
  }

  /**
   * The implementation stores the item in mItem and marks the bindings dirty; getItem only returns
   * the stored field.
   */
  public abstract void setItem(@Nullable ServiceListItem.Regular item);

  @Nullable
  public ServiceListItem.Regular getItem() {
    return mItem;
  }

  @NonNull
  public static ServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view binding classes, this passes attachToRoot straight through to inflation, so
    // with true the new view is added to root while it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ServiceListItemBinding>inflateInternal(inflater, R.layout.service_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ServiceListItemBinding>inflateInternal(inflater, R.layout.service_list_item, null, false, component);
  }

  @NonNull
  public static ServiceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class registered for this layout id. The cast assumes the
    // view was inflated from service_list_item.
    return (ServiceListItemBinding)bind(component, view, R.layout.service_list_item);
  }
}
