/*
 * Binds the geofence list screen, a CoordinatorLayout root holding a floating action button, an
 * included settings header, a RecyclerView, a SwipeRefreshLayout and a description text. bind
 * looks each child up by id; the header view is not exposed directly but handed to
 * ItemSettingHeaderBinding.bind, and the resulting nested binding is stored instead. inflate
 * funnels into bind, and the private constructor runs only after every lookup succeeds.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.moj.motion.base.R;

public final class FragmentGeofenceListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Holds the nested binding built from the geofences_header view, not the view itself.
   */
  @NonNull
  public final ItemSettingHeaderBinding geofencesHeader;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtDescription;

  private FragmentGeofenceListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ItemSettingHeaderBinding geofencesHeader,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.fab = fab;
    this.geofencesHeader = geofencesHeader;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CoordinatorLayout root that bind casts; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_geofence_list, parent, false);
    // parent must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofenceListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.geofences_header;
      // Looked up as a plain View, since only ItemSettingHeaderBinding.bind receives it.
      View geofencesHeader = ViewBindings.findChildViewById(rootView, id);
      if (geofencesHeader == null) {
        break missingId;
      }
      // An exception from the nested bind leaves this method directly; the missingId path below
      // handles only breaks in this block.
      ItemSettingHeaderBinding binding_geofencesHeader = ItemSettingHeaderBinding.bind(geofencesHeader);

      // Reached only after the header binding is built, so a missing header stops the search
      // before recycler is checked.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The root is cast rather than found; another root type throws ClassCastException.
      return new FragmentGeofenceListBinding((CoordinatorLayout) rootView, fab,
          binding_geofencesHeader, recycler, refreshLayout, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
