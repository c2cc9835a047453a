/*
 * Exposes the next button, a Guideline and the vehicle image of the car image confirmation layout,
 * under a ConstraintLayout root. The inflate methods create the view tree and hand it to bind.
 * bind looks up the three children by id and either returns a filled binding or throws, naming the
 * first missing id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCarImageConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * A ConstraintLayout positioning helper. It is required like the visible views, so bind fails if
   * the layout drops it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageVehicle;

  private FragmentCarImageConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull Guideline guideline, @NonNull ImageView imageVehicle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.guideline = guideline;
    this.imageVehicle = imageVehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarImageConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which yields a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarImageConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true; the explicit addView below does the
    // attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_car_image_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarImageConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this block with id naming the missing view.
    // Lookups go button, guideline, image, so that order decides which id is reported when more
    // than one is absent.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_vehicle;
      ImageView imageVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imageVehicle == null) {
        break missingId;
      }

      // All three children were found at this point. The root has to be a ConstraintLayout for
      // this cast to succeed.
      return new FragmentCarImageConfirmationBinding((ConstraintLayout) rootView, btnNext, guideline,
          imageVehicle);
    }
    // Builds the error text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
