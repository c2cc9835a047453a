/*
 * Binds the two-option bottom dialog layout, with a LinearLayout root, to typed fields for two
 * option containers, their labels and a description. bind resolves each child by id in a fixed
 * order and aborts with a NullPointerException at the first absent view. sendHelpToLayout is
 * simply the root view under a second name. Both inflate overloads end in bind.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentBottomDialogTwoOptionSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnViewOptionOne;

  @NonNull
  public final LinearLayout btnViewOptionTwo;

  /**
   * Refers to the root LinearLayout itself, the same object as rootView, and is never searched for
   * by id.
   */
  @NonNull
  public final LinearLayout sendHelpToLayout;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtOptionOne;

  @NonNull
  public final TextView txtOptionTwo;

  private FragmentBottomDialogTwoOptionSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnViewOptionOne, @NonNull LinearLayout btnViewOptionTwo,
      @NonNull LinearLayout sendHelpToLayout, @NonNull TextView txtDescription,
      @NonNull TextView txtOptionOne, @NonNull TextView txtOptionTwo) {
    this.rootView = rootView;
    this.btnViewOptionOne = btnViewOptionOne;
    this.btnViewOptionTwo = btnViewOptionTwo;
    this.sendHelpToLayout = sendHelpToLayout;
    this.txtDescription = txtDescription;
    this.txtOptionOne = txtOptionOne;
    this.txtOptionTwo = txtOptionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomDialogTwoOptionSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and attach false give a standalone root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomDialogTwoOptionSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false applies its layout params but leaves the tree
    // detached. The branch below attaches it only on request, and it calls addView on parent, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_bottom_dialog_two_option_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomDialogTwoOptionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup exits through this label with id set to the view that was not found. For
    // example, a layout lacking txt_option_one reaches the throw with id equal to
    // R.id.txt_option_one, and txt_option_two is never checked.
    missingId: {
      id = R.id.btn_view_option_one;
      LinearLayout btnViewOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOptionOne == null) {
        break missingId;
      }

      id = R.id.btn_view_option_two;
      LinearLayout btnViewOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOptionTwo == null) {
        break missingId;
      }

      // Needs no lookup and cannot fail, so id keeps the value from the previous step. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout sendHelpToLayout = (LinearLayout) rootView;

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_option_one;
      TextView txtOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionOne == null) {
        break missingId;
      }

      id = R.id.txt_option_two;
      TextView txtOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionTwo == null) {
        break missingId;
      }

      // Runs only after all five id lookups have succeeded, and builds the binding with the root
      // cast to LinearLayout.
      return new FragmentBottomDialogTwoOptionSelectorBinding((LinearLayout) rootView,
          btnViewOptionOne, btnViewOptionTwo, sendHelpToLayout, txtDescription, txtOptionOne,
          txtOptionTwo);
    }
    // Reports the missing view by its resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
