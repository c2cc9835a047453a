package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * <p>A view binding for res/layout/{@code dealer_favorite_guide.xml}.</p>
 *
 * @see DealerFavoriteGuideBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see DealerFavoriteGuideBinding#inflate(LayoutInflater)
 */
public final class DealerFavoriteGuideBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; the same object is also exposed as tipRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * <p>The view field for the
   * {@code guide_arrow_root}
   * view of the binding file.</p>
   */
  public final RelativeLayout guideArrowRoot;

  /**
   * <p>The view field for the
   * {@code guide_image_arrow}
   * view of the binding file.</p>
   */
  public final AppCompatImageView guideImageArrow;

  /**
   * <p>The view field for the
   * {@code guide_image_star}
   * view of the binding file.</p>
   */
  public final AppCompatImageView guideImageStar;

  /**
   * <p>The view field for the
   * {@code guide_text}
   * view of the binding file.</p>
   */
  public final TextView guideText;

  /**
   * <p>The view root field for the
   * {@code tip_root}
   * view of the binding file.</p>
   */
  public final RelativeLayout tipRoot;

  private DealerFavoriteGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout guideArrowRoot, @NonNull AppCompatImageView guideImageArrow,
      @NonNull AppCompatImageView guideImageStar, @NonNull TextView guideText,
      @NonNull RelativeLayout tipRoot) {
    this.rootView = rootView;
    this.guideArrowRoot = guideArrowRoot;
    this.guideImageArrow = guideImageArrow;
    this.guideImageStar = guideImageStar;
    this.guideText = guideText;
    this.tipRoot = tipRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealerFavoriteGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealerFavoriteGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; attaching is done separately
    // so bind sees the inflated root, not the parent.
    View root = inflater.inflate(R.layout.dealer_favorite_guide, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealerFavoriteGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Views are looked up in this fixed order; the first absent one breaks out with id still
    // naming it, so the error reports only the earliest missing view.
    missingId: {
      id = R.id.guide_arrow_root;
      RelativeLayout guideArrowRoot = ViewBindings.findChildViewById(rootView, id);
      if (guideArrowRoot == null) {
        break missingId;
      }

      id = R.id.guide_image_arrow;
      AppCompatImageView guideImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (guideImageArrow == null) {
        break missingId;
      }

      id = R.id.guide_image_star;
      AppCompatImageView guideImageStar = ViewBindings.findChildViewById(rootView, id);
      if (guideImageStar == null) {
        break missingId;
      }

      id = R.id.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      // tip_root is the layout's root itself, so no lookup is needed; rootView must be a
      // RelativeLayout or this cast throws ClassCastException.
      RelativeLayout tipRoot = (RelativeLayout) rootView;

      return new DealerFavoriteGuideBinding((RelativeLayout) rootView, guideArrowRoot,
          guideImageArrow, guideImageStar, guideText, tipRoot);
    }
    // Reached only when a lookup failed, so a partly built binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
