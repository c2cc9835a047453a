/*
 * Binds the tutorial logo layout, which is inflated into a caller-supplied parent. inflate
 * attaches the views to that parent and then binds against it. getRoot() is therefore the parent,
 * and logoImageView is located among its descendants.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class TutorialLogoLayoutBinding implements ViewBinding {
@NonNull
private final View rootView;

@NonNull
public final ImageView logoImageView;

private TutorialLogoLayoutBinding(@NonNull View rootView, @NonNull ImageView logoImageView) {
  this.rootView = rootView;
  this.logoImageView = logoImageView;
}

@Override
@NonNull
public View getRoot() {
  return rootView;
}

@NonNull
public static TutorialLogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
  if (parent == null) {
    throw new NullPointerException("parent");
  }
  // With a non-null parent, this inflate overload attaches the result immediately, so the parent
  // owns the new views before bind runs.
  inflater.inflate(R.layout.tutorial_logo_layout, parent);
  // bind receives parent, so a parent that already contains another logoImageView could yield that
  // view instead; ids are matched, not inflation results.
  return bind(parent);
}

@NonNull
public static TutorialLogoLayoutBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.logoImageView;
    ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
    if (logoImageView == null) {
      break missingId;
    }

    // No cast is applied to rootView, so binding succeeds for any View type that holds the logo
    // image.
    return new TutorialLogoLayoutBinding(rootView, logoImageView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
