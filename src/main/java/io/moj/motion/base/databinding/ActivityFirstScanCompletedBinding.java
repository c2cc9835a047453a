/*
 * Binds the first-scan-completed layout to typed fields: a RelativeLayout root holding an included
 * app bar view, a content RelativeLayout, four text views and an image view. inflate builds the
 * tree and hands its root to bind, which finds each required view in a fixed order and stops at
 * the first one missing. The app bar is not kept as a raw view; it is wrapped in a
 * ViewToolbarWhiteBinding, and callers reach it through appBarLayout. Unlike the frame-only
 * layouts, no field aliases the root, so getRoot() is its only handle.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ActivityFirstScanCompletedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built by bind from the view found under app_bar_layout.
   */
  @NonNull
  public final ViewToolbarWhiteBinding appBarLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView firstScanDescriptionTextview;

  @NonNull
  public final TextView firstScanTitleTextview;

  @NonNull
  public final TextView nextStepsDescriptionTextview;

  @NonNull
  public final TextView nextStepsTitleTextview;

  @NonNull
  public final ImageView tireTreadImageView;

  private ActivityFirstScanCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewToolbarWhiteBinding appBarLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView firstScanDescriptionTextview, @NonNull TextView firstScanTitleTextview,
      @NonNull TextView nextStepsDescriptionTextview, @NonNull TextView nextStepsTitleTextview,
      @NonNull ImageView tireTreadImageView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.firstScanDescriptionTextview = firstScanDescriptionTextview;
    this.firstScanTitleTextview = firstScanTitleTextview;
    this.nextStepsDescriptionTextview = nextStepsDescriptionTextview;
    this.nextStepsTitleTextview = nextStepsTitleTextview;
    this.tireTreadImageView = tireTreadImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstScanCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstScanCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first_scan_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstScanCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is looked up first, so a layout lacking it reports app_bar_layout even if
      // later views are also missing.
      id = R.id.app_bar_layout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any failure it raises therefore
      // surfaces ahead of a missing content_layout or text view.
      ViewToolbarWhiteBinding binding_appBarLayout = ViewToolbarWhiteBinding.bind(appBarLayout);

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_scan_description_textview;
      TextView firstScanDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstScanDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.first_scan_title_textview;
      TextView firstScanTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstScanTitleTextview == null) {
        break missingId;
      }

      id = R.id.next_steps_description_textview;
      TextView nextStepsDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.next_steps_title_textview;
      TextView nextStepsTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (nextStepsTitleTextview == null) {
        break missingId;
      }

      // This is the last required lookup. Once it succeeds every field is non-null, matching the
      // @NonNull parameters of the constructor.
      id = R.id.tire_tread_image_view;
      ImageView tireTreadImageView = ViewBindings.findChildViewById(rootView, id);
      if (tireTreadImageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Another root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityFirstScanCompletedBinding((RelativeLayout) rootView, binding_appBarLayout,
          contentLayout, firstScanDescriptionTextview, firstScanTitleTextview,
          nextStepsDescriptionTextview, nextStepsTitleTextview, tireTreadImageView);
    }
    // id names the first lookup that returned null, for example first_scan_title_textview when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
