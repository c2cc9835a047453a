/*
 * Binds the three-option bottom dialog layout, whose root is a LinearLayout, to typed fields for
 * its option containers, their labels and a description. bind looks up each child by id and builds
 * the binding only if every lookup succeeds. The root itself is exposed twice, as rootView and as
 * sendHelpToLayout. Both inflate variants funnel into bind, so they share its checks and its
 * failure message.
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

public final class FragmentBottomDialogThreeOptionSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnViewOptionOne;

  @NonNull
  public final LinearLayout btnViewOptionTree;

  @NonNull
  public final LinearLayout btnViewOptionTwo;

  /**
   * The same object as rootView. bind takes it from the root directly instead of looking it up, so
   * this field can never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout sendHelpToLayout;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtOptionOne;

  @NonNull
  public final TextView txtOptionThree;

  @NonNull
  public final TextView txtOptionTwo;

  private FragmentBottomDialogThreeOptionSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnViewOptionOne, @NonNull LinearLayout btnViewOptionTree,
      @NonNull LinearLayout btnViewOptionTwo, @NonNull LinearLayout sendHelpToLayout,
      @NonNull TextView txtDescription, @NonNull TextView txtOptionOne,
      @NonNull TextView txtOptionThree, @NonNull TextView txtOptionTwo) {
    this.rootView = rootView;
    this.btnViewOptionOne = btnViewOptionOne;
    this.btnViewOptionTree = btnViewOptionTree;
    this.btnViewOptionTwo = btnViewOptionTwo;
    this.sendHelpToLayout = sendHelpToLayout;
    this.txtDescription = txtDescription;
    this.txtOptionOne = txtOptionOne;
    this.txtOptionThree = txtOptionThree;
    this.txtOptionTwo = txtOptionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomDialogThreeOptionSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller gets a detached root with no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomDialogThreeOptionSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only, because attach is false in this call. Attaching
    // happens below when requested, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_dialog_three_option_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomDialogThreeOptionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any missing view breaks out with id still holding the id that failed. The
    // order here is option one, then btnViewOptionTree, then option two, so a layout missing both
    // btnViewOptionTree and option two reports R.id.btn_view_option_tree.
    missingId: {
      id = R.id.btn_view_option_one;
      LinearLayout btnViewOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOptionOne == null) {
        break missingId;
      }

      id = R.id.btn_view_option_tree;
      LinearLayout btnViewOptionTree = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOptionTree == null) {
        break missingId;
      }

      id = R.id.btn_view_option_two;
      LinearLayout btnViewOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOptionTwo == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so there is no null check and id is not updated. The
      // cast requires the root to be a LinearLayout, and that same requirement applies again at
      // the constructor call.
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

      id = R.id.txt_option_three;
      TextView txtOptionThree = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionThree == null) {
        break missingId;
      }

      id = R.id.txt_option_two;
      TextView txtOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionTwo == null) {
        break missingId;
      }

      // Reached only when all seven lookups return views. rootView is passed twice in effect, once
      // as the root and once through sendHelpToLayout.
      return new FragmentBottomDialogThreeOptionSelectorBinding((LinearLayout) rootView,
          btnViewOptionOne, btnViewOptionTree, btnViewOptionTwo, sendHelpToLayout, txtDescription,
          txtOptionOne, txtOptionThree, txtOptionTwo);
    }
    // Converts the failing id into its resource name for the exception message. getResourceName
    // itself throws if the id is unknown to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
