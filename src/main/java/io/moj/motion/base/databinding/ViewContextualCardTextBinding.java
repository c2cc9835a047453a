/*
 * Binds the text-only card layout: a ConstraintLayout root with a message view and a title view.
 * Inflation funnels into bind, which looks up both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewContextualCardTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatTextView, a narrower type than the title field's TextView.
   */
  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind constructs this, so both child references are known to be present.
   */
  private ViewContextualCardTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContextualCardTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContextualCardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here and performed manually below when requested.
    View root = inflater.inflate(R.layout.view_contextual_card_text, parent, false);
    // A true flag needs a non-null parent; a null one fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContextualCardTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // txt_message is checked before txt_title. If both are missing, id stays at R.id.txt_message
      // and only that view is reported.
      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast fails with ClassCastException for a
      // non-ConstraintLayout root.
      return new ViewContextualCardTextBinding((ConstraintLayout) rootView, txtMessage, txtTitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
