/*
 * Binds the fragment_home_sliding_panel_car_image_item layout, whose one required view is an
 * AppCompatImageView. Its inflate attaches the layout straight into the given parent and binds
 * against that parent, so getRoot returns the parent rather than the layout's own root.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentHomeSlidingPanelCarImageItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imgCarImage;

  private FragmentHomeSlidingPanelCarImageItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imgCarImage) {
    this.rootView = rootView;
    this.imgCarImage = imgCarImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSlidingPanelCarImageItemBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Parent is required because the two-argument inflate adds the layout's content directly to
    // it; a null parent fails here with a plain NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fragment_home_sliding_panel_car_image_item, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentHomeSlidingPanelCarImageItemBinding bind(@NonNull View rootView) {
    int id = R.id.img_car_image;
    AppCompatImageView imgCarImage = ViewBindings.findChildViewById(rootView, id);
    if (imgCarImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is stored uncast, so any View type can serve as root.
    return new FragmentHomeSlidingPanelCarImageItemBinding(rootView, imgCarImage);
  }
}
