/*
 * Binds a document title layout, a ConstraintLayout with date, title and subtitle text views.
 * Callers inflate it through one of the overloads or pass an existing tree to bind. bind resolves
 * all three children in order and builds the binding only when none is missing, so no field is
 * ever null.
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

public final class ViewDocumentTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the plain date id. Unlike the subtitle, neither this id nor title's has a txt_
   * prefix.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtSubtitle;

  /**
   * Private, so instances come only from bind once all three views were found.
   */
  private ViewDocumentTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView title, @NonNull TextView txtSubtitle) {
    this.rootView = rootView;
    this.date = date;
    this.title = title;
    this.txtSubtitle = txtSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is handled below.
    View root = inflater.inflate(R.layout.view_document_title, parent, false);
    // A null parent with the flag set fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Order is date, title, txt_subtitle. A layout lacking only the subtitle passes two lookups
      // and then reports txt_subtitle.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewDocumentTitleBinding((ConstraintLayout) rootView, date, title, txtSubtitle);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
