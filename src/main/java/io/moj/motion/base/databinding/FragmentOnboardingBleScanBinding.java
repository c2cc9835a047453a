/*
 * Gives typed access to the four required children of the fragment_onboarding_ble_scan layout,
 * whose LinearLayout root getRoot returns. The inflate overloads create the tree and pass it to
 * bind, and bind can also wrap a tree inflated elsewhere. Lookups run in a fixed order, and the
 * first missing view aborts with a NullPointerException naming it.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentOnboardingBleScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final ImageView imgDevices;

  @NonNull
  public final TextView troubleshootingDesc;

  @NonNull
  public final TextView troubleshootingTitle;

  private FragmentOnboardingBleScanBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTryAgain, @NonNull ImageView imgDevices,
      @NonNull TextView troubleshootingDesc, @NonNull TextView troubleshootingTitle) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgDevices = imgDevices;
    this.troubleshootingDesc = troubleshootingDesc;
    this.troubleshootingTitle = troubleshootingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBleScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBleScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the layout root, while
    // parent supplies its layout params. attachToParent then adds it explicitly and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_ble_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBleScanBinding bind(@NonNull View rootView) {
    // Set before every lookup so the error path knows which ID failed.
    int id;
    // A break from any check skips the constructor and lands on the error path.
    missingId: {
      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.img_devices;
      ImageView imgDevices = ViewBindings.findChildViewById(rootView, id);
      if (imgDevices == null) {
        break missingId;
      }

      id = R.id.troubleshooting_desc;
      TextView troubleshootingDesc = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingDesc == null) {
        break missingId;
      }

      id = R.id.troubleshooting_title;
      TextView troubleshootingTitle = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingTitle == null) {
        break missingId;
      }

      return new FragmentOnboardingBleScanBinding((LinearLayout) rootView, btnTryAgain, imgDevices,
          troubleshootingDesc, troubleshootingTitle);
    }
    // Example: with btnTryAgain and img_devices present but troubleshooting_desc absent, id is
    // R.id.troubleshooting_desc here, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
