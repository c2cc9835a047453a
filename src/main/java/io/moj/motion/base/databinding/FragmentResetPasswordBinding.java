/*
 * Wraps an inflated reset-password layout rooted in a ScrollView, exposing its button, a
 * StickyTextInputLayout and an instruction text view. The inflate overloads build the tree and
 * call bind, which finds the three children in order. It throws with the first missing id's name,
 * and otherwise returns a holder whose fields never change.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.StickyTextInputLayout;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSetPassword;

  @NonNull
  public final StickyTextInputLayout editPassword;

  @NonNull
  public final TextView txtInstructions;

  private FragmentResetPasswordBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSetPassword, @NonNull StickyTextInputLayout editPassword,
      @NonNull TextView txtInstructions) {
    this.rootView = rootView;
    this.btnSetPassword = btnSetPassword;
    this.editPassword = editPassword;
    this.txtInstructions = txtInstructions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the return value is the ScrollView root rather than the parent; the
    // parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    // True with a null parent fails at addView, so callers that attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_set_password;
      Button btnSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPassword == null) {
        break missingId;
      }

      id = R.id.edit_password;
      // The generic lookup casts on assignment, so a view with this id but of another type fails
      // with ClassCastException rather than the missing-id error.
      StickyTextInputLayout editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.txt_instructions;
      TextView txtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructions == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here; a layout whose root is another type fails after
      // all children were already found.
      return new FragmentResetPasswordBinding((ScrollView) rootView, btnSetPassword, editPassword,
          txtInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
