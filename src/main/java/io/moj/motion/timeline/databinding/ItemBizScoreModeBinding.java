/*
 * Supplies the factory entry points for the item_biz_score_mode layout. Each overload that takes
 * no component fills in DataBindingUtil.getDefaultComponent() and delegates to its deprecated
 * Object-taking form. Those forms are the only places that name the layout id, passing it to
 * inflateInternal or bind.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.R;

/**
 * Binding for item_biz_score_mode: score view of a business row. It declares no variables.
 */
public abstract class ItemBizScoreModeBinding extends ViewDataBinding {
  /**
   * _localFieldCount sizes the observed-field slots in ViewDataBinding; the Impl passes 0 because
   * this layout observes nothing.
   */
  protected ItemBizScoreModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBizScoreModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizScoreModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the parent for layout params; the inflated view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemBizScoreModeBinding>inflateInternal(inflater, R.layout.item_biz_score_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBizScoreModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemBizScoreModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the root gets no container layout params until it is
    // added somewhere.
    return ViewDataBinding.<ItemBizScoreModeBinding>inflateInternal(inflater, R.layout.item_biz_score_mode, null, false, component);
  }

  public static ItemBizScoreModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemBizScoreModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_biz_score_mode, since bind picks the
    // binding class registered for that layout id.
    return (ItemBizScoreModeBinding)bind(component, view, R.layout.item_biz_score_mode);
  }
}
