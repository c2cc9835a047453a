/*
 * Gives typed access to the views of the fragment_onboarding_ble_pre_condition layout, whose root
 * is a LinearLayout. Both inflate overloads create the view tree and hand it to bind, which can
 * also be called on a tree inflated elsewhere. bind fetches seven required children in a fixed
 * order and builds the binding only if all of them are present. The first missing one ends the
 * lookup with a NullPointerException naming that resource.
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

public final class FragmentOnboardingBlePreConditionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so any other root type fails
   * with ClassCastException.
   */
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
  public final TextView troubleshootingDialCustomerSupport;

  @NonNull
  public final TextView troubleshootingLocationDesc;

  @NonNull
  public final TextView troubleshootingTitle;

  /**
   * Called only from bind, after each argument has been checked against null.
   */
  private FragmentOnboardingBlePreConditionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnTryAgain, @NonNull LinearLayout contentLayout,
      @NonNull ImageView imgDevices, @NonNull TextView troubleshootingDesc,
      @NonNull TextView troubleshootingDialCustomerSupport,
      @NonNull TextView troubleshootingLocationDesc, @NonNull TextView troubleshootingTitle) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.contentLayout = contentLayout;
    this.imgDevices = imgDevices;
    this.troubleshootingDesc = troubleshootingDesc;
    this.troubleshootingDialCustomerSupport = troubleshootingDialCustomerSupport;
    this.troubleshootingLocationDesc = troubleshootingLocationDesc;
    this.troubleshootingTitle = troubleshootingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBlePreConditionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBlePreConditionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, which is what bind needs. parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding_ble_pre_condition, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBlePreConditionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID of the view that was not found.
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

      id = R.id.troubleshooting_dial_customer_support;
      TextView troubleshootingDialCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingDialCustomerSupport == null) {
        break missingId;
      }

      id = R.id.troubleshooting_location_desc;
      TextView troubleshootingLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingLocationDesc == null) {
        break missingId;
      }

      id = R.id.troubleshooting_title;
      TextView troubleshootingTitle = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingTitle == null) {
        break missingId;
      }

      return new FragmentOnboardingBlePreConditionBinding((LinearLayout) rootView, btnTryAgain,
          contentLayout, imgDevices, troubleshootingDesc, troubleshootingDialCustomerSupport,
          troubleshootingLocationDesc, troubleshootingTitle);
    }
    // Example: if btnTryAgain and content_layout are found but img_devices is not, the break
    // leaves id as R.id.img_devices, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
