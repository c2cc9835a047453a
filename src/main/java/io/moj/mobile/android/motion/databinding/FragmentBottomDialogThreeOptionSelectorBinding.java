/*
 * Binds a bottom dialog layout that offers three options, each a LinearLayout row with its own
 * text, plus a description text. The inflate overloads inflate the layout unattached, optionally
 * add it to a parent, and then pass the root to bind. bind checks each required ID in order and
 * either returns a binding with every field non-null or throws for the first missing ID. The root
 * LinearLayout is exposed twice, through getRoot and through sendHelpToLayout.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentBottomDialogThreeOptionSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnViewOptionOne;

  /**
   * The name follows the btn_view_option_tree ID it is bound from, while the matching text field
   * is txtOptionThree, so searches for one spelling miss the other.
   */
  @NonNull
  public final LinearLayout btnViewOptionTree;

  @NonNull
  public final LinearLayout btnViewOptionTwo;

  /**
   * Not a separate child: bind assigns the root view here, so this field and getRoot return the
   * same LinearLayout.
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

  /**
   * Private, so construction goes through bind, where every argument has already passed its null
   * check.
   */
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
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomDialogThreeOptionSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. Attaching is done by hand
    // afterwards so that bind still receives that root.
    View root = inflater.inflate(R.layout.fragment_bottom_dialog_three_option_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomDialogThreeOptionSelectorBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so that after a break it names the view that was not found.
    int id;
    // A break from anywhere inside skips the return, so execution reaches the exception only when
    // a lookup returned null.
    missingId: {
      id = R.id.btn_view_option_one;
      // Lookups run in a fixed order; if both btn_view_option_two and txt_description are missing,
      // the error reports btn_view_option_two.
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

      // the root view itself is the send-help-to layout
      LinearLayout sendHelpToLayout = (LinearLayout) rootView;
      // The root cast needs no null check, so the description is the next required lookup. A root
      // that is not a LinearLayout would already have thrown ClassCastException above.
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

      // The root is passed both as rootView and as sendHelpToLayout, so the two fields share one
      // instance.
      return new FragmentBottomDialogThreeOptionSelectorBinding((LinearLayout) rootView,
          btnViewOptionOne, btnViewOptionTree, btnViewOptionTwo, sendHelpToLayout, txtDescription,
          txtOptionOne, txtOptionThree, txtOptionTwo);
    }
    // Converts the numeric ID into its package-qualified resource name, for example
    // package:id/txt_option_two, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
