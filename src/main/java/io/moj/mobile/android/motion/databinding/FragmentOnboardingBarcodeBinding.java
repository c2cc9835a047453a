/*
 * Gives typed access to the eight named views of the fragment_onboarding_barcode layout, whose
 * root is a ConstraintLayout. Among them are a CameraSourcePreview, the viewfinder frame and a
 * no-permission container. inflate always inflates detached and attaches afterwards by addView if
 * asked. Both paths end in bind, which looks up each id in turn and throws a NullPointerException
 * with the resource name of the first one missing. The constructor only stores what bind found.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.shared.camera.CameraSourcePreview;

public final class FragmentOnboardingBarcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final LinearLayout containerNoPermission;

  @NonNull
  public final FrameLayout containerViewfinder;

  @NonNull
  public final AppCompatImageView imgCheck;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtNoCamera;

  /**
   * Typed as plain View, so the layout may use any view class here and callers get no narrower
   * type.
   */
  @NonNull
  public final View viewfinder;

  private FragmentOnboardingBarcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cameraLayout, @NonNull LinearLayout containerNoPermission,
      @NonNull FrameLayout containerViewfinder, @NonNull AppCompatImageView imgCheck,
      @NonNull CameraSourcePreview preview, @NonNull ScrollView scrollView,
      @NonNull TextView txtNoCamera, @NonNull View viewfinder) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.containerNoPermission = containerNoPermission;
    this.containerViewfinder = containerViewfinder;
    this.imgCheck = imgCheck;
    this.preview = preview;
    this.scrollView = scrollView;
    this.txtNoCamera = txtNoCamera;
    this.viewfinder = viewfinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params; the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false is fixed whatever attachToParent says: the parent only supplies layout params, and
    // attaching happens next, so root rather than parent is what gets bound.
    View root = inflater.inflate(R.layout.fragment_onboarding_barcode, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cameraLayout;
      FrameLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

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
      // Looked up as its own widget class; a view with this id but another type would fail on the
      // assignment's cast.
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txt_no_camera;
      TextView txtNoCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCamera == null) {
        break missingId;
      }

      id = R.id.viewfinder;
      View viewfinder = ViewBindings.findChildViewById(rootView, id);
      if (viewfinder == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root cast assumes a ConstraintLayout
      // root.
      return new FragmentOnboardingBarcodeBinding((ConstraintLayout) rootView, cameraLayout,
          containerNoPermission, containerViewfinder, imgCheck, preview, scrollView, txtNoCamera,
          viewfinder);
    }
    // For example, a layout without img_check passes cameraLayout and both containers, then leaves
    // the block with id set to R.id.img_check and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
