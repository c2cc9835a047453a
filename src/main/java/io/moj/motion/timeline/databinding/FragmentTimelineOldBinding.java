/*
 * Declares the typed fields and factory methods for the fragment_timeline_old layout, with the
 * same bindable vm as the new timeline binding. Each inflate and bind overload fills in the
 * default component or takes one as an Object, then delegates to ViewDataBinding with this
 * layout's id. A concrete subclass fills the fields through the protected constructor and
 * implements setVm. This layout differs from the new timeline: it has a single date filter that is
 * always present, a separate recyclerFilter list, and a toolbar field named toolbar.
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

public abstract class FragmentTimelineOldBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExportResult;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final FlowLayout containerAppliedFilters;

  /**
   * The only nullable view here; callers must check it before use.
   */
  @Nullable
  public final ItemTripFilterBinding containerExportResults;

  /**
   * Unlike the new timeline binding, the date filter is declared non-null in this layout.
   */
  @NonNull
  public final ItemFilterBinding containerFilterDate;

  @NonNull
  public final LinearLayout linearExportTripResult;

  @NonNull
  public final FrameLayout llOverlay;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A second list alongside recycler, which does not exist in the new timeline binding.
   */
  @NonNull
  public final RecyclerView recyclerFilter;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout test;

  @NonNull
  public final ViewTimelineToolbarBinding toolbar;

  @Bindable
  protected TimelineHomeViewModel mVm;

  /**
   * Stores the views as given; _localFieldCount tells the base class how many observable slots to
   * track.
   */
  protected FragmentTimelineOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExportResult, Button btnGotIt, FlowLayout containerAppliedFilters,
      ItemTripFilterBinding containerExportResults, ItemFilterBinding containerFilterDate,
      LinearLayout linearExportTripResult, FrameLayout llOverlay, RecyclerView recycler,
      RecyclerView recyclerFilter, SwipeRefreshLayout refreshLayout, LinearLayout test,
      ViewTimelineToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExportResult = btnExportResult;
    this.btnGotIt = btnGotIt;
    this.containerAppliedFilters = containerAppliedFilters;
    this.containerExportResults = containerExportResults;
    this.containerFilterDate = containerFilterDate;
    this.linearExportTripResult = linearExportTripResult;
    this.llOverlay = llOverlay;
    this.recycler = recycler;
    this.recyclerFilter = recyclerFilter;
    this.refreshLayout = refreshLayout;
    this.test = test;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete subclass, which handles marking the binding dirty and rebinding.
   */
  public abstract void setVm(@Nullable TimelineHomeViewModel vm);

  @Nullable
  public TimelineHomeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTimelineOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_timeline_old into root and obtains the matching binding for the inflated
    // view.
    return ViewDataBinding.<FragmentTimelineOldBinding>inflateInternal(inflater, R.layout.fragment_timeline_old, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimelineOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentTimelineOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimelineOldBinding>inflateInternal(inflater, R.layout.fragment_timeline_old, null, false, component);
  }

  @NonNull
  public static FragmentTimelineOldBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_timeline_old.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentTimelineOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_timeline_old.
    return (FragmentTimelineOldBinding)bind(component, view, R.layout.fragment_timeline_old);
  }
}
