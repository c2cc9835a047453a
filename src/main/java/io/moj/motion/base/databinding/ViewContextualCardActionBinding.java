/*
 * Binds a ConstraintLayout action card with a title, a message, and a button inside a frame
 * container that holds an image as well. inflate builds the layout and calls bind. bind resolves
 * five children by id in a fixed order and fails on the first one absent with a
 * NullPointerException naming it. This means callers never see a partly filled binding.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewContextualCardActionBinding implements ViewBinding {
  /**
   * Returned by getRoot; all other fields are descendants located below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAction, containerButton and imgBtnAction are found independently by id; bind does not check
   * which of them contains the others.
   */
  @NonNull
  public final Button btnAction;

  @NonNull
  public final FrameLayout containerButton;

  @NonNull
  public final ImageView imgBtnAction;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  private ViewContextualCardActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull FrameLayout containerButton,
      @NonNull ImageView imgBtnAction, @NonNull AppCompatTextView txtMessage,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.containerButton = containerButton;
    this.imgBtnAction = imgBtnAction;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContextualCardActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and then added with addView when attachToParent is true. A null
   * parent on that path throws NullPointerException.
   */
  @NonNull
  public static ViewContextualCardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_contextual_card_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContextualCardActionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    // Lookups run btn_action, container_button, img_btn_action, txt_message, txt_title. For
    // example, if img_btn_action and txt_message are both absent, the third lookup stops the
    // block. The message then names img_btn_action only.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.container_button;
      FrameLayout containerButton = ViewBindings.findChildViewById(rootView, id);
      if (containerButton == null) {
        break missingId;
      }

      id = R.id.img_btn_action;
      ImageView imgBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAction == null) {
        break missingId;
      }

      id = R.id.txt_message;
      // The generic result of findChildViewById is cast to AppCompatTextView here; a plain view of
      // another class under txt_message throws ClassCastException instead of being reported
      // missing.
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast needs the layout root to be a
      // ConstraintLayout.
      return new ViewContextualCardActionBinding((ConstraintLayout) rootView, btnAction,
          containerButton, imgBtnAction, txtMessage, txtTitle);
    }
    // id is left at the lookup that returned null; getResourceName converts it to its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
