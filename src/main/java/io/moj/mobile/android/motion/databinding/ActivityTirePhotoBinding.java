/*
 * Holds typed references to the six required children of the activity_tire_photo layout, whose
 * root is a LinearLayout. The children are a close ImageButton, a CameraView, a processing
 * ProgressBar, a title and a shutter button kept as plain Views, and a guide ImageView. inflate
 * inflates the layout unattached, optionally adds it to a parent, and passes it to bind. bind
 * resolves every child by id in declaration order and throws NullPointerException naming the first
 * one that is absent.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wonderkiln.camerakit.CameraView;

import io.moj.mobile.android.motion.R;

@SuppressWarnings("all")
public final class ActivityTirePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeTireCamera;

  @NonNull
  public final CameraView tireCamera;

  @NonNull
  public final ProgressBar tirePhotoProcessingProgressBar;

  /**
   * Typed as a plain View, so callers must cast it to reach any more specific type.
   */
  @NonNull
  public final View tireScanTitle;

  @NonNull
  public final View tireShutterButton;

  @NonNull
  public final ImageView treatGuideImageView;

  private ActivityTirePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeTireCamera, @NonNull CameraView tireCamera,
      @NonNull ProgressBar tirePhotoProcessingProgressBar, @NonNull View tireScanTitle,
      @NonNull View tireShutterButton, @NonNull ImageView treatGuideImageView) {
    this.rootView = rootView;
    this.closeTireCamera = closeTireCamera;
    this.tireCamera = tireCamera;
    this.tirePhotoProcessingProgressBar = tirePhotoProcessingProgressBar;
    this.tireScanTitle = tireScanTitle;
    this.tireShutterButton = tireShutterButton;
    this.treatGuideImageView = treatGuideImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTirePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTirePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_tire_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTirePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run close_tire_camera, tire_camera, tire_photo_processing_progress_bar,
    // tire_scan_title, tire_shutter_button, treat_guide_image_view; if both tire_camera and
    // tire_scan_title were absent, the message would name tire_camera.
    missingId: {
      id = R.id.close_tire_camera;
      ImageButton closeTireCamera = ViewBindings.findChildViewById(rootView, id);
      if (closeTireCamera == null) {
        break missingId;
      }

      id = R.id.tire_camera;
      CameraView tireCamera = ViewBindings.findChildViewById(rootView, id);
      if (tireCamera == null) {
        break missingId;
      }

      id = R.id.tire_photo_processing_progress_bar;
      ProgressBar tirePhotoProcessingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tirePhotoProcessingProgressBar == null) {
        break missingId;
      }

      id = R.id.tire_scan_title;
      View tireScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tireScanTitle == null) {
        break missingId;
      }

      id = R.id.tire_shutter_button;
      View tireShutterButton = ViewBindings.findChildViewById(rootView, id);
      if (tireShutterButton == null) {
        break missingId;
      }

      id = R.id.treat_guide_image_view;
      ImageView treatGuideImageView = ViewBindings.findChildViewById(rootView, id);
      if (treatGuideImageView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must also be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActivityTirePhotoBinding((LinearLayout) rootView, closeTireCamera, tireCamera,
          tirePhotoProcessingProgressBar, tireScanTitle, tireShutterButton, treatGuideImageView);
    }
    // id still holds the resource id of the failed lookup, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
