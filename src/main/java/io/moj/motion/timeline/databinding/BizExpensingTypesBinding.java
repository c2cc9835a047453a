/*
 * Abstract binding for biz_expensing_types. It holds the three tag TextViews and the item,
 * position and view-model variables. The static inflate and bind factories create or wrap the
 * layout's views and return the concrete binding. Setters are abstract.
 * BizExpensingTypesBindingImpl stores each value, marks it dirty and schedules a rebind. Getters
 * only read the protected fields, so they return null until a setter runs.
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

import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for biz_expensing_types: the business, commute and private tags of one trip.
 */
public abstract class BizExpensingTypesBinding extends ViewDataBinding {
  /**
   * The three tag views come from the subclass constructor's mapped bindings array and never
   * change afterwards.
   */
  @NonNull
  public final TextView businessTag;

  @NonNull
  public final TextView commuteTag;

  @NonNull
  public final TextView privateTag;

  @Bindable
  protected ItemModel mItem;

  @Bindable
  protected Integer mItemPosition;

  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields tracked; BizExpensingTypesBindingImpl
   * passes 0.
   */
  protected BizExpensingTypesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView businessTag, TextView commuteTag, TextView privateTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessTag = businessTag;
    this.commuteTag = commuteTag;
    this.privateTag = privateTag;
  }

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

  public abstract void setViewModel(@Nullable TimelineHomeViewModel viewModel);

  @Nullable
  public TimelineHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BizExpensingTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BizExpensingTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root nothing is attached, whatever attachToRoot says, following LayoutInflater's
    // rules.
    return ViewDataBinding.<BizExpensingTypesBinding>inflateInternal(inflater, R.layout.biz_expensing_types, root, attachToRoot, component);
  }

  @NonNull
  public static BizExpensingTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BizExpensingTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<BizExpensingTypesBinding>inflateInternal(inflater, R.layout.biz_expensing_types, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static BizExpensingTypesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BizExpensingTypesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding class to build for the view.
    return (BizExpensingTypesBinding)bind(component, view, R.layout.biz_expensing_types);
  }
}
