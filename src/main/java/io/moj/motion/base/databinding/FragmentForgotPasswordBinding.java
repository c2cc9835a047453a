/*
 * Binds the fragment_forgot_password layout: a request button, two StickyTextInputLayout inputs
 * and an instructions TextView under a LinearLayout root. bind resolves the four children in order
 * and returns the holder only when every one exists; otherwise it throws with the first missing
 * id. Either inflate overload inflates without attaching, attaches on request and then calls bind.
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

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRequestCode;

  /**
   * Both input fields share the StickyTextInputLayout type and are told apart only by their ids,
   * edit_email and edit_phone.
   */
  @NonNull
  public final StickyTextInputLayout editEmail;

  @NonNull
  public final StickyTextInputLayout editPhone;

  @NonNull
  public final TextView txtInstructions;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRequestCode, @NonNull StickyTextInputLayout editEmail,
      @NonNull StickyTextInputLayout editPhone, @NonNull TextView txtInstructions) {
    this.rootView = rootView;
    this.btnRequestCode = btnRequestCode;
    this.editEmail = editEmail;
    this.editPhone = editPhone;
    this.txtInstructions = txtInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit path. With edit_phone absent, the
    // first two checks pass and the break leaves id equal to R.id.edit_phone.
    missingId: {
      id = R.id.btn_request_code;
      Button btnRequestCode = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestCode == null) {
        break missingId;
      }

      id = R.id.edit_email;
      StickyTextInputLayout editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      StickyTextInputLayout editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.txt_instructions;
      TextView txtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructions == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the return type of getRoot.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, btnRequestCode, editEmail,
          editPhone, txtInstructions);
    }
    // The resource name becomes part of the NullPointerException message, for example one ending
    // in id/edit_phone for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
