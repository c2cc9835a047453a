/*
 * Gives typed access to the seven required children of fragment_tire_scan_details, under its
 * RelativeLayout root. inflate builds the views and hands the root to bind. bind looks up each
 * child by id in field order and, once all are found, passes them to the private constructor. If
 * any child is absent, bind throws a NullPointerException naming the first missing id instead of
 * returning a partial binding.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.features.vehicles.tires.ClickableAreaImageView;

/**
 * A view binding representing the fragment_tire_scan_details.xml file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class FragmentTireScanDetailsBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to RelativeLayout; the seven child fields all sit beneath
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tapToSeeIssueTextview;

  @NonNull
  public final TextView tireIssueDescription;

  @NonNull
  public final ImageView tireIssueSeverityIcon;

  @NonNull
  public final TextView tireIssueTitle;

  @NonNull
  public final FrameLayout tireScanDetailsLoadingLayout;

  @NonNull
  public final ProgressBar tireScanDetailsProgressBar;

  @NonNull
  public final ClickableAreaImageView tireScanImageView;

  /**
   * Private, so a binding only exists after bind has found every child; the arguments arrive in
   * lookup order.
   */
  private FragmentTireScanDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tapToSeeIssueTextview, @NonNull TextView tireIssueDescription,
      @NonNull ImageView tireIssueSeverityIcon, @NonNull TextView tireIssueTitle,
      @NonNull FrameLayout tireScanDetailsLoadingLayout,
      @NonNull ProgressBar tireScanDetailsProgressBar,
      @NonNull ClickableAreaImageView tireScanImageView) {
    this.rootView = rootView;
    this.tapToSeeIssueTextview = tapToSeeIssueTextview;
    this.tireIssueDescription = tireIssueDescription;
    this.tireIssueSeverityIcon = tireIssueSeverityIcon;
    this.tireIssueTitle = tireIssueTitle;
    this.tireScanDetailsLoadingLayout = tireScanDetailsLoadingLayout;
    this.tireScanDetailsProgressBar = tireScanDetailsProgressBar;
    this.tireScanImageView = tireScanImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached and the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static FragmentTireScanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTireScanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the inflated RelativeLayout; any attachment
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_tire_scan_details, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTireScanDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If tap_to_see_issue_textview itself is missing, id is still R.id.tap_to_see_issue_textview
      // when the block is left, so none of the other six lookups run.
      id = R.id.tap_to_see_issue_textview;
      TextView tapToSeeIssueTextview = ViewBindings.findChildViewById(rootView, id);
      if (tapToSeeIssueTextview == null) {
        break missingId;
      }

      id = R.id.tire_issue_description;
      TextView tireIssueDescription = ViewBindings.findChildViewById(rootView, id);
      if (tireIssueDescription == null) {
        break missingId;
      }

      id = R.id.tire_issue_severity_icon;
      ImageView tireIssueSeverityIcon = ViewBindings.findChildViewById(rootView, id);
      if (tireIssueSeverityIcon == null) {
        break missingId;
      }

      id = R.id.tire_issue_title;
      TextView tireIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tireIssueTitle == null) {
        break missingId;
      }

      id = R.id.tire_scan_details_loading_layout;
      // The found view is cast to FrameLayout on assignment, so a different class declared under
      // this id throws ClassCastException.
      FrameLayout tireScanDetailsLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (tireScanDetailsLoadingLayout == null) {
        break missingId;
      }

      id = R.id.tire_scan_details_progress_bar;
      ProgressBar tireScanDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tireScanDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.tire_scan_image_view;
      ClickableAreaImageView tireScanImageView = ViewBindings.findChildViewById(rootView, id);
      if (tireScanImageView == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other class makes this cast throw after all
      // seven lookups have passed.
      return new FragmentTireScanDetailsBinding((RelativeLayout) rootView, tapToSeeIssueTextview,
          tireIssueDescription, tireIssueSeverityIcon, tireIssueTitle, tireScanDetailsLoadingLayout,
          tireScanDetailsProgressBar, tireScanImageView);
    }
    // Converts the numeric id of the failed lookup into its resource name, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
