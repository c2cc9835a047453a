/*
 * Binds the fragment_splash layout to a holder with a LinearLayout root, two image views, a nested
 * LinearLayout and a ProgressBar. Both inflate overloads end in bind. bind requires all four
 * children, checks them in a fixed order, and throws naming the first absent id instead of
 * returning a partial holder.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgLogoName;

  @NonNull
  public final LinearLayout linearPoweredByMojio;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so every instance comes from bind with all four children present.
   */
  private FragmentSplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ImageView imgLogoName, @NonNull LinearLayout linearPoweredByMojio,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.imgLogoName = imgLogoName;
    this.linearPoweredByMojio = linearPoweredByMojio;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached because false is passed, and addView attaches it only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first failed lookup ends the block; the remaining ids are not checked, so the message
    // names exactly one view.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_logo_name;
      ImageView imgLogoName = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoName == null) {
        break missingId;
      }

      id = R.id.linear_powered_by_mojio;
      LinearLayout linearPoweredByMojio = ViewBindings.findChildViewById(rootView, id);
      if (linearPoweredByMojio == null) {
        break missingId;
      }

      // progress is checked last, so it is named only when img_logo, img_logo_name and the nested
      // layout all exist.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new FragmentSplashBinding((LinearLayout) rootView, imgLogo, imgLogoName,
          linearPoweredByMojio, progress);
    }
    // Only a break reaches this line; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
