/*
 * Wraps an inflated request-submission layout rooted in a ConstraintLayout, exposing two image
 * views, a button and four text views. Both inflate overloads end in bind, which resolves the
 * seven children in declaration order. It stops at the first missing one and throws with its
 * resource name, and otherwise builds a holder with all fields fixed.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentRoadsideServiceRequestSubmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView allstateLogo;

  @NonNull
  public final Button btnReturnToHomeScreen;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView providedBy;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView txtAllstateTosImageBottom;

  private FragmentRoadsideServiceRequestSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView allstateLogo, @NonNull Button btnReturnToHomeScreen,
      @NonNull TextView message, @NonNull TextView providedBy, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull ImageView txtAllstateTosImageBottom) {
    this.rootView = rootView;
    this.allstateLogo = allstateLogo;
    this.btnReturnToHomeScreen = btnReturnToHomeScreen;
    this.message = message;
    this.providedBy = providedBy;
    this.subtitle = subtitle;
    this.title = title;
    this.txtAllstateTosImageBottom = txtAllstateTosImageBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoadsideServiceRequestSubmissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root starts without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoadsideServiceRequestSubmissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root itself instead of the parent; the
    // parent, if any, only shapes layout params and is attached manually below.
    View root = inflater.inflate(R.layout.fragment_roadside_service_request_submission, parent, false);
    // Requires parent to be non-null when true; a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoadsideServiceRequestSubmissionBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup jump to one shared error path, with id left at the value
    // being searched for.
    missingId: {
      id = R.id.allstateLogo;
      // The assignment casts the found view, so an id bound to a view that is not an ImageView
      // throws ClassCastException instead of breaking.
      ImageView allstateLogo = ViewBindings.findChildViewById(rootView, id);
      if (allstateLogo == null) {
        break missingId;
      }

      id = R.id.btn_return_to_home_screen;
      Button btnReturnToHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnToHomeScreen == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.provided_by;
      TextView providedBy = ViewBindings.findChildViewById(rootView, id);
      if (providedBy == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_allstate_tos_image_bottom;
      ImageView txtAllstateTosImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateTosImageBottom == null) {
        break missingId;
      }

      // All seven children exist at this point, so the constructor receives no nulls; the root
      // cast to ConstraintLayout can still fail for another root type.
      return new FragmentRoadsideServiceRequestSubmissionBinding((ConstraintLayout) rootView,
          allstateLogo, btnReturnToHomeScreen, message, providedBy, subtitle, title,
          txtAllstateTosImageBottom);
    }
    // For example, with message and title both absent, lookups halt at message, so only the
    // message id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
