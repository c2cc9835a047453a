/*
 * Binds the item_car_image_color layout, a ConstraintLayout root holding two plain View children
 * found by ID. bind looks up color, takes the root itself as item, then looks up selection. It
 * throws with the name of the first missing ID.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemCarImageColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View color;

  /**
   * Same object as rootView: bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final View selection;

  private ItemCarImageColorBinding(@NonNull ConstraintLayout rootView, @NonNull View color,
      @NonNull ConstraintLayout item, @NonNull View selection) {
    this.rootView = rootView;
    this.color = color;
    this.item = item;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarImageColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarImageColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_image_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarImageColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // No lookup here. findChildViewById searches the root's children, not the root, so the root
      // is taken directly as item and cannot be missing.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.selection;
      View selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      return new ItemCarImageColorBinding((ConstraintLayout) rootView, color, item, selection);
    }
    // Reached only via a break. getResourceName turns the failing ID into its package:type/entry
    // name for the message; for example, a missing selection view reports the selection ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
