package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import io.moj.motion.base.R;

/**
 * <p>A view binding for res/layout/{@code fragment_allstate_confirm_location.xml}.</p>
 *
 * @see FragmentAllstateConfirmLocationBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentAllstateConfirmLocationBinding#inflate(LayoutInflater)
 */
public final class FragmentAllstateConfirmLocationBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it, so the layout root must stay a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * <p>The view field for the
   * {@code container_history}
   * view of the binding file.</p>
   */
  @NonNull
  public final NestedScrollView containerHistory;

  /**
   * <p>The view field for the
   * {@code container_map_and_navigation}
   * view of the binding file.</p>
   */
  @NonNull
  public final FrameLayout containerMapAndNavigation;

  /**
   * <p>The view field for the
   * {@code container_user_location}
   * view of the binding file.</p>
   */
  @NonNull
  public final ItemAllstateLocationViewBinding containerUserLocation;

  /**
   * <p>The view field for the
   * {@code container_vehicle_location}
   * view of the binding file.</p>
   */
  @NonNull
  public final ItemAllstateVehicleSelectionBinding containerVehicleLocation;

  /**
   * <p>The view field for the
   * {@code map}
   * view of the binding file.</p>
   */
  @NonNull
  public final MapView map;

  /**
   * <p>The view field for the
   * {@code recycler_history_search}
   * view of the binding file.</p>
   */
  @NonNull
  public final RecyclerView recyclerHistorySearch;

  /**
   * Private and fed only by bind, after every view and nested binding has been found.
   */
  private FragmentAllstateConfirmLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView containerHistory,
      @NonNull FrameLayout containerMapAndNavigation,
      @NonNull ItemAllstateLocationViewBinding containerUserLocation,
      @NonNull ItemAllstateVehicleSelectionBinding containerVehicleLocation, @NonNull MapView map,
      @NonNull RecyclerView recyclerHistorySearch) {
    this.rootView = rootView;
    this.containerHistory = containerHistory;
    this.containerMapAndNavigation = containerMapAndNavigation;
    this.containerUserLocation = containerUserLocation;
    this.containerVehicleLocation = containerVehicleLocation;
    this.map = map;
    this.recyclerHistorySearch = recyclerHistorySearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllstateConfirmLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllstateConfirmLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done below so bind receives the inflated
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_allstate_confirm_location, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllstateConfirmLocationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in declaration order, and the first missing id ends the block and is named in
    // the error.
    missingId: {
      id = R.id.container_history;
      NestedScrollView containerHistory = ViewBindings.findChildViewById(rootView, id);
      if (containerHistory == null) {
        break missingId;
      }

      id = R.id.container_map_and_navigation;
      FrameLayout containerMapAndNavigation = ViewBindings.findChildViewById(rootView, id);
      if (containerMapAndNavigation == null) {
        break missingId;
      }

      id = R.id.container_user_location;
      View containerUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (containerUserLocation == null) {
        break missingId;
      }
      // The user location item is a nested layout; its bind applies its own checks and may throw
      // with an id from that layout before later views here are checked.
      ItemAllstateLocationViewBinding binding_containerUserLocation = ItemAllstateLocationViewBinding.bind(containerUserLocation);

      id = R.id.container_vehicle_location;
      View containerVehicleLocation = ViewBindings.findChildViewById(rootView, id);
      if (containerVehicleLocation == null) {
        break missingId;
      }
      // Same for the vehicle location item; a failure here leaves map and recycler_history_search
      // unchecked.
      ItemAllstateVehicleSelectionBinding binding_containerVehicleLocation = ItemAllstateVehicleSelectionBinding.bind(containerVehicleLocation);

      id = R.id.map;
      // bind only finds the MapView; nothing here forwards lifecycle calls to it.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.recycler_history_search;
      RecyclerView recyclerHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistorySearch == null) {
        break missingId;
      }

      // Reached only when every lookup and nested bind succeeded; a root that is not a
      // RelativeLayout throws ClassCastException.
      return new FragmentAllstateConfirmLocationBinding((RelativeLayout) rootView, containerHistory,
          containerMapAndNavigation, binding_containerUserLocation, binding_containerVehicleLocation,
          map, recyclerHistorySearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
