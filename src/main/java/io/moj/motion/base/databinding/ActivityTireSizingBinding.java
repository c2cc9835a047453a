/*
 * Binds the tire sizing layout to typed fields: a nested toolbar binding, four guidelines, six
 * text views and one image view under a ConstraintLayout root. inflate builds the view tree and
 * hands its root to bind, or a caller passes an existing tree to bind directly. bind looks up
 * every required child in a fixed order and builds the instance only when all are present.
 * Otherwise it throws, naming the first id it could not find.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ActivityTireSizingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers receive it typed as ConstraintLayout.
   * bind casts the incoming view to this type, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object for the included toolbar rather than a View, so the toolbar's own child
   * views are reached through this field.
   */
  @NonNull
  public final ViewToolbarWhiteBinding appBarLayout;

  /**
   * The four guidelines are looked up and stored like the other children. Removing one from the
   * layout makes bind throw, even though no code here reads them.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView loadIndexTextview;

  @NonNull
  public final TextView ratioMarkerTextview;

  @NonNull
  public final TextView rimSizeMarker;

  @NonNull
  public final TextView speedRatingMarkerTextview;

  @NonNull
  public final TextView tireSizingDescriptionTextview;

  @NonNull
  public final ImageView tireSizingImageview;

  @NonNull
  public final TextView widthMarkerTextview;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * construction.
   */
  private ActivityTireSizingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewToolbarWhiteBinding appBarLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull TextView loadIndexTextview, @NonNull TextView ratioMarkerTextview,
      @NonNull TextView rimSizeMarker, @NonNull TextView speedRatingMarkerTextview,
      @NonNull TextView tireSizingDescriptionTextview, @NonNull ImageView tireSizingImageview,
      @NonNull TextView widthMarkerTextview) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.loadIndexTextview = loadIndexTextview;
    this.ratioMarkerTextview = ratioMarkerTextview;
    this.rimSizeMarker = rimSizeMarker;
    this.speedRatingMarkerTextview = speedRatingMarkerTextview;
    this.tireSizingDescriptionTextview = tireSizingDescriptionTextview;
    this.tireSizingImageview = tireSizingImageview;
    this.widthMarkerTextview = widthMarkerTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTireSizingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTireSizingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it. Attaching is always false here
    // and is done by hand below, so the view is never attached twice.
    View root = inflater.inflate(R.layout.activity_tire_sizing, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTireSizingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    // Any break leaves this block, skips the return and falls through to the throw below.
    missingId: {
      id = R.id.app_bar_layout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root view is found, before the remaining
      // lookups run.
      ViewToolbarWhiteBinding binding_appBarLayout = ViewToolbarWhiteBinding.bind(appBarLayout);

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.load_index_textview;
      TextView loadIndexTextview = ViewBindings.findChildViewById(rootView, id);
      if (loadIndexTextview == null) {
        break missingId;
      }

      id = R.id.ratio_marker_textview;
      TextView ratioMarkerTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratioMarkerTextview == null) {
        break missingId;
      }

      id = R.id.rim_size_marker;
      TextView rimSizeMarker = ViewBindings.findChildViewById(rootView, id);
      if (rimSizeMarker == null) {
        break missingId;
      }

      id = R.id.speed_rating_marker_textview;
      TextView speedRatingMarkerTextview = ViewBindings.findChildViewById(rootView, id);
      if (speedRatingMarkerTextview == null) {
        break missingId;
      }

      id = R.id.tire_sizing_description_textview;
      TextView tireSizingDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (tireSizingDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.tire_sizing_imageview;
      ImageView tireSizingImageview = ViewBindings.findChildViewById(rootView, id);
      if (tireSizingImageview == null) {
        break missingId;
      }

      id = R.id.width_marker_textview;
      TextView widthMarkerTextview = ViewBindings.findChildViewById(rootView, id);
      if (widthMarkerTextview == null) {
        break missingId;
      }

      // Reached only if all twelve lookups succeeded.
      return new ActivityTireSizingBinding((ConstraintLayout) rootView, binding_appBarLayout,
          guideline1, guideline2, guideline3, guideline4, loadIndexTextview, ratioMarkerTextview,
          rimSizeMarker, speedRatingMarkerTextview, tireSizingDescriptionTextview,
          tireSizingImageview, widthMarkerTextview);
    }
    // Example: if rim_size_marker is absent, id still holds its value and the message names that
    // resource; the lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
