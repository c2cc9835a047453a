/*
 * Binds the views of the fragment_sign_in layout, whose root is a LinearLayout, to typed fields: a
 * button, three StickyTextInputLayout fields, a plain View and three TextViews. inflate hands the
 * root to bind, which checks eight ids in order and wraps none in nested bindings. It throws
 * naming the first id it cannot find.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.StickyTextInputLayout;

/**
 * Fields are final and set only by the private constructor that bind calls, so on any instance
 * none of them is null.
 */
public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignIn;

  /**
   * The three input fields share the type StickyTextInputLayout, so the argument order between
   * bind and the constructor is what maps each id to its field.
   */
  @NonNull
  public final StickyTextInputLayout editEmail;

  @NonNull
  public final StickyTextInputLayout editPassword;

  @NonNull
  public final StickyTextInputLayout editPhone;

  @NonNull
  public final View reveal;

  @NonNull
  public final TextView txtForgotPassword;

  @NonNull
  public final TextView txtPermanentSignInWarning;

  @NonNull
  public final TextView txtToggle;

  private FragmentSignInBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignIn,
      @NonNull StickyTextInputLayout editEmail, @NonNull StickyTextInputLayout editPassword,
      @NonNull StickyTextInputLayout editPhone, @NonNull View reveal,
      @NonNull TextView txtForgotPassword, @NonNull TextView txtPermanentSignInWarning,
      @NonNull TextView txtToggle) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.reveal = reveal;
    this.txtForgotPassword = txtForgotPassword;
    this.txtPermanentSignInWarning = txtPermanentSignInWarning;
    this.txtToggle = txtToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. The root is added by hand
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight ids below rootView in declaration order. It returns a binding only when
   * every view is found with the expected type and rootView is a LinearLayout.
   */
  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Example: if btn_sign_in is found but edit_email is not, the block is left with id equal to
      // R.id.edit_email, and the exception message carries its resource name.
      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.edit_email;
      StickyTextInputLayout editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_password;
      StickyTextInputLayout editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      StickyTextInputLayout editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.reveal;
      View reveal = ViewBindings.findChildViewById(rootView, id);
      if (reveal == null) {
        break missingId;
      }

      id = R.id.txt_forgot_password;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txt_permanent_sign_in_warning;
      TextView txtPermanentSignInWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtPermanentSignInWarning == null) {
        break missingId;
      }

      id = R.id.txt_toggle;
      TextView txtToggle = ViewBindings.findChildViewById(rootView, id);
      if (txtToggle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and is reached only after all eight lookups succeed.
      return new FragmentSignInBinding((LinearLayout) rootView, btnSignIn, editEmail, editPassword,
          editPhone, reveal, txtForgotPassword, txtPermanentSignInWarning, txtToggle);
    }
    // Resolves the failed id into its package:type/entry name; only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
