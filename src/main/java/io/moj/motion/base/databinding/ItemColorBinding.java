/*
 * Binds the item_color layout: a LinearLayout root with an ImageView and a TextView resolved by
 * ID. inflate builds the tree and calls bind. bind checks img_color before txt_model_label and
 * throws for the first one not found.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgColor;

  /**
   * Shares the txt_model_label ID with ItemCarModelBinding. Each binding searches only under its
   * own root, so the two lookups do not interfere.
   */
  @NonNull
  public final TextView txtModelLabel;

  private ItemColorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgColor,
      @NonNull TextView txtModelLabel) {
    this.rootView = rootView;
    this.imgColor = imgColor;
    this.txtModelLabel = txtModelLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. Attachment happens through addView
    // when attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_color;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.txt_model_label;
      TextView txtModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtModelLabel == null) {
        break missingId;
      }

      return new ItemColorBinding((LinearLayout) rootView, imgColor, txtModelLabel);
    }
    // Reached after a break: the resource name of the failing ID, for example txt_model_label's,
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
