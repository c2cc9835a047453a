/*
 * Gives typed access to the twelve required children of the fragment_tire_scan layout, under its
 * ConstraintLayout root. The two inflate overloads produce the views and pass the root to bind.
 * bind resolves the children by id one at a time and constructs the binding only if every lookup
 * succeeds. Otherwise it throws, naming the first id that failed. Guideline children are bound
 * like any visible view, and each of the four TireScanStatusComponent fields has its own id.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.features.vehicles.tires.ClickableAreaImageView;
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireScanStatusComponent;

/**
 * A view binding representing the fragment_tire_scan.xml file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class FragmentTireScanBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot returns this same
   * reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of five Guideline children. Each is bound by its own id just like visible views, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline carLeftGuideline;

  @NonNull
  public final Guideline carRightGuideline;

  @NonNull
  public final Guideline carTopGuideline;

  @NonNull
  public final ClickableAreaImageView imageVehicleWithTires;

  /**
   * The four TireScanStatusComponent fields are four separate lookups. Their ids are written in
   * camel case, so each field name matches its id unchanged.
   */
  @NonNull
  public final TireScanStatusComponent lfTireStatus;

  @NonNull
  public final TireScanStatusComponent lrTireStatus;

  @NonNull
  public final TireScanStatusComponent rfTireStatus;

  @NonNull
  public final TireScanStatusComponent rrTireStatus;

  @NonNull
  public final TextView tireScanDescription;

  @NonNull
  public final TextView tireScanTapTireSubtitle;

  @NonNull
  public final Guideline tireStatusBottomGuideline;

  @NonNull
  public final Guideline tireStatusTopGuideline;

  /**
   * Takes the views in the order bind finds them; being private, it only runs after all twelve
   * lookups have succeeded.
   */
  private FragmentTireScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline carLeftGuideline, @NonNull Guideline carRightGuideline,
      @NonNull Guideline carTopGuideline, @NonNull ClickableAreaImageView imageVehicleWithTires,
      @NonNull TireScanStatusComponent lfTireStatus,
      @NonNull TireScanStatusComponent lrTireStatus,
      @NonNull TireScanStatusComponent rfTireStatus,
      @NonNull TireScanStatusComponent rrTireStatus, @NonNull TextView tireScanDescription,
      @NonNull TextView tireScanTapTireSubtitle, @NonNull Guideline tireStatusBottomGuideline,
      @NonNull Guideline tireStatusTopGuideline) {
    this.rootView = rootView;
    this.carLeftGuideline = carLeftGuideline;
    this.carRightGuideline = carRightGuideline;
    this.carTopGuideline = carTopGuideline;
    this.imageVehicleWithTires = imageVehicleWithTires;
    this.lfTireStatus = lfTireStatus;
    this.lrTireStatus = lrTireStatus;
    this.rfTireStatus = rfTireStatus;
    this.rrTireStatus = rrTireStatus;
    this.tireScanDescription = tireScanDescription;
    this.tireScanTapTireSubtitle = tireScanTapTireSubtitle;
    this.tireStatusBottomGuideline = tireStatusBottomGuideline;
    this.tireStatusTopGuideline = tireStatusTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the returned root is detached and takes no layout
   * parameters from a container.
   */
  @NonNull
  public static FragmentTireScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTireScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned root is always the layout's own
    // ConstraintLayout, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_tire_scan, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTireScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.car_left_guideline;
      Guideline carLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (carLeftGuideline == null) {
        break missingId;
      }

      id = R.id.car_right_guideline;
      Guideline carRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (carRightGuideline == null) {
        break missingId;
      }

      // Example: if car_top_guideline is absent while the two guidelines before it exist, id holds
      // R.id.car_top_guideline when the block is left, and the nine later lookups never run.
      id = R.id.car_top_guideline;
      Guideline carTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (carTopGuideline == null) {
        break missingId;
      }

      id = R.id.image_vehicle_with_tires;
      // The assignment casts the found view to ClickableAreaImageView, so a different class under
      // this id throws ClassCastException rather than being treated as missing.
      ClickableAreaImageView imageVehicleWithTires = ViewBindings.findChildViewById(rootView, id);
      if (imageVehicleWithTires == null) {
        break missingId;
      }

      id = R.id.lfTireStatus;
      TireScanStatusComponent lfTireStatus = ViewBindings.findChildViewById(rootView, id);
      if (lfTireStatus == null) {
        break missingId;
      }

      id = R.id.lrTireStatus;
      TireScanStatusComponent lrTireStatus = ViewBindings.findChildViewById(rootView, id);
      if (lrTireStatus == null) {
        break missingId;
      }

      id = R.id.rfTireStatus;
      TireScanStatusComponent rfTireStatus = ViewBindings.findChildViewById(rootView, id);
      if (rfTireStatus == null) {
        break missingId;
      }

      id = R.id.rrTireStatus;
      TireScanStatusComponent rrTireStatus = ViewBindings.findChildViewById(rootView, id);
      if (rrTireStatus == null) {
        break missingId;
      }

      id = R.id.tire_scan_description;
      TextView tireScanDescription = ViewBindings.findChildViewById(rootView, id);
      if (tireScanDescription == null) {
        break missingId;
      }

      id = R.id.tire_scan_tap_tire_subtitle;
      TextView tireScanTapTireSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tireScanTapTireSubtitle == null) {
        break missingId;
      }

      id = R.id.tire_status_bottom_guideline;
      Guideline tireStatusBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tireStatusBottomGuideline == null) {
        break missingId;
      }

      id = R.id.tire_status_top_guideline;
      Guideline tireStatusTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tireStatusTopGuideline == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root must also be a ConstraintLayout,
      // or this cast throws.
      return new FragmentTireScanBinding((ConstraintLayout) rootView, carLeftGuideline,
          carRightGuideline, carTopGuideline, imageVehicleWithTires, lfTireStatus, lrTireStatus,
          rfTireStatus, rrTireStatus, tireScanDescription, tireScanTapTireSubtitle,
          tireStatusBottomGuideline, tireStatusTopGuideline);
    }
    // Uses the id of the failed lookup to build a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
