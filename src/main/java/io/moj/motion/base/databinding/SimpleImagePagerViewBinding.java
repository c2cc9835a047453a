/*
 * Binds the image pager page layout, which consists of a single ImageView root. inflate creates
 * that view and bind casts it. imagePager and getRoot() therefore refer to one and the same
 * ImageView.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class SimpleImagePagerViewBinding implements ViewBinding {
@NonNull
private final ImageView rootView;

@NonNull
public final ImageView imagePager;

private SimpleImagePagerViewBinding(@NonNull ImageView rootView, @NonNull ImageView imagePager) {
  this.rootView = rootView;
  this.imagePager = imagePager;
}

@Override
@NonNull
public ImageView getRoot() {
  return rootView;
}

@NonNull
public static SimpleImagePagerViewBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static SimpleImagePagerViewBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent supplies layout parameters only; attachment happens separately through addView, so
  // attachToParent true with a null parent throws.
  View root = inflater.inflate(R.layout.simple_image_pager_view, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static SimpleImagePagerViewBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // imagePager is just the root cast to ImageView; a different root type causes ClassCastException
  // rather than a missing-view error.
  ImageView imagePager = (ImageView) rootView;

  return new SimpleImagePagerViewBinding((ImageView) rootView, imagePager);
}
}
