/*
 * Gives typed access to the views of the fragment_gas_stations_map_v2 layout. Either inflate
 * overload inflates the layout and passes its root to bind, or a caller runs bind on a root it
 * already has; the private constructor is reached only through bind. bind finds each required view
 * by id beneath the root, wraps the two included sub-layouts in their own binding classes, and
 * throws a NullPointerException naming the first id it cannot find. All references are final and
 * set once, so they stay tied to the view tree that was bound.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.databinding.ViewGasStationMapBottomSheetBinding;

public final class FragmentGasStationsMapV2Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by passing the view with id bottom_sheet to the included layout's own bind, so views
   * inside that sheet are reached through this object.
   */
  @NonNull
  public final ViewGasStationMapBottomSheetBinding bottomSheet;

  @NonNull
  public final Button btnReCenter;

  @NonNull
  public final Button btnSearchHere;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final FrameLayout containerMap;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final GasStationFilterLayoutV2Binding filterLayout;

  @NonNull
  public final ProgressBar imgSpinner;

  @NonNull
  public final Space layoutCenter;

  private FragmentGasStationsMapV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ViewGasStationMapBottomSheetBinding bottomSheet, @NonNull Button btnReCenter,
      @NonNull Button btnSearchHere, @NonNull RelativeLayout buttonsLayout,
      @NonNull FrameLayout containerMap, @NonNull CoordinatorLayout coordinator,
      @NonNull GasStationFilterLayoutV2Binding filterLayout, @NonNull ProgressBar imgSpinner,
      @NonNull Space layoutCenter) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnReCenter = btnReCenter;
    this.btnSearchHere = btnSearchHere;
    this.buttonsLayout = buttonsLayout;
    this.containerMap = containerMap;
    this.coordinator = coordinator;
    this.filterLayout = filterLayout;
    this.imgSpinner = imgSpinner;
    this.layoutCenter = layoutCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationsMapV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationsMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the layout root itself instead of parent, while parent
    // can still supply layout params; when attachToParent is true the root is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_gas_stations_map_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationsMapV2Binding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so breaking out of this block leaves id on the first
    // view not found, and the views after it are not checked.
    missingId: {
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested binding runs right after the sheet is found, so any failure inside it arises
      // before btn_re_center and the rest are looked up.
      ViewGasStationMapBottomSheetBinding bottomSheetBinding = ViewGasStationMapBottomSheetBinding.bind(bottomSheet);

      id = R.id.btn_re_center;
      Button btnReCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnReCenter == null) {
        break missingId;
      }

      id = R.id.btn_search_here;
      Button btnSearchHere = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHere == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.container_map;
      FrameLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      View filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      GasStationFilterLayoutV2Binding filterLayoutBinding = GasStationFilterLayoutV2Binding.bind(filterLayout);

      id = R.id.img_spinner;
      ProgressBar imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.layout_center;
      Space layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException even when all
      // nine ids were found.
      return new FragmentGasStationsMapV2Binding((RelativeLayout) rootView, bottomSheetBinding,
          btnReCenter, btnSearchHere, buttonsLayout, containerMap, coordinator, filterLayoutBinding,
          imgSpinner, layoutCenter);
    }
    // Reached only via break; getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing search button yields a message ending in id/btn_search_here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
