/*
 * Wraps one inflated photo-chooser layout and hands out typed references to its views, so callers
 * reach them through fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and passes it to bind. Bind finds each required child, and throws with the missing
 * id's resource name if one is absent. Otherwise it constructs a holder whose fields are fixed at
 * construction.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * Every field is non-null once an instance exists, because the only constructor is private and is
 * reached only after bind has found every view.
 */
public final class FragmentPhotoChooserLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraOption;

  @NonNull
  public final LinearLayout cameraOptionLayout;

  @NonNull
  public final TextView deviceOption;

  @NonNull
  public final LinearLayout galleryOptionLayout;

  /**
   * Refers to the very same object as the root, not to a child; bind assigns it by casting the
   * root view.
   */
  @NonNull
  public final LinearLayout sendHelpToLayout;

  @NonNull
  public final TextView withoutPhotoOption;

  @NonNull
  public final LinearLayout withoutPhotoOptionLayout;

  private FragmentPhotoChooserLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cameraOption, @NonNull LinearLayout cameraOptionLayout,
      @NonNull TextView deviceOption, @NonNull LinearLayout galleryOptionLayout,
      @NonNull LinearLayout sendHelpToLayout, @NonNull TextView withoutPhotoOption,
      @NonNull LinearLayout withoutPhotoOptionLayout) {
    this.rootView = rootView;
    this.cameraOption = cameraOption;
    this.cameraOptionLayout = cameraOptionLayout;
    this.deviceOption = deviceOption;
    this.galleryOptionLayout = galleryOptionLayout;
    this.sendHelpToLayout = sendHelpToLayout;
    this.withoutPhotoOption = withoutPhotoOption;
    this.withoutPhotoOptionLayout = withoutPhotoOptionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoChooserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoChooserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the call returns the layout's own root
    // rather than the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_photo_chooser_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoChooserLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id it searched for, so the code
    // after the block can report exactly which view was absent.
    missingId: {
      id = R.id.camera_option;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id, which triggers the break.
      TextView cameraOption = ViewBindings.findChildViewById(rootView, id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.camera_option_layout;
      LinearLayout cameraOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraOptionLayout == null) {
        break missingId;
      }

      id = R.id.device_option;
      TextView deviceOption = ViewBindings.findChildViewById(rootView, id);
      if (deviceOption == null) {
        break missingId;
      }

      id = R.id.gallery_option_layout;
      LinearLayout galleryOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryOptionLayout == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so this step cannot break; a root that is not a
      // LinearLayout fails here with ClassCastException instead.
      LinearLayout sendHelpToLayout = (LinearLayout) rootView;

      id = R.id.without_photo_option;
      TextView withoutPhotoOption = ViewBindings.findChildViewById(rootView, id);
      if (withoutPhotoOption == null) {
        break missingId;
      }

      id = R.id.without_photo_option_layout;
      LinearLayout withoutPhotoOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (withoutPhotoOptionLayout == null) {
        break missingId;
      }

      return new FragmentPhotoChooserLayoutBinding((LinearLayout) rootView, cameraOption,
          cameraOptionLayout, deviceOption, galleryOptionLayout, sendHelpToLayout, withoutPhotoOption,
          withoutPhotoOptionLayout);
    }
    // If both camera_option and device_option were missing, only the camera_option id is named,
    // since lookups stop at the first gap in this order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
