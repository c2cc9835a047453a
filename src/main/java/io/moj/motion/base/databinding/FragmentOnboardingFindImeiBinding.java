/*
 * Gives typed access to the two image views of the fragment_onboarding_find_imei layout, under a
 * LinearLayout root. The inflate overloads create the tree and delegate to bind. bind finds both
 * children or throws a NullPointerException naming the first one missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentOnboardingFindImeiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBarcodeLocationLayer1;

  /**
   * Typed as AppCompatImageView, unlike the first layer. The generic lookup in bind is assigned to
   * this type, so the cast fails if the layout declares a plain ImageView.
   */
  @NonNull
  public final AppCompatImageView imgBarcodeLocationLayer2;

  private FragmentOnboardingFindImeiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBarcodeLocationLayer1,
      @NonNull AppCompatImageView imgBarcodeLocationLayer2) {
    this.rootView = rootView;
    this.imgBarcodeLocationLayer1 = imgBarcodeLocationLayer1;
    this.imgBarcodeLocationLayer2 = imgBarcodeLocationLayer2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFindImeiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFindImeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the layout root is returned and parent only supplies layout params.
    // Attaching below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_find_imei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFindImeiBinding bind(@NonNull View rootView) {
    // Set before each lookup. If layer 1 is found but layer 2 is not, id is
    // R.id.img_barcode_location_layer_2 when the error is built.
    int id;
    missingId: {
      id = R.id.img_barcode_location_layer_1;
      ImageView imgBarcodeLocationLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcodeLocationLayer1 == null) {
        break missingId;
      }

      id = R.id.img_barcode_location_layer_2;
      AppCompatImageView imgBarcodeLocationLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcodeLocationLayer2 == null) {
        break missingId;
      }

      return new FragmentOnboardingFindImeiBinding((LinearLayout) rootView,
          imgBarcodeLocationLayer1, imgBarcodeLocationLayer2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
