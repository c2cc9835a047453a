/*
 * Gives typed access to the six required children of fragment_vin_scan, under its LinearLayout
 * root. inflate produces the views and passes the root to bind. bind looks up each child by id in
 * field order and builds the binding only when all six are present. A missing child stops the
 * lookups and raises a NullPointerException carrying that child's resource name.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.shared.camera.CameraSourcePreview;

/**
 * A view binding representing the fragment_vin_scan.xml file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class FragmentVinScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerNoPermission;

  @NonNull
  public final FrameLayout containerViewfinder;

  @NonNull
  public final AppCompatImageView imgCheck;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final TextView txtNoCamera;

  /**
   * Declared as plain View, so any view class under the viewfinder id satisfies the lookup; a
   * caller that needs a subtype must cast it.
   */
  @NonNull
  public final View viewfinder;

  /**
   * Private and reached only from bind, after every one of the six children has been found.
   */
  private FragmentVinScanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerNoPermission, @NonNull FrameLayout containerViewfinder,
      @NonNull AppCompatImageView imgCheck, @NonNull CameraSourcePreview preview,
      @NonNull TextView txtNoCamera, @NonNull View viewfinder) {
    this.rootView = rootView;
    this.containerNoPermission = containerNoPermission;
    this.containerViewfinder = containerViewfinder;
    this.imgCheck = imgCheck;
    this.preview = preview;
    this.txtNoCamera = txtNoCamera;
    this.viewfinder = viewfinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVinScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVinScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout's own LinearLayout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_vin_scan, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVinScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.container_no_permission;
      LinearLayout containerNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (containerNoPermission == null) {
        break missingId;
      }

      id = R.id.container_viewfinder;
      FrameLayout containerViewfinder = ViewBindings.findChildViewById(rootView, id);
      if (containerViewfinder == null) {
        break missingId;
      }

      id = R.id.img_check;
      AppCompatImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.preview;
      // The view under preview must be a CameraSourcePreview, because the assignment casts it and
      // throws ClassCastException otherwise.
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.txt_no_camera;
      TextView txtNoCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCamera == null) {
        break missingId;
      }

      id = R.id.viewfinder;
      // Because the target type is View, this lookup can only fail when the view is absent, never
      // because of its class.
      View viewfinder = ViewBindings.findChildViewById(rootView, id);
      if (viewfinder == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even when all six children were
      // found.
      return new FragmentVinScanBinding((LinearLayout) rootView, containerNoPermission,
          containerViewfinder, imgCheck, preview, txtNoCamera, viewfinder);
    }
    // Example: if img_check is absent while both containers exist, the message carries the
    // resource name of R.id.img_check, and preview, txt_no_camera and viewfinder are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
