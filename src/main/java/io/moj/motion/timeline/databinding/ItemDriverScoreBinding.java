/*
 * Declares the item_driver_score binding: public final fields for the DecoView score gauge, the
 * two score texts, the four time and address texts and the included mode icons binding. It also
 * holds four bindable variables: item, item position, state listener and view model. The setters
 * are abstract so the Impl can flag each change and schedule a rebind, while the getters return
 * the protected fields directly. The static inflate and bind overloads reach inflateInternal or
 * bind with R.layout.item_driver_score, using the default component when none is given.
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

import com.hookedonplay.decoviewlib.DecoView;
import io.moj.motion.base.core.adapterDelegate.ItemModel;
import io.moj.motion.timeline.view.adapterdelegate.OnItemStateChangedListener;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for item_driver_score: a completed trip card with its driver score gauge.
 */
public abstract class ItemDriverScoreBinding extends ViewDataBinding {
  /**
   * Gauge that the Impl passes to TripCompletedBindingAdapter.setupTripScoreView together with the
   * item.
   */
  @NonNull
  public final DecoView decoTripScore;

  /**
   * The only included child here; it receives item, position and state listener, but not the view
   * model.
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
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtThisTripScore;

  @NonNull
  public final TextView txtTripScore;

  @Bindable
  protected ItemModel mItem;

  @Bindable
  protected Integer mItemPosition;

  @Bindable
  protected OnItemStateChangedListener mItemStateListener;

  /**
   * The view model is not passed to any child; the Impl reads it only when the card is clicked, to
   * call onItemClick.
   */
  @Bindable
  protected TimelineHomeViewModel mViewModel;

  /**
   * The Impl passes 1 as _localFieldCount, the single observed slot for modeIcons.
   */
  protected ItemDriverScoreBinding(Object _bindingComponent, View _root, int _localFieldCount, DecoView decoTripScore, ViewContainerBizExpensingModeIconsBinding modeIcons, TextView txtAddressFrom, TextView txtAddressTo, TextView txtEndTime, TextView txtStartTime, TextView txtThisTripScore, TextView txtTripScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decoTripScore = decoTripScore;
    this.modeIcons = modeIcons;
    this.txtAddressFrom = txtAddressFrom;
    this.txtAddressTo = txtAddressTo;
    this.txtEndTime = txtEndTime;
    this.txtStartTime = txtStartTime;
    this.txtThisTripScore = txtThisTripScore;
    this.txtTripScore = txtTripScore;
  }

  /**
   * Abstract so the Impl can set its dirty bit and schedule the rebind that redraws the card.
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
  public static ItemDriverScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemDriverScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies parent layout params; the view joins it only when attachToRoot is true.
    return ViewDataBinding.<ItemDriverScoreBinding>inflateInternal(inflater, R.layout.item_driver_score, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDriverScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemDriverScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params apply yet.
    return ViewDataBinding.<ItemDriverScoreBinding>inflateInternal(inflater, R.layout.item_driver_score, null, false, component);
  }

  public static ItemDriverScoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemDriverScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_driver_score.
    return (ItemDriverScoreBinding)bind(component, view, R.layout.item_driver_score);
  }
}
