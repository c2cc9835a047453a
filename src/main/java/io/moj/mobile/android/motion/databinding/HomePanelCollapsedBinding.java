/*
 * Binds the collapsed home panel layout, rooted at a ConstraintLayout, to seventeen typed fields.
 * inflate builds the view tree and passes it to bind. bind looks up each required id under the
 * root in a fixed order and either constructs an instance holding all seventeen views or throws,
 * naming the first id it could not find. Several fields are ConstraintLayout helpers (guidelines,
 * a barrier, groups) that position or group other views rather than draw content. The instance
 * keeps no state beyond these references.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/**
 * A view binding class for the layout file {@code home_panel_collapsed.xml}.
 */
public final class HomePanelCollapsedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is an invisible ConstraintLayout anchor that other views are constrained against;
   * moving it shifts those views.
   */
  @NonNull
  public final Guideline bottomGuideline;

  /**
   * A nested ConstraintLayout, a separate object from the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout carContainer;

  @NonNull
  public final Guideline centerGuideline;

  /**
   * Group helper: setting its visibility applies to every view it references, not to a view of its
   * own.
   */
  @NonNull
  public final Group containerCarImage;

  /**
   * A Barrier places itself at the outermost edge of the views it references, so views constrained
   * to it move as those views resize.
   */
  @NonNull
  public final Barrier dragBarrier;

  @NonNull
  public final AppCompatImageView imgCarPlus;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatImageView locationIcon;

  @NonNull
  public final Group locationLayout;

  @NonNull
  public final ImageView signalStrengthBackgrIcon;

  @NonNull
  public final ImageView signalStrengthIcon;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleLastUpdated;

  @NonNull
  public final TextView txtTitleOfflineMark;

  @NonNull
  public final LinearLayout vehicleStatus;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewDragHandle;

  /**
   * Private and positional, so the argument order must match the call in bind exactly. Several
   * parameters share a type (three Guidelines, four adjacent TextViews), so a swap would still
   * compile.
   */
  private HomePanelCollapsedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout carContainer,
      @NonNull Guideline centerGuideline, @NonNull Group containerCarImage,
      @NonNull Barrier dragBarrier, @NonNull AppCompatImageView imgCarPlus,
      @NonNull Guideline leftGuideline, @NonNull AppCompatImageView locationIcon,
      @NonNull Group locationLayout, @NonNull ImageView signalStrengthBackgrIcon,
      @NonNull ImageView signalStrengthIcon, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleLastUpdated,
      @NonNull TextView txtTitleOfflineMark, @NonNull LinearLayout vehicleStatus,
      @NonNull View viewDragHandle) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.carContainer = carContainer;
    this.centerGuideline = centerGuideline;
    this.containerCarImage = containerCarImage;
    this.dragBarrier = dragBarrier;
    this.imgCarPlus = imgCarPlus;
    this.leftGuideline = leftGuideline;
    this.locationIcon = locationIcon;
    this.locationLayout = locationLayout;
    this.signalStrengthBackgrIcon = signalStrengthBackgrIcon;
    this.signalStrengthIcon = signalStrengthIcon;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.txtTitleLastUpdated = txtTitleLastUpdated;
    this.txtTitleOfflineMark = txtTitleOfflineMark;
    this.vehicleStatus = vehicleStatus;
    this.viewDragHandle = viewDragHandle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePanelCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePanelCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent.
    // attachToParent true then adds the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_panel_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePanelCollapsedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical id order. If both txt_title and vehicle_status are absent, the
      // exception names txt_title because it is checked first.
      id = R.id.bottom_guideline;
      // The result type comes from the assignment target. If the view under this id is not a
      // Guideline, a ClassCastException is thrown instead of the missing-view exception.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.car_container;
      ConstraintLayout carContainer = ViewBindings.findChildViewById(rootView, id);
      if (carContainer == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.container_car_image;
      Group containerCarImage = ViewBindings.findChildViewById(rootView, id);
      if (containerCarImage == null) {
        break missingId;
      }

      id = R.id.drag_barrier;
      Barrier dragBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dragBarrier == null) {
        break missingId;
      }

      id = R.id.img_car_plus;
      AppCompatImageView imgCarPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgCarPlus == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.location_icon;
      AppCompatImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      // A null here means the id is absent. A Group whose referenced views are hidden is still
      // found.
      id = R.id.location_layout;
      Group locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.signal_strength_backgr_icon;
      ImageView signalStrengthBackgrIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthBackgrIcon == null) {
        break missingId;
      }

      id = R.id.signal_strength_icon;
      ImageView signalStrengthIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthIcon == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_last_updated;
      TextView txtTitleLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLastUpdated == null) {
        break missingId;
      }

      id = R.id.txt_title_offline_mark;
      TextView txtTitleOfflineMark = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleOfflineMark == null) {
        break missingId;
      }

      id = R.id.vehicle_status;
      LinearLayout vehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStatus == null) {
        break missingId;
      }

      id = R.id.view_drag_handle;
      // This is the last of seventeen checks. Reaching the return below means every field is
      // non-null, matching the @NonNull annotations.
      View viewDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewDragHandle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new HomePanelCollapsedBinding((ConstraintLayout) rootView, bottomGuideline,
          carContainer, centerGuideline, containerCarImage, dragBarrier, imgCarPlus, leftGuideline,
          locationIcon, locationLayout, signalStrengthBackgrIcon, signalStrengthIcon, txtSubtitle,
          txtTitle, txtTitleLastUpdated, txtTitleOfflineMark, vehicleStatus, viewDragHandle);
    }
    // id holds whichever lookup broke out. getResourceName turns it into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
