/*
 * Holds typed references into an inflated locations-list layout rooted in a FrameLayout, including
 * a nested binding for an included dealer item. The inflate overloads build the tree and call
 * bind. Bind looks up each required child in a fixed order and stops at the first absent id,
 * throwing with that id's resource name. Otherwise it builds the holder once, with all fields set.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentRepairpalLocationsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerDtcCode;

  /**
   * A binding object for an included layout, not a View; the included layout's own views are
   * reached through this object's fields.
   */
  @NonNull
  public final ItemServiceDealerBinding itemServiceDealerContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtDtcDescription;

  @NonNull
  public final TextView txtDtcPrice;

  private FragmentRepairpalLocationsListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerDtcCode,
      @NonNull ItemServiceDealerBinding itemServiceDealerContainer,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView txtDtcDescription, @NonNull TextView txtDtcPrice) {
    this.rootView = rootView;
    this.containerDtcCode = containerDtcCode;
    this.itemServiceDealerContainer = itemServiceDealerContainer;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.txtDtcDescription = txtDtcDescription;
    this.txtDtcPrice = txtDtcPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepairpalLocationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepairpalLocationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return this layout's root, with parent only shaping its layout
    // params. It is attached by hand below when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_repairpal_locations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepairpalLocationsListBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before every lookup, so after a break it still names the view that
    // was not found.
    missingId: {
      id = R.id.container_dtc_code;
      LinearLayout containerDtcCode = ViewBindings.findChildViewById(rootView, id);
      if (containerDtcCode == null) {
        break missingId;
      }

      id = R.id.item_service_dealer_container;
      // Looked up as a plain View because it is the root of an included layout that gets its own
      // binding next.
      View itemServiceDealerContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceDealerContainer == null) {
        break missingId;
      }
      // Bound as soon as it is found, before the later ids here are checked; the nested binding is
      // built from this subtree only.
      ItemServiceDealerBinding binditemServiceDealerContainer = ItemServiceDealerBinding.bind(itemServiceDealerContainer);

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

      id = R.id.txt_dtc_description;
      TextView txtDtcDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDtcDescription == null) {
        break missingId;
      }

      id = R.id.txt_dtc_price;
      TextView txtDtcPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDtcPrice == null) {
        break missingId;
      }

      return new FragmentRepairpalLocationsListBinding((FrameLayout) rootView, containerDtcCode,
          binditemServiceDealerContainer, recycler, refreshLayout, txtDtcDescription, txtDtcPrice);
    }
    // Reached only through a break, and getResourceName turns the int id into its
    // package:type/entry name for the message. For example, a missing recycler is reported by its
    // id even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
