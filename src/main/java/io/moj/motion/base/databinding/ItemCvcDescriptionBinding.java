/*
 * Inflates item_cvc_description and binds a LinearLayout root to two TextViews, txt_cvc_message
 * and txt_cvc_subtitle. bind looks them up in that order. Success yields a binding with final
 * references; a missing ID yields a NullPointerException naming it.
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

public final class ItemCvcDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCvcMessage;

  @NonNull
  public final TextView txtCvcSubtitle;

  private ItemCvcDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCvcMessage, @NonNull TextView txtCvcSubtitle) {
    this.rootView = rootView;
    this.txtCvcMessage = txtCvcMessage;
    this.txtCvcSubtitle = txtCvcSubtitle;
  }

  /**
   * Returns the same root that was passed to bind. When inflate ran without attachToParent, this
   * is the view a caller attaches.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCvcDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCvcDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params and addView below does the attaching. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_cvc_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCvcDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_cvc_message;
      // findChildViewById returns null when no descendant of the root has this ID. The break then
      // skips the txt_cvc_subtitle lookup entirely.
      TextView txtCvcMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtCvcMessage == null) {
        break missingId;
      }

      id = R.id.txt_cvc_subtitle;
      TextView txtCvcSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCvcSubtitle == null) {
        break missingId;
      }

      return new ItemCvcDescriptionBinding((LinearLayout) rootView, txtCvcMessage, txtCvcSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
