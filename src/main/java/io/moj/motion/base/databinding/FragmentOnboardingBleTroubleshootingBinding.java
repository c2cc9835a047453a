/*
 * Gives typed access to five required views of the fragment_onboarding_ble_troubleshooting layout,
 * rooted in a LinearLayout. Both inflate overloads end in bind, which also accepts a tree inflated
 * elsewhere. bind looks the views up in a fixed order and builds the binding only when every one
 * is found, so each public field is non-null once construction succeeds. The first absent view
 * raises a NullPointerException with its resource name.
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

public final class FragmentOnboardingBleTroubleshootingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imgDevices;

  @NonNull
  public final TextView troubleshootingDesc;

  @NonNull
  public final TextView troubleshootingTitle;

  /**
   * Private so that instances come only from bind, which has already rejected null views.
   */
  private FragmentOnboardingBleTroubleshootingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTryAgain, @NonNull LinearLayout contentLayout,
      @NonNull ImageView imgDevices, @NonNull TextView troubleshootingDesc,
      @NonNull TextView troubleshootingTitle) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.contentLayout = contentLayout;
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
  public static FragmentOnboardingBleTroubleshootingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBleTroubleshootingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attach is false. parent, if given, only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding_ble_troubleshooting, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBleTroubleshootingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break the message can name it.
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // The cast assumes the root passed in is a LinearLayout. Any other type throws
      // ClassCastException here.
      return new FragmentOnboardingBleTroubleshootingBinding((LinearLayout) rootView, btnTryAgain,
          contentLayout, imgDevices, troubleshootingDesc, troubleshootingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
