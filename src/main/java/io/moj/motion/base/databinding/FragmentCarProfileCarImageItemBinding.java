/*
 * Binds the fragment_car_profile_car_image_item layout, which is inflated straight into a parent,
 * and exposes its single image view. Because the layout is added directly to the parent, inflate
 * requires a parent and binds the parent itself, so getRoot returns that container rather than a
 * root of the layout.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCarProfileCarImageItemBinding implements ViewBinding {
  /**
   * May be any View type. For instances from inflate, this is the parent the layout was merged
   * into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView carDetailsCarImage;

  private FragmentCarProfileCarImageItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView carDetailsCarImage) {
    this.rootView = rootView;
    this.carDetailsCarImage = carDetailsCarImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no overload without a parent and no attach flag, because
   * the content must go into an existing container.
   */
  @NonNull
  public static FragmentCarProfileCarImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected before inflating, with a NullPointerException whose message is
    // just "parent".
    if (parent == null) {
    throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches when its root is non-null, so the layout's
    // views become children of parent.
    inflater.inflate(R.layout.fragment_car_profile_car_image_item, parent);
    // Binding the parent means the image lookup searches the whole parent subtree, and the first
    // view with this id is found.
    return bind(parent);
  }

  @NonNull
  public static FragmentCarProfileCarImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.car_details_car_image;
      AppCompatImageView carDetailsCarImage = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsCarImage == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any container type is accepted.
      return new FragmentCarProfileCarImageItemBinding(rootView, carDetailsCarImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
