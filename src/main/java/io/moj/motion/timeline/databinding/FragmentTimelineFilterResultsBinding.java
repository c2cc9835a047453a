/*
 * Declares the typed views of the filter results layout: two buttons, a RecyclerView and a
 * SwipeRefreshLayout. It also holds the nullable view model field and the inflate and bind
 * factories. Factories without a component supply DataBindingUtil's default one and defer to the
 * deprecated overloads, which call ViewDataBinding with R.layout.fragment_timeline_filter_results.
 * The subclass constructor fills the final fields, and mVm changes only through the abstract setVm
 * so the subclass can record the change.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

import io.moj.motion.timeline.R;

/**
 * Binding for fragment_timeline_filter_results: the filtered trips with the export and refresh buttons.
 */
public abstract class FragmentTimelineFilterResultsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExportResult;

  @NonNull
  public final Button btnRefreshTrips;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Bindable, so the setter's notifyPropertyChanged(BR.vm) reaches listeners; it may be null.
   */
  @Bindable
  protected TimelineHomeViewModel mVm;

  /**
   * The final fields are set once, from the slots that the subclass resolved with mapBindings.
   */
  protected FragmentTimelineFilterResultsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnExportResult, Button btnRefreshTrips, RecyclerView recycler, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExportResult = btnExportResult;
    this.btnRefreshTrips = btnRefreshTrips;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Null is allowed and clears the model.
   */
  public abstract void setVm(@Nullable TimelineHomeViewModel vm);

  @Nullable
  public TimelineHomeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTimelineFilterResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view comes back
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineFilterResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through as is, including null.
    return ViewDataBinding.<FragmentTimelineFilterResultsBinding>inflateInternal(inflater, R.layout.fragment_timeline_filter_results, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimelineFilterResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineFilterResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimelineFilterResultsBinding>inflateInternal(inflater, R.layout.fragment_timeline_filter_results, null, false, component);
  }

  public static FragmentTimelineFilterResultsBinding bind(@NonNull View view) {
    // The view must be the root of fragment_timeline_filter_results.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTimelineFilterResultsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding's implementation.
    return (FragmentTimelineFilterResultsBinding)bind(component, view, R.layout.fragment_timeline_filter_results);
  }
}
