/*
 * Binds the final account-deletion layout, a FrameLayout holding a description text, a password
 * field, its label and a delete button. Inflating passes the new tree to bind. bind checks four
 * ids in order and builds the binding only when all of them are present. Otherwise it throws with
 * the name of the first missing id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.StickyTextInputLayout;

public final class FragmentSettingsAccountDeleteFinalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountDeleteDescriptionTextView;

  @NonNull
  public final Button btnDelete;

  /**
   * Typed as the app's StickyTextInputLayout, so the view under edit_password must be that class
   * or a subclass for the lookup's result to fit.
   */
  @NonNull
  public final StickyTextInputLayout editPassword;

  @NonNull
  public final TextView enterPasswordLabel;

  /**
   * Private, so only bind creates instances, with every view already confirmed present.
   */
  private FragmentSettingsAccountDeleteFinalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountDeleteDescriptionTextView, @NonNull Button btnDelete,
      @NonNull StickyTextInputLayout editPassword, @NonNull TextView enterPasswordLabel) {
    this.rootView = rootView;
    this.accountDeleteDescriptionTextView = accountDeleteDescriptionTextView;
    this.btnDelete = btnDelete;
    this.editPassword = editPassword;
    this.enterPasswordLabel = enterPasswordLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountDeleteFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching happens afterwards through
   * addView. attachToParent set to true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentSettingsAccountDeleteFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_account_delete_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccountDeleteFinalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.account_delete_description_text_view;
      // findChildViewById is generic, so the found view is cast to the declared type. A view of a
      // different class under this id would throw ClassCastException here.
      TextView accountDeleteDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Checked third: if both edit_password and enter_password_label were missing, only
      // edit_password would be reported.
      id = R.id.edit_password;
      StickyTextInputLayout editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.enter_password_label;
      TextView enterPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterPasswordLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast.
      return new FragmentSettingsAccountDeleteFinalBinding((FrameLayout) rootView,
          accountDeleteDescriptionTextView, btnDelete, editPassword, enterPasswordLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
