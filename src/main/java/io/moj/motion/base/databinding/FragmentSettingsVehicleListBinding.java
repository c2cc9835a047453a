/*
 * Wraps the vehicle-list settings layout, whose root is a CoordinatorLayout, and exposes a header
 * row binding, a RecyclerView and a SwipeRefreshLayout as typed fields. The inflate overloads
 * build the tree and delegate to bind. bind looks up the three views in a fixed order and
 * constructs an instance only when all are present; otherwise it throws with the missing ID's
 * name.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsVehicleListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ItemSettingInfoBinding containerHeaderStatus;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentSettingsVehicleListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ItemSettingInfoBinding containerHeaderStatus, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.containerHeaderStatus = containerHeaderStatus;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so the returned root is the layout's own root; passing true
    // for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_vehicle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsVehicleListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_header_status;
      View containerHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderStatus == null) {
        break missingId;
      }
      ItemSettingInfoBinding binding_containerHeaderStatus = ItemSettingInfoBinding.bind(containerHeaderStatus);

      id = R.id.recycler;
      // The generic lookup assigns straight to RecyclerView, so a view with this ID of another
      // class fails here with ClassCastException rather than through the missing-view path.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Only the header row gets a nested binding; recycler and refreshLayout are passed as found.
      return new FragmentSettingsVehicleListBinding((CoordinatorLayout) rootView,
          binding_containerHeaderStatus, recycler, refreshLayout);
    }
    // The ID left over from the failed lookup becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
