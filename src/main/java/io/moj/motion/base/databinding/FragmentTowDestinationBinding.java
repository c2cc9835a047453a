/*
 * Binds the fragment_tow_destination layout to a holder with a FrameLayout root, a MapView, a
 * RecyclerView, a SwipeRefreshLayout and a search TextView. Both inflate overloads pass the new
 * root to bind. bind finds the four children in a fixed order and throws with the resource name of
 * the first missing one. The holder only keeps references; it makes no calls on the MapView.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import io.moj.motion.base.R;

public final class FragmentTowDestinationBinding implements ViewBinding {
  /**
   * The FrameLayout that bind received, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView map;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchHere;

  /**
   * Private, so instances exist only with all four children found.
   */
  private FragmentTowDestinationBinding(@NonNull FrameLayout rootView, @NonNull MapView map,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView searchHere) {
    this.rootView = rootView;
    this.map = map;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.searchHere = searchHere;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTowDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTowDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tow_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTowDestinationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null: if map is absent, id stays at R.id.map and the other three
    // are never searched for.
    missingId: {
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // recycler and refresh_layout use the same ids as the simple selector layout, but the search
      // covers only views under this root.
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

      id = R.id.search_here;
      TextView searchHere = ViewBindings.findChildViewById(rootView, id);
      if (searchHere == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentTowDestinationBinding((FrameLayout) rootView, map, recycler, refreshLayout,
          searchHere);
    }
    // Uses the id left from the failed lookup to name the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
