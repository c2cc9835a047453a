/*
 * Binds the VIN edit layout, exposing the StickyTextInputLayout input field and the
 * AppCompatImageView used for taking a VIN photo. inflate creates the tree from
 * R.layout.fragment_vin_edit and passes it to bind, which looks up edit_vin and then
 * img_take_vin_photo. The first lookup that comes back null stops the process, and its id is
 * turned into the exception message.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.StickyTextInputLayout;

public final class FragmentVinEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StickyTextInputLayout editVin;

  @NonNull
  public final AppCompatImageView imgTakeVinPhoto;

  /**
   * Private; only bind calls it, once both children have been found.
   */
  private FragmentVinEditBinding(@NonNull LinearLayout rootView,
      @NonNull StickyTextInputLayout editVin, @NonNull AppCompatImageView imgTakeVinPhoto) {
    this.rootView = rootView;
    this.editVin = editVin;
    this.imgTakeVinPhoto = imgTakeVinPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVinEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVinEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_vin_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVinEditBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    // For example, if img_take_vin_photo is absent, edit_vin was already found and the message
    // names img_take_vin_photo.
    missingId: {
      id = R.id.edit_vin;
      StickyTextInputLayout editVin = ViewBindings.findChildViewById(rootView, id);
      if (editVin == null) {
        break missingId;
      }

      id = R.id.img_take_vin_photo;
      AppCompatImageView imgTakeVinPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgTakeVinPhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new FragmentVinEditBinding((LinearLayout) rootView, editVin, imgTakeVinPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
