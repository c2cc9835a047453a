/*
 * Gives typed access to the seven views of the fragment_glovebox_two_factor layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind, the
 * single path to the private constructor; bind checks each id in a fixed order and throws a
 * NullPointerException naming the first one missing.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentGloveboxTwoFactorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView img;

  @NonNull
  public final EditText pin;

  @NonNull
  public final TextView textResend;

  @NonNull
  public final TextView textResendTitle;

  @NonNull
  public final TextView title;

  private FragmentGloveboxTwoFactorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView error, @NonNull ImageView img,
      @NonNull EditText pin, @NonNull TextView textResend, @NonNull TextView textResendTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.error = error;
    this.img = img;
    this.pin = pin;
    this.textResend = textResend;
    this.textResendTitle = textResendTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGloveboxTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGloveboxTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, not parent, which bind needs;
    // attaching is done afterwards and works only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_glovebox_two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGloveboxTwoFactorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; for example, a
    // layout lacking the pin field stops at R.id.pin after description, error and img were found.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.pin;
      // The found view must be an EditText or subclass; the generic lookup is cast on assignment,
      // so another class at this id throws ClassCastException.
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.text_resend;
      TextView textResend = ViewBindings.findChildViewById(rootView, id);
      if (textResend == null) {
        break missingId;
      }

      id = R.id.text_resend_title;
      TextView textResendTitle = ViewBindings.findChildViewById(rootView, id);
      if (textResendTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGloveboxTwoFactorBinding((ConstraintLayout) rootView, description, error,
          img, pin, textResend, textResendTitle, title);
    }
    // getResourceName converts the failing id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
