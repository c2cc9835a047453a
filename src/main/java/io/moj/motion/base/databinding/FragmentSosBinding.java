/*
 * Binds the fragment_sos layout to a holder with a ConstraintLayout root and five children: a send
 * button, two text views, an image view and a further text view. Both inflate overloads feed the
 * new root to bind. bind looks the five children up in a fixed order and returns a holder only if
 * all exist; otherwise it throws with the resource name of the first missing one.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentSosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendSos;

  @NonNull
  public final TextView emergencyContactList;

  @NonNull
  public final TextView emergencyMessageTextView;

  @NonNull
  public final ImageView sosImageView;

  @NonNull
  public final TextView textView;

  /**
   * Reached only from bind after every lookup succeeded, so no field is ever null.
   */
  private FragmentSosBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSendSos,
      @NonNull TextView emergencyContactList, @NonNull TextView emergencyMessageTextView,
      @NonNull ImageView sosImageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnSendSos = btnSendSos;
    this.emergencyContactList = emergencyContactList;
    this.emergencyMessageTextView = emergencyMessageTextView;
    this.sosImageView = sosImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static FragmentSosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout_* attributes resolve against parent without
    // attaching it; addView below does that only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_sos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSosBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block whose breaks jump straight to the throw; id keeps the last value assigned,
    // e.g. R.id.sosImageView when the first three views exist but that one does not.
    missingId: {
      id = R.id.btn_send_sos;
      Button btnSendSos = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSos == null) {
        break missingId;
      }

      id = R.id.emergency_contact_list;
      TextView emergencyContactList = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactList == null) {
        break missingId;
      }

      // This id and the two after it keep their camelCase names as written, so a missing one is
      // reported as e.g. id/emergencyMessageTextView.
      id = R.id.emergencyMessageTextView;
      TextView emergencyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyMessageTextView == null) {
        break missingId;
      }

      id = R.id.sosImageView;
      ImageView sosImageView = ViewBindings.findChildViewById(rootView, id);
      if (sosImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // five lookups passed.
      return new FragmentSosBinding((ConstraintLayout) rootView, btnSendSos, emergencyContactList,
          emergencyMessageTextView, sosImageView, textView);
    }
    // getResourceName gives the full package:type/entry name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
