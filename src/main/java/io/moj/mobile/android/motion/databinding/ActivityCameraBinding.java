/*
 * Holds typed references to the views of the activity_camera layout: a FrameLayout root, a
 * CameraView, a flash ToggleButton, and a plain View used as the image button. inflate creates the
 * layout without attaching it, optionally adds it to a parent, and hands it to bind. bind looks up
 * each required child by id and throws if any is absent.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wonderkiln.camerakit.CameraView;

import io.moj.mobile.android.motion.R;

@SuppressWarnings("all")
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ToggleButton flashLight;

  @NonNull
  public final View imgButton;

  private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull CameraView camera,
      @NonNull ToggleButton flashLight, @NonNull View imgButton) {
    this.rootView = rootView;
    this.camera = camera;
    this.flashLight = flashLight;
    this.imgButton = imgButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and then added by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ids are checked in the order camera, flash_light, img_button; the first missing one breaks
    // out with id still set to it, so the exception names that view.
    missingId: {
      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.flash_light;
      ToggleButton flashLight = ViewBindings.findChildViewById(rootView, id);
      if (flashLight == null) {
        break missingId;
      }

      id = R.id.img_button;
      View imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityCameraBinding((FrameLayout) rootView, camera, flashLight, imgButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
