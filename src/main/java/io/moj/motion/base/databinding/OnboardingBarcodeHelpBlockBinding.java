/*
 * Binds onboarding_barcode_help_block by inflating its content straight into a caller-supplied
 * parent, which then becomes the binding's root. The parent is required; bind looks up the
 * manual-entry, camera-not-working and help TextViews by id in that order and throws, naming the
 * first one missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class OnboardingBarcodeHelpBlockBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed in, not a view made from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView enterManually;

  @NonNull
  public final TextView titleCameraNotWorking;

  @NonNull
  public final TextView txtHelp;

  private OnboardingBarcodeHelpBlockBinding(@NonNull View rootView,
      @NonNull TextView enterManually, @NonNull TextView titleCameraNotWorking,
      @NonNull TextView txtHelp) {
    this.rootView = rootView;
    this.enterManually = enterManually;
    this.titleCameraNotWorking = titleCameraNotWorking;
    this.txtHelp = txtHelp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBarcodeHelpBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here, since the content has no root of its own to stand alone.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate with a non-null parent attaches the new views to parent, so the
    // lookups in bind search parent, including any children it already held.
    inflater.inflate(R.layout.onboarding_barcode_help_block, parent);
    // parent, not the inflate result, is bound, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static OnboardingBarcodeHelpBlockBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // Checked first; if enter_manually and txt_help are both absent, enter_manually is reported.
      id = R.id.enter_manually;
      TextView enterManually = ViewBindings.findChildViewById(rootView, id);
      if (enterManually == null) {
        break missingId;
      }

      id = R.id.title_camera_not_working;
      TextView titleCameraNotWorking = ViewBindings.findChildViewById(rootView, id);
      if (titleCameraNotWorking == null) {
        break missingId;
      }

      id = R.id.txt_help;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      // No cast is applied, so any View type can serve as root here.
      return new OnboardingBarcodeHelpBlockBinding(rootView, enterManually, titleCameraNotWorking,
          txtHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
