/*
 * Declares the item_biz_tag_mode binding: public final fields for the two text inputs, the four
 * time and address texts and the two included child bindings. It also holds four bindable
 * variables: item, item position, state listener and view model. Their setters are abstract so the
 * Impl can flag each change and schedule a rebind, while the getters only read the protected
 * fields, so they show the last setter call even before the rebind runs. The static inflate and
 * bind overloads reach inflateInternal or bind with R.layout.item_biz_tag_mode, filling in the
 * default component when none is given.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for item_biz_tag_mode: a completed trip card in tag view, with its tags, purpose and notes.
 */
public abstract class ItemBizTagModeBinding extends ViewDataBinding {
  @NonNull
  public final EditText addNotesEditText;

  /**
   * Child binding for the included biz_expensing_types layout; the Impl forwards item, position
   * and view model to it.
   */
  @NonNull
  public final BizExpensingTypesBinding bizTags;

  /**
   * Child binding for the included mode icons container; the Impl forwards item, position and
   * state listener to it.
   */
  @NonNull
  public final ViewContainerBizExpensingModeIconsBinding modeIcons;

  @NonNull
  public final EditText purposeEditText;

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

  @Bindable
  protected Integer mItemPosition;

  @Bindable
  protected OnItemStateChangedListener mItemStateListener;

  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * The Impl passes 2 as _localFieldCount, one observed slot for each included child binding.
   */
  protected ItemBizTagModeBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText addNotesEditText, BizExpensingTypesBinding bizTags, ViewContainerBizExpensingModeIconsBinding modeIcons, EditText purposeEditText, TextView txtAddressFrom, TextView txtAddressTo, TextView txtEndTime, TextView txtStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNotesEditText = addNotesEditText;
    this.bizTags = bizTags;
    this.modeIcons = modeIcons;
    this.purposeEditText = purposeEditText;
    this.txtAddressFrom = txtAddressFrom;
    this.txtAddressTo = txtAddressTo;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
  }

  /**
   * Abstract so the Impl can raise its dirty bit and request a rebind; assigning mItem directly
   * would not redraw anything.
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
  public static ItemBizTagModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizTagModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the parent for layout params; the view is added to it only when attachToRoot
    // is true.
    return ViewDataBinding.<ItemBizTagModeBinding>inflateInternal(inflater, R.layout.item_biz_tag_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBizTagModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizTagModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout params until it is added
    // elsewhere.
    return ViewDataBinding.<ItemBizTagModeBinding>inflateInternal(inflater, R.layout.item_biz_tag_mode, null, false, component);
  }

  public static ItemBizTagModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemBizTagModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_biz_tag_mode, since bind looks up the binding class
    // registered for that layout id.
    return (ItemBizTagModeBinding)bind(component, view, R.layout.item_biz_tag_mode);
  }
}
