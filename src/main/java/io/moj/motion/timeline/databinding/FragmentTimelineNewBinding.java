/*
 * Declares the typed fields and factory methods for the fragment_timeline_new layout, with one
 * bindable view model, vm. Each inflate and bind overload either fills in DataBindingUtil's
 * default component or takes one as an Object, then delegates to ViewDataBinding's inflateInternal
 * or bind using this layout's id. The concrete subclass built for this layout fills every field
 * through the protected constructor and implements setVm. A view model set through setVm is kept
 * in mVm and read back through getVm.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nex3z.flowlayout.FlowLayout;

import io.moj.motion.timeline.R;
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel;

public abstract class FragmentTimelineNewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExportResult;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final FlowLayout containerAppliedFilters;

  /**
   * May be null when the layout has no view in this slot; this is also true of each filter
   * container below, so callers must check before use.
   */
  @Nullable
  public final ItemTripFilterBinding containerExportResults;

  @Nullable
  public final ItemFilterBinding containerFilterBusiness;

  @Nullable
  public final ItemFilterBinding containerFilterDate;

  @Nullable
  public final ItemFilterBinding containerFilterGeofence;

  @Nullable
  public final ItemFilterBinding containerFilterMechanical;

  @Nullable
  public final ItemFilterBinding containerFilterPersonal;

  @Nullable
  public final ItemFilterBinding containerFilterSecurity;

  /**
   * Nested binding for the included toolbar; it is never null, and the concrete subclass passes
   * the view model on to it.
   */
  @NonNull
  public final ViewTimelineToolbarBinding highToolbar;

  @NonNull
  public final LinearLayout linearExportTripResult;

  @NonNull
  public final FrameLayout llOverlay;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout test;

  @Bindable
  protected TimelineHomeViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the view fields are
   * stored as given, including any nulls for the nullable containers.
   */
  protected FragmentTimelineNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExportResult, Button btnGotIt, FlowLayout containerAppliedFilters,
      ItemTripFilterBinding containerExportResults, ItemFilterBinding containerFilterBusiness,
      ItemFilterBinding containerFilterDate, ItemFilterBinding containerFilterGeofence,
      ItemFilterBinding containerFilterMechanical, ItemFilterBinding containerFilterPersonal,
      ItemFilterBinding containerFilterSecurity, ViewTimelineToolbarBinding highToolbar,
      LinearLayout linearExportTripResult, FrameLayout llOverlay, RecyclerView recycler,
      SwipeRefreshLayout refreshLayout, LinearLayout test) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExportResult = btnExportResult;
    this.btnGotIt = btnGotIt;
    this.containerAppliedFilters = containerAppliedFilters;
    this.containerExportResults = containerExportResults;
    this.containerFilterBusiness = containerFilterBusiness;
    this.containerFilterDate = containerFilterDate;
    this.containerFilterGeofence = containerFilterGeofence;
    this.containerFilterMechanical = containerFilterMechanical;
    this.containerFilterPersonal = containerFilterPersonal;
    this.containerFilterSecurity = containerFilterSecurity;
    this.highToolbar = highToolbar;
    this.linearExportTripResult = linearExportTripResult;
    this.llOverlay = llOverlay;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.test = test;
  }

  /**
   * Implemented by the concrete subclass, where it also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable TimelineHomeViewModel vm);

  @Nullable
  public TimelineHomeViewModel getVm() {
    // Returns whatever setVm last stored, or null if it was never called.
    return mVm;
  }

  @NonNull
  public static FragmentTimelineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component when the caller does not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_timeline_new into root and obtains the matching binding
    // for the inflated view.
    return ViewDataBinding.<FragmentTimelineNewBinding>inflateInternal(inflater, R.layout.fragment_timeline_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimelineNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters are not resolved against a container and the
    // view is not attached.
    return ViewDataBinding.<FragmentTimelineNewBinding>inflateInternal(inflater, R.layout.fragment_timeline_new, null, false, component);
  }

  @NonNull
  public static FragmentTimelineNewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_timeline_new.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTimelineNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id; the cast relies on the view coming
    // from this layout.
    return (FragmentTimelineNewBinding)bind(component, view, R.layout.fragment_timeline_new);
  }
}
