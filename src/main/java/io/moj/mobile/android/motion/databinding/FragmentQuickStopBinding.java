/*
 * Binds the views of the fragment_quick_stop layout, which has a RelativeLayout root. Besides
 * plain views such as a button, text views, a pager and its indicator, four ids name included
 * layouts, and these are wrapped in nested GasStationItemBinding objects. The inflate overloads
 * create the tree and call bind. bind resolves each id in turn and returns an instance only when
 * all fifteen children are present; the first absent one ends the lookup with an exception naming
 * it. Every field is final and set once in the constructor.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.databinding.GasStationItemBinding;
import io.moj.motion.base.widget.CirclePageIndicator;

public final class FragmentQuickStopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final Button btnDirections;

  @NonNull
  public final TextView btnSeeAllNearby;

  @NonNull
  public final FrameLayout containerAnchoredView;

  /**
   * This field holds a binding for an included layout, not the included view itself; the included
   * views are reached through this object. The same holds for the other three gas item fields.
   */
  @NonNull
  public final GasStationItemBinding dieselItem;

  @NonNull
  public final GasStationItemBinding midgradeGasItem;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final GasStationItemBinding premiumGasItem;

  @NonNull
  public final GasStationItemBinding regularGasItem;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAddress2;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters follow the same order as the fields and the argument list in bind, so adding a view
   * means updating all three together. Only bind calls this constructor, after every lookup has
   * succeeded.
   */
  private FragmentQuickStopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull Button btnDirections,
      @NonNull TextView btnSeeAllNearby, @NonNull FrameLayout containerAnchoredView,
      @NonNull GasStationItemBinding dieselItem, @NonNull GasStationItemBinding midgradeGasItem,
      @NonNull CirclePageIndicator pageIndicator, @NonNull ViewPager pager,
      @NonNull GasStationItemBinding premiumGasItem, @NonNull GasStationItemBinding regularGasItem,
      @NonNull TextView txtAddress, @NonNull TextView txtAddress2, @NonNull TextView txtDistance,
      @NonNull TextView txtPhone, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnDirections = btnDirections;
    this.btnSeeAllNearby = btnSeeAllNearby;
    this.containerAnchoredView = containerAnchoredView;
    this.dieselItem = dieselItem;
    this.midgradeGasItem = midgradeGasItem;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.premiumGasItem = premiumGasItem;
    this.regularGasItem = regularGasItem;
    this.txtAddress = txtAddress;
    this.txtAddress2 = txtAddress2;
    this.txtDistance = txtDistance;
    this.txtPhone = txtPhone;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, with attachToRoot false;
    // attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_quick_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickStopBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups follow field order, so when several ids are absent the message names the earliest.
      // For example, with both txt_phone and txt_title missing, it reports txt_phone.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_directions;
      Button btnDirections = ViewBindings.findChildViewById(rootView, id);
      if (btnDirections == null) {
        break missingId;
      }

      id = R.id.btn_see_all_nearby;
      TextView btnSeeAllNearby = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllNearby == null) {
        break missingId;
      }

      id = R.id.container_anchored_view;
      FrameLayout containerAnchoredView = ViewBindings.findChildViewById(rootView, id);
      if (containerAnchoredView == null) {
        break missingId;
      }

      id = R.id.diesel_item;
      // The included layout is found as a plain View and checked for null before being wrapped by
      // GasStationItemBinding.bind, so bind is never called with null.
      View dieselItem = ViewBindings.findChildViewById(rootView, id);
      if (dieselItem == null) {
        break missingId;
      }
      GasStationItemBinding dieselItemBinding = GasStationItemBinding.bind(dieselItem);

      // Same pattern as the diesel item: each included item gets its own nested binding instance
      // even though all four share one binding class.
      id = R.id.midgrade_gas_item;
      View midgradeGasItem = ViewBindings.findChildViewById(rootView, id);
      if (midgradeGasItem == null) {
        break missingId;
      }
      GasStationItemBinding midgradeGasItemBinding = GasStationItemBinding.bind(midgradeGasItem);

      id = R.id.page_indicator;
      // The indicator and the pager are looked up independently; nothing here connects them to
      // each other.
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.premium_gas_item;
      View premiumGasItem = ViewBindings.findChildViewById(rootView, id);
      if (premiumGasItem == null) {
        break missingId;
      }
      GasStationItemBinding premiumGasItemBinding = GasStationItemBinding.bind(premiumGasItem);

      id = R.id.regular_gas_item;
      View regularGasItem = ViewBindings.findChildViewById(rootView, id);
      if (regularGasItem == null) {
        break missingId;
      }
      GasStationItemBinding regularGasItemBinding = GasStationItemBinding.bind(regularGasItem);

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_address2;
      TextView txtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress2 == null) {
        break missingId;
      }

      id = R.id.txt_distance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout. For the four gas items, the
      // nested bindings are passed rather than their root views.
      return new FragmentQuickStopBinding((RelativeLayout) rootView, bottomContainer, btnDirections,
          btnSeeAllNearby, containerAnchoredView, dieselItemBinding, midgradeGasItemBinding,
          pageIndicator, pager, premiumGasItemBinding, regularGasItemBinding, txtAddress,
          txtAddress2, txtDistance, txtPhone, txtTitle);
    }
    // getResourceName gives the full package:type/name form of whichever id was assigned last
    // before the break, for example the id of regular_gas_item if that view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
