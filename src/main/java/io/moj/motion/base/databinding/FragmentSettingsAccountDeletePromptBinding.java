/*
 * Binds the account-deletion prompt layout, a LinearLayout root with a delete button and a
 * description text. Inflation hands the tree to bind. bind checks btn_delete and then
 * txt_description, and builds the binding only if both exist, otherwise it throws naming the
 * missing id.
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

public final class FragmentSettingsAccountDeletePromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView txtDescription;

  /**
   * Private, so only bind builds an instance, with both views already checked.
   */
  private FragmentSettingsAccountDeletePromptBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDelete, @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountDeletePromptBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAccountDeletePromptBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to resolve layout params; attaching, if asked, is done next
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_account_delete_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccountDeletePromptBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // btn_delete is checked first, so when both views are absent the error names btn_delete.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentSettingsAccountDeletePromptBinding((LinearLayout) rootView, btnDelete,
          txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
