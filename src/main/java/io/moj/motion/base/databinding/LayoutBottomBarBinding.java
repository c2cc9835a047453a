/*
 * Binds the layout_bottom_bar layout: a LinearLayout root holding left and next TextViews, a
 * FrameLayout container, a right-hand LinearLayout container and a chevron image. Both inflate
 * paths end in bind, which looks up the five children by id in declaration order. The first lookup
 * that returns null stops the search and becomes the id named in the thrown exception.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class LayoutBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout containerBottomView;

  @NonNull
  public final LinearLayout containerRight;

  /**
   * Typed as AppCompatImageView, so the view in the layout must be that class or a subclass for
   * the lookup's generic return to match.
   */
  @NonNull
  public final AppCompatImageView imgChevronRight;

  private LayoutBottomBarBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnNext, @NonNull FrameLayout containerBottomView,
      @NonNull LinearLayout containerRight, @NonNull AppCompatImageView imgChevronRight) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnNext = btnNext;
    this.containerBottomView = containerBottomView;
    this.containerRight = containerRight;
    this.imgChevronRight = imgChevronRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent, when given, only supplies layout params, and attachToParent
    // decides whether the view is added afterwards.
    View root = inflater.inflate(R.layout.layout_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // Lookup order is btn_left, btn_next, container_bottom_view, container_right,
      // img_chevron_right; with btn_next and img_chevron_right both missing, btn_next is the one
      // reported.
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.container_bottom_view;
      FrameLayout containerBottomView = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomView == null) {
        break missingId;
      }

      id = R.id.container_right;
      LinearLayout containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }

      id = R.id.img_chevron_right;
      AppCompatImageView imgChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (imgChevronRight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a missing
      // child is reported before any wrong root type.
      return new LayoutBottomBarBinding((LinearLayout) rootView, btnLeft, btnNext,
          containerBottomView, containerRight, imgChevronRight);
    }
    // The resource name gives a readable id in the error instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
