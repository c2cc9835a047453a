/*
 * Holds typed references into the item_help_feedback layout, whose ConstraintLayout root contains
 * one text view. inflate creates the layout and passes it to bind, which finds that text view by
 * id and fails with a named exception if it is missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemHelpFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helpAndFeedbackItemText;

  private ItemHelpFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView helpAndFeedbackItemText) {
    this.rootView = rootView;
    this.helpAndFeedbackItemText = helpAndFeedbackItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpFeedbackBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so the failure path below can name the id that was not found.
    int id;
    missingId: {
      id = R.id.help_and_feedback_item_text;
      TextView helpAndFeedbackItemText = ViewBindings.findChildViewById(rootView, id);
      if (helpAndFeedbackItemText == null) {
        break missingId;
      }

      return new ItemHelpFeedbackBinding((ConstraintLayout) rootView, helpAndFeedbackItemText);
    }
    // Reached only through the break above, so id is always help_and_feedback_item_text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
