/*
 * Holds typed references for the onboarding start layout: a ScrollView root with a button, two
 * image layers and three text views. inflate builds the tree from its layout and hands the root to
 * bind. bind resolves the six children in a fixed order and constructs the binding only once all
 * are found, so callers can use each public field without null checks.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentOnboardingStartBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView enterManually;

  @NonNull
  public final ImageView imgLayer1;

  @NonNull
  public final AppCompatImageView imgLayer2;

  @NonNull
  public final Button scan;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCameraNotWorking;

  private FragmentOnboardingStartBinding(@NonNull ScrollView rootView,
      @NonNull TextView enterManually, @NonNull ImageView imgLayer1,
      @NonNull AppCompatImageView imgLayer2, @NonNull Button scan, @NonNull TextView title,
      @NonNull TextView titleCameraNotWorking) {
    this.rootView = rootView;
    this.enterManually = enterManually;
    this.imgLayer1 = imgLayer1;
    this.imgLayer2 = imgLayer2;
    this.scan = scan;
    this.title = title;
    this.titleCameraNotWorking = titleCameraNotWorking;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned View equal to the layout root that bind
    // expects; attaching here would return parent instead.
    View root = inflater.inflate(R.layout.fragment_onboarding_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported: if both enter_manually and scan are absent, the
   * exception names enter_manually because it is checked first.
   */
  @NonNull
  public static FragmentOnboardingStartBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.enter_manually;
      TextView enterManually = ViewBindings.findChildViewById(rootView, id);
      if (enterManually == null) {
        break missingId;
      }

      id = R.id.img_layer_1;
      ImageView imgLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLayer1 == null) {
        break missingId;
      }

      id = R.id.img_layer_2;
      AppCompatImageView imgLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLayer2 == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_camera_not_working;
      TextView titleCameraNotWorking = ViewBindings.findChildViewById(rootView, id);
      if (titleCameraNotWorking == null) {
        break missingId;
      }

      return new FragmentOnboardingStartBinding((ScrollView) rootView, enterManually, imgLayer1,
          imgLayer2, scan, title, titleCameraNotWorking);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
