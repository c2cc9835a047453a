/*
 * Binds a layout whose children are inflated straight into a caller-supplied parent, so the parent
 * itself serves as the binding's root and the root is typed only as View. The only inflate method
 * therefore requires a parent and has no attach option; it adds the layout's views to that parent
 * and then binds the parent. bind looks up the single image view by id and throws if it is absent.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCarPhotoPickerCarImageItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imgCarImage;

  private FragmentCarPhotoPickerCarImageItemBinding(@NonNull View rootView,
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
  public static FragmentCarPhotoPickerCarImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check gives a clear
    // NullPointerException with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so
    // these views become children of the caller's ViewGroup.
    inflater.inflate(R.layout.fragment_car_photo_picker_car_image_item, parent);
    // The inflated views now live inside parent, so parent is bound, and getRoot later returns the
    // caller's ViewGroup rather than a view created here.
    return bind(parent);
  }

  @NonNull
  public static FragmentCarPhotoPickerCarImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_car_image;
      AppCompatImageView imgCarImage = ViewBindings.findChildViewById(rootView, id);
      if (imgCarImage == null) {
        break missingId;
      }

      // There is no cast here, because rootView is kept as a plain View and may be any view that
      // contains img_car_image.
      return new FragmentCarPhotoPickerCarImageItemBinding(rootView, imgCarImage);
    }
    // If img_car_image is not found, its resource name becomes part of the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
