/*
 * Abstract base of the view_timeline_toolbar binding. It holds the filter button, subtitle and
 * title views and a TimelineHomeViewModel variable whose setter the implementation supplies. The
 * inflate overloads route to inflateInternal with the layout id, and the bind overloads cast the
 * binding for an existing view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for view_timeline_toolbar: the timeline title, subtitle and filter button.
 */
public abstract class ViewTimelineToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFilter;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Null until setVm runs. The implementation reads it to fill the title on each rebind.
   */
  @Bindable
  protected TimelineHomeViewModel mVm;

  /**
   * The views arrive already cast from the mapped slots. _localFieldCount is the number of
   * observables the implementation tracks.
   */
  protected ViewTimelineToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnFilter, TextView txtSubtitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFilter = btnFilter;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  /**
   * The implementation stores vm, sets its dirty flag, notifies listeners and requests a rebind.
   */
  public abstract void setVm(@Nullable TimelineHomeViewModel vm);

  @Nullable
  public TimelineHomeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewTimelineToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTimelineToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the toolbar is added to root.
    return ViewDataBinding.<ViewTimelineToolbarBinding>inflateInternal(inflater, R.layout.view_timeline_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTimelineToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewTimelineToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached anywhere until the caller adds it.
    return ViewDataBinding.<ViewTimelineToolbarBinding>inflateInternal(inflater, R.layout.view_timeline_toolbar, null, false, component);
  }

  public static ViewTimelineToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewTimelineToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view_timeline_toolbar layout for this cast to hold.
    return (ViewTimelineToolbarBinding)bind(component, view, R.layout.view_timeline_toolbar);
  }
}
