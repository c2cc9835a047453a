/*
 * Connects the nearby dealers layout to typed fields. The inflate methods build the tree from
 * R.layout.fragment_dealers_nearby and pass its root to bind. bind looks up eleven required views,
 * including buttons, containers, a list, a search field and two text views, and gives them to the
 * private constructor. The resulting object keeps them as final fields for direct use. If one is
 * missing, bind throws a NullPointerException that names the first missing id in lookup order.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentDealersNearbyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once and is non-null in any instance, because bind builds
   * one only after all eleven lookups succeed.
   */
  @NonNull
  public final Button btnReCenter;

  @NonNull
  public final Button btnSearchHere;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final FrameLayout containerMap;

  @NonNull
  public final RelativeLayout containerMapAndButtons;

  @NonNull
  public final LinearLayout dealersListContainer;

  /**
   * Typed as Space, a view that draws nothing, so this field is useful only for its position or
   * size, not for any content.
   */
  @NonNull
  public final Space layoutCenter;

  @NonNull
  public final RecyclerView recyclerDealers;

  /**
   * Held as a plain EditText; bind's lookup returns whatever type is declared here, so a view of
   * an unrelated type under this id fails on assignment.
   */
  @NonNull
  public final EditText searchDealerView;

  @NonNull
  public final TextView tvDealersAmount;

  @NonNull
  public final TextView tvNoDealersMsg;

  /**
   * Private, so only bind creates instances, and only with every argument found.
   */
  private FragmentDealersNearbyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReCenter, @NonNull Button btnSearchHere,
      @NonNull RelativeLayout buttonsLayout, @NonNull FrameLayout containerMap,
      @NonNull RelativeLayout containerMapAndButtons, @NonNull LinearLayout dealersListContainer,
      @NonNull Space layoutCenter, @NonNull RecyclerView recyclerDealers,
      @NonNull EditText searchDealerView, @NonNull TextView tvDealersAmount,
      @NonNull TextView tvNoDealersMsg) {
    this.rootView = rootView;
    this.btnReCenter = btnReCenter;
    this.btnSearchHere = btnSearchHere;
    this.buttonsLayout = buttonsLayout;
    this.containerMap = containerMap;
    this.containerMapAndButtons = containerMapAndButtons;
    this.dealersListContainer = dealersListContainer;
    this.layoutCenter = layoutCenter;
    this.recyclerDealers = recyclerDealers;
    this.searchDealerView = searchDealerView;
    this.tvDealersAmount = tvDealersAmount;
    this.tvNoDealersMsg = tvNoDealersMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealersNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is left for the caller
    // to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealersNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // With false, inflate returns the layout root itself rather than parent; bind needs that root,
    // and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_dealers_nearby, parent, false);
    // parent must be non-null when attachToRoot is true, since addView is called on it directly.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealersNearbyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, and each failure breaks with id still holding the view
    // just searched. For example, if recycler_dealers and tv_no_dealers_msg are both missing,
    // seven views are found first, the break happens with id equal to R.id.recycler_dealers, and
    // only that one is reported.
    missingId: {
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

      id = R.id.container_map_and_buttons;
      RelativeLayout containerMapAndButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerMapAndButtons == null) {
        break missingId;
      }

      id = R.id.dealers_list_container;
      LinearLayout dealersListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dealersListContainer == null) {
        break missingId;
      }

      id = R.id.layout_center;
      Space layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.recycler_dealers;
      RecyclerView recyclerDealers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDealers == null) {
        break missingId;
      }

      id = R.id.search_dealer_view;
      EditText searchDealerView = ViewBindings.findChildViewById(rootView, id);
      if (searchDealerView == null) {
        break missingId;
      }

      id = R.id.tv_dealers_amount;
      TextView tvDealersAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDealersAmount == null) {
        break missingId;
      }

      id = R.id.tv_no_dealers_msg;
      TextView tvNoDealersMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDealersMsg == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; the views already found are passed
      // in the constructor's parameter order.
      return new FragmentDealersNearbyBinding((LinearLayout) rootView, btnReCenter, btnSearchHere,
          buttonsLayout, containerMap, containerMapAndButtons, dealersListContainer, layoutCenter,
          recyclerDealers, searchDealerView, tvDealersAmount, tvNoDealersMsg);
    }
    // Reached only from a break; the recorded id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
