/*
 * Wraps the trip-details behavior layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_trip_details_behavior and hands it to bind. bind finds each required child by
 * id, wraps the three stats rows in nested ItemTripStatsBinding objects and then constructs the
 * holder. Instances exist only through bind, so a holder always has every field set. A missing
 * view aborts with a NullPointerException naming that id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * Holds direct references to the FrameLayout root and the eight views the screen code uses; all
 * are final and set once, at construction.
 */
public final class FragmentTripDetailsBehaviorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by ItemTripStatsBinding.bind from the child view found under item_stats_harsh_brakes,
   * rather than being the raw child view itself.
   */
  @NonNull
  public final ItemTripStatsBinding itemStatsHarshBrakes;

  @NonNull
  public final ItemTripStatsBinding itemStatsIdle;

  @NonNull
  public final ItemTripStatsBinding itemStatsRapidAccels;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtBehavior;

  @NonNull
  public final TextView txtOverview;

  @NonNull
  public final View viewBehavior;

  @NonNull
  public final View viewOverview;

  /**
   * Private so that bind is the only way in, which guarantees every lookup has succeeded before
   * any field is assigned.
   */
  private FragmentTripDetailsBehaviorBinding(@NonNull FrameLayout rootView,
      @NonNull ItemTripStatsBinding itemStatsHarshBrakes,
      @NonNull ItemTripStatsBinding itemStatsIdle,
      @NonNull ItemTripStatsBinding itemStatsRapidAccels,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView txtBehavior,
      @NonNull TextView txtOverview, @NonNull View viewBehavior, @NonNull View viewOverview) {
    this.rootView = rootView;
    this.itemStatsHarshBrakes = itemStatsHarshBrakes;
    this.itemStatsIdle = itemStatsIdle;
    this.itemStatsRapidAccels = itemStatsRapidAccels;
    this.refreshLayout = refreshLayout;
    this.txtBehavior = txtBehavior;
    this.txtOverview = txtOverview;
    this.viewBehavior = viewBehavior;
    this.viewOverview = viewOverview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripDetailsBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripDetailsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent only supplies layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_trip_details_behavior, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripDetailsBehaviorBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The labeled block gives one exit for every failed lookup, and id still holds the id just
    // searched. Because the lookups run in a fixed order, the first missing view is the one
    // reported. For example, if txt_behavior is absent, the three stats rows and refresh_layout
    // have already been found, id equals R.id.txt_behavior, and the thrown message names it.
    missingId: {
      id = R.id.item_stats_harsh_brakes;
      View itemStatsHarshBrakes = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsHarshBrakes == null) {
        break missingId;
      }
      // The found child is wrapped right away, before the remaining lookups, so each stats row
      // gets its own ItemTripStatsBinding over the same item layout type.
      ItemTripStatsBinding binding_itemStatsHarshBrakes = ItemTripStatsBinding.bind(itemStatsHarshBrakes);

      id = R.id.item_stats_idle;
      View itemStatsIdle = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsIdle == null) {
        break missingId;
      }
      ItemTripStatsBinding binding_itemStatsIdle = ItemTripStatsBinding.bind(itemStatsIdle);

      id = R.id.item_stats_rapid_accels;
      View itemStatsRapidAccels = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsRapidAccels == null) {
        break missingId;
      }
      ItemTripStatsBinding binding_itemStatsRapidAccels = ItemTripStatsBinding.bind(itemStatsRapidAccels);

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_behavior;
      TextView txtBehavior = ViewBindings.findChildViewById(rootView, id);
      if (txtBehavior == null) {
        break missingId;
      }

      id = R.id.txt_overview;
      TextView txtOverview = ViewBindings.findChildViewById(rootView, id);
      if (txtOverview == null) {
        break missingId;
      }

      id = R.id.view_behavior;
      View viewBehavior = ViewBindings.findChildViewById(rootView, id);
      if (viewBehavior == null) {
        break missingId;
      }

      id = R.id.view_overview;
      View viewOverview = ViewBindings.findChildViewById(rootView, id);
      if (viewOverview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of another type fails here
      // with a ClassCastException rather than the missing-view message.
      return new FragmentTripDetailsBehaviorBinding((FrameLayout) rootView,
          binding_itemStatsHarshBrakes, binding_itemStatsIdle, binding_itemStatsRapidAccels,
          refreshLayout, txtBehavior, txtOverview, viewBehavior, viewOverview);
    }
    // getResourceName returns the full name in package:type/entry form, so the message identifies
    // the missing view by its XML id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
