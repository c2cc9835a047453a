/*
 * Gives typed access to the fifteen required views of the fragment_home layout, whose root is a
 * FrameLayout. The inflate overloads inflate that layout and pass the root to bind, which is the
 * sole caller of the private constructor; bind may also be used on a root that was inflated
 * elsewhere. It finds each id beneath the root in a fixed order, wraps the included toolbar in
 * ViewHomeToolbarBinding, and throws a NullPointerException naming the first id it cannot find, so
 * a returned binding always has every field set.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.moj.mobile.android.motion.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and typed FrameLayout, the class bind casts the root to; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnReCenter;

  @NonNull
  public final FrameLayout containerBottomViewAnchor;

  @NonNull
  public final LinearLayout containerHomeFabs;

  @NonNull
  public final FrameLayout containerMap;

  @NonNull
  public final FrameLayout containerMapAndNavigation;

  @NonNull
  public final FloatingActionButton fabFocus;

  @NonNull
  public final FloatingActionButton fabSatelliteView;

  @NonNull
  public final FloatingActionButton fabStreetView;

  @NonNull
  public final CoordinatorLayout homeCoordinatorLayout;

  @NonNull
  public final FrameLayout homeMapProgress;

  /**
   * Typed only as View, so any widget class with id overlay satisfies bind; the same holds for
   * viewSpace.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Binding of the included toolbar layout, built by passing the view with id toolbarLayout to
   * ViewHomeToolbarBinding.bind.
   */
  @NonNull
  public final ViewHomeToolbarBinding toolbarLayout;

  @NonNull
  public final FrameLayout vehicleDetailsBottomSheet;

  @NonNull
  public final View viewSpace;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Button btnReCenter,
      @NonNull FrameLayout containerBottomViewAnchor, @NonNull LinearLayout containerHomeFabs,
      @NonNull FrameLayout containerMap, @NonNull FrameLayout containerMapAndNavigation,
      @NonNull FloatingActionButton fabFocus, @NonNull FloatingActionButton fabSatelliteView,
      @NonNull FloatingActionButton fabStreetView,
      @NonNull CoordinatorLayout homeCoordinatorLayout, @NonNull FrameLayout homeMapProgress,
      @NonNull View overlay, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ViewHomeToolbarBinding toolbarLayout,
      @NonNull FrameLayout vehicleDetailsBottomSheet, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.btnReCenter = btnReCenter;
    this.containerBottomViewAnchor = containerBottomViewAnchor;
    this.containerHomeFabs = containerHomeFabs;
    this.containerMap = containerMap;
    this.containerMapAndNavigation = containerMapAndNavigation;
    this.fabFocus = fabFocus;
    this.fabSatelliteView = fabSatelliteView;
    this.fabStreetView = fabStreetView;
    this.homeCoordinatorLayout = homeCoordinatorLayout;
    this.homeMapProgress = homeMapProgress;
    this.overlay = overlay;
    this.refreshLayout = refreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.vehicleDetailsBottomSheet = vehicleDetailsBottomSheet;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so root layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind expects, rather than
    // parent; attachment then follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break out of the block leaves id on the first
    // view not found, and none after it are checked.
    missingId: {
      id = R.id.btn_re_center;
      Button btnReCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnReCenter == null) {
        break missingId;
      }

      id = R.id.container_bottom_view_anchor;
      FrameLayout containerBottomViewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomViewAnchor == null) {
        break missingId;
      }

      id = R.id.container_home_fabs;
      LinearLayout containerHomeFabs = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeFabs == null) {
        break missingId;
      }

      id = R.id.container_map;
      FrameLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.container_map_and_navigation;
      FrameLayout containerMapAndNavigation = ViewBindings.findChildViewById(rootView, id);
      if (containerMapAndNavigation == null) {
        break missingId;
      }

      id = R.id.fab_focus;
      // FloatingActionButton comes from the Material Components library; a view of another class
      // at fab_focus fails the implicit cast on this assignment with ClassCastException.
      FloatingActionButton fabFocus = ViewBindings.findChildViewById(rootView, id);
      if (fabFocus == null) {
        break missingId;
      }

      id = R.id.fab_satellite_view;
      FloatingActionButton fabSatelliteView = ViewBindings.findChildViewById(rootView, id);
      if (fabSatelliteView == null) {
        break missingId;
      }

      id = R.id.fab_street_view;
      FloatingActionButton fabStreetView = ViewBindings.findChildViewById(rootView, id);
      if (fabStreetView == null) {
        break missingId;
      }

      id = R.id.home_coordinator_layout;
      CoordinatorLayout homeCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.home_map_progress;
      FrameLayout homeMapProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeMapProgress == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Binding the toolbar here means a failure inside its own bind comes before
      // vehicle_details_bottom_sheet and view_space are checked.
      ViewHomeToolbarBinding toolbarLayoutBinding = ViewHomeToolbarBinding.bind(toolbarLayout);

      id = R.id.vehicle_details_bottom_sheet;
      FrameLayout vehicleDetailsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsBottomSheet == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException for any other root class,
      // even after all fifteen lookups pass.
      return new FragmentHomeBinding((FrameLayout) rootView, btnReCenter, containerBottomViewAnchor,
          containerHomeFabs, containerMap, containerMapAndNavigation, fabFocus, fabSatelliteView,
          fabStreetView, homeCoordinatorLayout, homeMapProgress, overlay, refreshLayout,
          toolbarLayoutBinding, vehicleDetailsBottomSheet, viewSpace);
    }
    // Reached only by break; getResourceName maps the id to package:id/entry, so a layout missing
    // the refresh container gives a message ending in id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
