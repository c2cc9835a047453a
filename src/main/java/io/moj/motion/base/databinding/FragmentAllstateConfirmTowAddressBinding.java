package io.moj.motion.base.databinding;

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

import com.google.android.gms.maps.MapView;

import io.moj.motion.base.R;

/**
 * <p>A view binding for res/layout/{@code fragment_allstate_confirm_tow_address.xml}.</p>
 *
 * @see FragmentAllstateConfirmTowAddressBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentAllstateConfirmTowAddressBinding#inflate(LayoutInflater)
 */
public final class FragmentAllstateConfirmTowAddressBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it, so the layout root must remain a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * <p>The view field for the
   * {@code btn_next}
   * view of the binding file.</p>
   */
  @NonNull
  public final Button btnNext;

  /**
   * <p>The view field for the
   * {@code container_address}
   * view of the binding file.</p>
   */
  @NonNull
  public final LinearLayout containerAddress;

  /**
   * <p>The view field for the
   * {@code container_bottom_card}
   * view of the binding file.</p>
   */
  @NonNull
  public final LinearLayout containerBottomCard;

  /**
   * <p>The view field for the
   * {@code container_map_and_navigation}
   * view of the binding file.</p>
   */
  @NonNull
  public final FrameLayout containerMapAndNavigation;

  /**
   * <p>The view field for the
   * {@code map}
   * view of the binding file.</p>
   */
  @NonNull
  public final MapView map;

  /**
   * <p>The view field for the
   * {@code txt_address}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView txtAddress;

  /**
   * <p>The view field for the
   * {@code txt_tow_description}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView txtTowDescription;

  /**
   * <p>The view field for the
   * {@code txt_tow_distance}
   * view of the binding file.</p>
   */
  @NonNull
  public final TextView txtTowDistance;

  /**
   * Private and fed only by bind, which has already confirmed each of the eight views exists.
   */
  private FragmentAllstateConfirmTowAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNext, @NonNull LinearLayout containerAddress,
      @NonNull LinearLayout containerBottomCard,
      @NonNull FrameLayout containerMapAndNavigation, @NonNull MapView map,
      @NonNull TextView txtAddress, @NonNull TextView txtTowDescription,
      @NonNull TextView txtTowDistance) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.containerAddress = containerAddress;
    this.containerBottomCard = containerBottomCard;
    this.containerMapAndNavigation = containerMapAndNavigation;
    this.map = map;
    this.txtAddress = txtAddress;
    this.txtTowDescription = txtTowDescription;
    this.txtTowDistance = txtTowDistance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllstateConfirmTowAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllstateConfirmTowAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done separately so bind always gets the
    // inflated root, not parent.
    View root = inflater.inflate(R.layout.fragment_allstate_confirm_tow_address, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllstateConfirmTowAddressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Eight views are required, checked from btn_next to txt_tow_distance; the first one missing
    // stops the block, and only that id is reported.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.container_address;
      LinearLayout containerAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerAddress == null) {
        break missingId;
      }

      id = R.id.container_bottom_card;
      LinearLayout containerBottomCard = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomCard == null) {
        break missingId;
      }

      id = R.id.container_map_and_navigation;
      FrameLayout containerMapAndNavigation = ViewBindings.findChildViewById(rootView, id);
      if (containerMapAndNavigation == null) {
        break missingId;
      }

      id = R.id.map;
      // bind only locates the MapView; nothing here forwards lifecycle calls to it.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_tow_description;
      TextView txtTowDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtTowDescription == null) {
        break missingId;
      }

      id = R.id.txt_tow_distance;
      TextView txtTowDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtTowDistance == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentAllstateConfirmTowAddressBinding((RelativeLayout) rootView, btnNext,
          containerAddress, containerBottomCard, containerMapAndNavigation, map, txtAddress,
          txtTowDescription, txtTowDistance);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
