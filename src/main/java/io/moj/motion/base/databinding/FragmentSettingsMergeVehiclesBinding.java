/*
 * Binds the merge-vehicles settings layout: a swipe-refresh root holding a merge button, an
 * included select-car header, a recycler and a description text. inflate passes the tree to bind.
 * bind looks up the children in a fixed order, wraps the header in
 * ItemSettingHeaderMergeVehiclesBinding, and reuses the root as refreshLayout. Any missing
 * required id stops the build with an exception naming it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSettingsMergeVehiclesBinding implements ViewBinding {
  /**
   * Same object as refreshLayout, since bind casts the root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnMerge;

  /**
   * A nested binding over the included header row, so the header's own children are reached
   * through it.
   */
  @NonNull
  public final ItemSettingHeaderMergeVehiclesBinding containerSelectCarHeader;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtDescription;

  /**
   * Private, so only bind builds an instance, with every view already present.
   */
  private FragmentSettingsMergeVehiclesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnMerge, @NonNull ItemSettingHeaderMergeVehiclesBinding containerSelectCarHeader,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.btnMerge = btnMerge;
    this.containerSelectCarHeader = containerSelectCarHeader;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMergeVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMergeVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_settings_merge_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMergeVehiclesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookup order is btn_merge, container_select_car_header, recycler, txt_description. If
    // recycler and txt_description were both missing, the error would name recycler.
    missingId: {
      id = R.id.btn_merge;
      Button btnMerge = ViewBindings.findChildViewById(rootView, id);
      if (btnMerge == null) {
        break missingId;
      }

      id = R.id.container_select_car_header;
      View containerSelectCarHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerSelectCarHeader == null) {
        break missingId;
      }
      // The header binding is built only after the included view passed the null check.
      ItemSettingHeaderMergeVehiclesBinding binding_containerSelectCarHeader = ItemSettingHeaderMergeVehiclesBinding.bind(containerSelectCarHeader);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // No lookup is done for the refresh layout, because the root itself plays that part. The
      // cast throws ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new FragmentSettingsMergeVehiclesBinding((SwipeRefreshLayout) rootView, btnMerge,
          binding_containerSelectCarHeader, recycler, refreshLayout, txtDescription);
    }
    // getResourceName turns the numeric id into "package:type/name" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
