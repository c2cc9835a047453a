/*
 * Binds the views of the fragment_repairpal_description layout under a RelativeLayout root. These
 * include containers, five star images, a pager with its indicator, a RecyclerView, text views and
 * one included bottom bar held as a nested LayoutBottomBarBinding. inflate creates the tree and
 * passes it to bind. bind resolves twenty-three child ids in field order and returns an instance
 * only when every one is found; otherwise it throws a NullPointerException naming the first absent
 * id. Fields are final and assigned once in the private constructor, so a binding refers to one
 * inflated tree for its whole life.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.databinding.LayoutBottomBarBinding;
import io.moj.motion.base.widget.CirclePageIndicator;

public final class FragmentRepairpalDescriptionBinding implements ViewBinding {
  /**
   * The root stays private; getRoot exposes it with the narrower RelativeLayout type so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * This is a nested binding for the included bottom bar, so the bar's own views are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final LayoutBottomBarBinding bottomView;

  @NonNull
  public final LinearLayout containerAmenities;

  @NonNull
  public final FrameLayout containerAnchoredView;

  @NonNull
  public final LinearLayout containerDtcCode;

  @NonNull
  public final LinearLayout containerOperationHours;

  @NonNull
  public final FrameLayout dtcFrameContainer;

  /**
   * There is no array of stars: each of the five images is its own field, bound from its own id,
   * so code setting a rating must address them one by one.
   */
  @NonNull
  public final AppCompatImageView imgStar1;

  @NonNull
  public final AppCompatImageView imgStar2;

  @NonNull
  public final AppCompatImageView imgStar3;

  @NonNull
  public final AppCompatImageView imgStar4;

  @NonNull
  public final AppCompatImageView imgStar5;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtDtcDescription;

  @NonNull
  public final TextView txtDtcPrice;

  @NonNull
  public final TextView txtOperationHours;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVoteAmount;

  /**
   * Parameter order matches both the field order and the argument list in bind; adding or removing
   * a view means editing all three consistently.
   */
  private FragmentRepairpalDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull LayoutBottomBarBinding bottomView,
      @NonNull LinearLayout containerAmenities, @NonNull FrameLayout containerAnchoredView,
      @NonNull LinearLayout containerDtcCode, @NonNull LinearLayout containerOperationHours,
      @NonNull FrameLayout dtcFrameContainer, @NonNull AppCompatImageView imgStar1,
      @NonNull AppCompatImageView imgStar2, @NonNull AppCompatImageView imgStar3,
      @NonNull AppCompatImageView imgStar4, @NonNull AppCompatImageView imgStar5,
      @NonNull CirclePageIndicator pageIndicator, @NonNull ViewPager pager,
      @NonNull RecyclerView recycler, @NonNull TextView txtAddress, @NonNull TextView txtDetails,
      @NonNull TextView txtDistance, @NonNull TextView txtDtcDescription,
      @NonNull TextView txtDtcPrice, @NonNull TextView txtOperationHours,
      @NonNull TextView txtTitle, @NonNull TextView txtVoteAmount) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomView = bottomView;
    this.containerAmenities = containerAmenities;
    this.containerAnchoredView = containerAnchoredView;
    this.containerDtcCode = containerDtcCode;
    this.containerOperationHours = containerOperationHours;
    this.dtcFrameContainer = dtcFrameContainer;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.recycler = recycler;
    this.txtAddress = txtAddress;
    this.txtDetails = txtDetails;
    this.txtDistance = txtDistance;
    this.txtDtcDescription = txtDtcDescription;
    this.txtDtcPrice = txtDtcPrice;
    this.txtOperationHours = txtOperationHours;
    this.txtTitle = txtTitle;
    this.txtVoteAmount = txtVoteAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepairpalDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent-derived layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepairpalDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by the addView below instead. A
    // null parent combined with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_repairpal_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepairpalDescriptionBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent id. For example, if both img_star3
      // and recycler are missing, the error names img_star3 because it is checked first.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      // The included bottom bar is fetched as a plain View and null-checked before
      // LayoutBottomBarBinding.bind wraps it, so bind never receives null.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      LayoutBottomBarBinding bottomViewBinding = LayoutBottomBarBinding.bind(bottomView);

      id = R.id.container_amenities;
      LinearLayout containerAmenities = ViewBindings.findChildViewById(rootView, id);
      if (containerAmenities == null) {
        break missingId;
      }

      id = R.id.container_anchored_view;
      FrameLayout containerAnchoredView = ViewBindings.findChildViewById(rootView, id);
      if (containerAnchoredView == null) {
        break missingId;
      }

      id = R.id.container_dtc_code;
      LinearLayout containerDtcCode = ViewBindings.findChildViewById(rootView, id);
      if (containerDtcCode == null) {
        break missingId;
      }

      id = R.id.container_operation_hours;
      LinearLayout containerOperationHours = ViewBindings.findChildViewById(rootView, id);
      if (containerOperationHours == null) {
        break missingId;
      }

      id = R.id.dtc_frame_container;
      FrameLayout dtcFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (dtcFrameContainer == null) {
        break missingId;
      }

      // None of the five stars is optional: a missing one stops binding exactly like any other
      // child.
      id = R.id.img_star1;
      AppCompatImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star2;
      AppCompatImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star3;
      AppCompatImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star4;
      AppCompatImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star5;
      AppCompatImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The RecyclerView is only located here; its adapter and layout manager are not set by this
      // binding.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_details;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txt_distance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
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

      id = R.id.txt_operation_hours;
      TextView txtOperationHours = ViewBindings.findChildViewById(rootView, id);
      if (txtOperationHours == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_vote_amount;
      TextView txtVoteAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtVoteAmount == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. The bottom bar is passed as its nested
      // binding, not as the raw view found earlier.
      return new FragmentRepairpalDescriptionBinding((RelativeLayout) rootView, bottomContainer,
          bottomViewBinding, containerAmenities, containerAnchoredView, containerDtcCode,
          containerOperationHours, dtcFrameContainer, imgStar1, imgStar2, imgStar3, imgStar4,
          imgStar5, pageIndicator, pager, recycler, txtAddress, txtDetails, txtDistance,
          txtDtcDescription, txtDtcPrice, txtOperationHours, txtTitle, txtVoteAmount);
    }
    // id holds whichever value was assigned last before the break. For example, if txt_vote_amount
    // is the only missing view, all earlier lookups succeed and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
