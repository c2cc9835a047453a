/*
 * Wraps an inflated service-confirmation layout rooted in a ConstraintLayout. It exposes a nested
 * bottom-bar binding, two TextInputLayout containers, two TextInputEditText inputs and a
 * description text view. The inflate overloads build the tree and pass it to bind, which resolves
 * the children in a fixed order and builds the nested binding as soon as its view is found. Bind
 * throws with the first missing id's resource name, and once built, the holder's fields never
 * change.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.moj.motion.base.R;

public final class FragmentServiceConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for an included layout rather than a View; the bottom bar's own views are reached
   * through it.
   */
  @NonNull
  public final LayoutBottomBarBinding bottomView;

  @NonNull
  public final TextInputLayout containerDistance;

  @NonNull
  public final TextInputLayout containerStartDate;

  @NonNull
  public final TextInputEditText inputDistance;

  @NonNull
  public final TextInputEditText inputServiceDate;

  @NonNull
  public final TextView tvDescription;

  private FragmentServiceConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBottomBarBinding bottomView, @NonNull TextInputLayout containerDistance,
      @NonNull TextInputLayout containerStartDate, @NonNull TextInputEditText inputDistance,
      @NonNull TextInputEditText inputServiceDate, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.containerDistance = containerDistance;
    this.containerStartDate = containerStartDate;
    this.inputDistance = inputDistance;
    this.inputServiceDate = inputServiceDate;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns this layout's root, not the parent, and the parent only
    // supplies layout params. It is attached manually when requested, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_view;
      // Fetched as a plain View because only its subtree is needed, to build the nested binding on
      // the next line.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if a later id turns out missing this wrapper is
      // simply discarded when the method throws.
      LayoutBottomBarBinding binding_bottomView = LayoutBottomBarBinding.bind(bottomView);

      id = R.id.container_distance;
      TextInputLayout containerDistance = ViewBindings.findChildViewById(rootView, id);
      if (containerDistance == null) {
        break missingId;
      }

      id = R.id.container_start_date;
      TextInputLayout containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }

      // The inputs are found by their own ids from the root, not through their containers, so each
      // must carry an id the search can reach.
      id = R.id.input_distance;
      TextInputEditText inputDistance = ViewBindings.findChildViewById(rootView, id);
      if (inputDistance == null) {
        break missingId;
      }

      id = R.id.input_service_date;
      TextInputEditText inputServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (inputServiceDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new FragmentServiceConfirmationBinding((ConstraintLayout) rootView, binding_bottomView,
          containerDistance, containerStartDate, inputDistance, inputServiceDate, tvDescription);
    }
    // Reached only through a break; for instance, if input_distance is absent the message names
    // that id even when tv_description is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
