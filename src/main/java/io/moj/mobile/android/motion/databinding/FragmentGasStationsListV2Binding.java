/*
 * Connects the gas stations list layout to typed fields. The inflate methods build the tree from
 * R.layout.fragment_gas_stations_list_v2 and pass its root to bind. bind finds three required
 * views under the root. One of them is wrapped in its own GasStationFilterLayoutV2Binding, so its
 * children are reached through that nested object. A missing view makes bind throw a
 * NullPointerException naming the first missing id.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentGasStationsListV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a view; its views are reached through this object's own fields.
   */
  @NonNull
  public final GasStationFilterLayoutV2Binding filterLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentGasStationsListV2Binding(@NonNull LinearLayout rootView,
      @NonNull GasStationFilterLayoutV2Binding filterLayout, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationsListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationsListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // False keeps the layout root as the return value so bind gets it; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_gas_stations_list_v2, parent, false);
    if (attachToRoot) {
      // parent must be non-null when attachToRoot is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationsListV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, and the first null breaks out with id still set. If
    // refreshLayout is missing, filterLayout has already been bound and recycler found, and both
    // are discarded when the exception is thrown.
    missingId: {
      id = R.id.filterLayout;
      View filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }
      // The found view is handed to GasStationFilterLayoutV2Binding.bind, and its result, not the
      // raw view, is what the constructor receives.
      GasStationFilterLayoutV2Binding binding_filterLayout = GasStationFilterLayoutV2Binding.bind(filterLayout);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentGasStationsListV2Binding((LinearLayout) rootView, binding_filterLayout,
          recycler, refreshLayout);
    }
    // Only reached by a break; the numeric id becomes a resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
