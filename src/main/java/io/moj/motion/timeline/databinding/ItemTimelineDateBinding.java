/*
 * Typed holder for the item_timeline_date layout. It exposes the title TextView and declares no
 * bindable variables, so the caller sets the text directly on txtTimelineTitle. The factories hand
 * the layout id to ViewDataBinding, which creates the concrete subclass. The overloads without a
 * component fall back to DataBindingUtil's default component.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.R;

/**
 * Binding for item_timeline_date: the date header of a group of timeline rows. It declares no variables.
 */
public abstract class ItemTimelineDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtTimelineTitle;

  /**
   * The title view arrives already looked up from the inflated layout; this class only stores it.
   */
  protected ItemTimelineDateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtTimelineTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTimelineTitle = txtTimelineTitle;
  }

  @NonNull
  public static ItemTimelineDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTimelineDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout params, and the inflated root is added to it only
    // if attachToRoot is true.
    return ViewDataBinding.<ItemTimelineDateBinding>inflateInternal(inflater, R.layout.item_timeline_date, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimelineDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemTimelineDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a ViewGroup itself.
    return ViewDataBinding.<ItemTimelineDateBinding>inflateInternal(inflater, R.layout.item_timeline_date, null, false, component);
  }

  public static ItemTimelineDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemTimelineDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created, so view must be the root of an
    // item_timeline_date layout for the cast to hold.
    return (ItemTimelineDateBinding)bind(component, view, R.layout.item_timeline_date);
  }
}
