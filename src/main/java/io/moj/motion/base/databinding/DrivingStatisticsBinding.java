package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * <p>A view binding for res/layout/{@code driving_statistics.xml}.</p>
 *
 * @see DrivingStatisticsBinding#inflate(LayoutInflater, ViewGroup)
 */
public final class DrivingStatisticsBinding implements ViewBinding {
  /**
   * This is the parent handed to inflate, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * <p>The view field for the
   * {@code item_stats_avg_speed}
   * view of the binding file.</p>
   */
  public final ItemTripStatsBinding itemStatsAvgSpeed;

  /**
   * <p>The view field for the
   * {@code item_stats_engine_speed}
   * view of the binding file.</p>
   */
  public final ItemTripStatsBinding itemStatsEngineSpeed;

  /**
   * <p>The view field for the
   * {@code item_stats_max_speed}
   * view of the binding file.</p>
   */
  public final ItemTripStatsBinding itemStatsMaxSpeed;

  private DrivingStatisticsBinding(@NonNull View rootView,
      @NonNull ItemTripStatsBinding itemStatsAvgSpeed,
      @NonNull ItemTripStatsBinding itemStatsEngineSpeed,
      @NonNull ItemTripStatsBinding itemStatsMaxSpeed) {
    this.rootView = rootView;
    this.itemStatsAvgSpeed = itemStatsAvgSpeed;
    this.itemStatsEngineSpeed = itemStatsEngineSpeed;
    this.itemStatsMaxSpeed = itemStatsMaxSpeed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory because the layout's views are added straight into it and the binding is
   * built on it, not on an inflated root.
   */
  @NonNull
  public static DrivingStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is then searched for
    // the three stat items.
    inflater.inflate(R.layout.driving_statistics, parent);
    return bind(parent);
  }

  @NonNull
  public static DrivingStatisticsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run avg, engine, then max speed; the first missing id is the one named in the error.
    missingId: {
      id = R.id.item_stats_avg_speed;
      View itemStatsAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsAvgSpeed == null) {
        break missingId;
      }
      // Each item is a nested layout; ItemTripStatsBinding.bind applies its own checks and may
      // throw before the later ids here are looked up.
      ItemTripStatsBinding binding_itemStatsAvgSpeed = ItemTripStatsBinding.bind(itemStatsAvgSpeed);

      id = R.id.item_stats_engine_speed;
      View itemStatsEngineSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsEngineSpeed == null) {
        break missingId;
      }
      ItemTripStatsBinding binding_itemStatsEngineSpeed = ItemTripStatsBinding.bind(itemStatsEngineSpeed);

      id = R.id.item_stats_max_speed;
      View itemStatsMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemStatsMaxSpeed == null) {
        break missingId;
      }
      ItemTripStatsBinding binding_itemStatsMaxSpeed = ItemTripStatsBinding.bind(itemStatsMaxSpeed);

      // rootView is kept as a plain View with no cast, so any View holding the three ids can be
      // bound.
      return new DrivingStatisticsBinding(rootView, binding_itemStatsAvgSpeed,
          binding_itemStatsEngineSpeed, binding_itemStatsMaxSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
