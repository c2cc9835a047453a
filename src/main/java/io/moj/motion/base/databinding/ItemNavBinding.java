/*
 * Binds the item_nav layout, a RelativeLayout root holding two images, a title and a FrameLayout.
 * bind casts the root, which doubles as containerNavItem, then finds the four children by id in a
 * fixed order and fails on the first one absent, naming it by resource name.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerNavItem;

  @NonNull
  public final AppCompatImageView imgExclamation;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final FrameLayout viewIcon;

  private ItemNavBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerNavItem, @NonNull AppCompatImageView imgExclamation,
      @NonNull AppCompatImageView imgIcon, @NonNull TextView txtTitle,
      @NonNull FrameLayout viewIcon) {
    this.rootView = rootView;
    this.containerNavItem = containerNavItem;
    this.imgExclamation = imgExclamation;
    this.imgIcon = imgIcon;
    this.txtTitle = txtTitle;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without being attached, then added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root of the wrong type throws
      // ClassCastException instead of reaching the missing-id message.
      RelativeLayout containerNavItem = (RelativeLayout) rootView;

      // Lookup order is img_exclamation, img_icon, txt_title, view_icon; if img_icon and view_icon
      // were both missing, the message would name img_icon.
      id = R.id.img_exclamation;
      AppCompatImageView imgExclamation = ViewBindings.findChildViewById(rootView, id);
      if (imgExclamation == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_icon;
      // findChildViewById is generic, so the FrameLayout type is checked at this assignment; a
      // view of another type under this id throws ClassCastException.
      FrameLayout viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // rootView is passed both as the root and as containerNavItem, so both fields refer to one
      // view.
      return new ItemNavBinding((RelativeLayout) rootView, containerNavItem, imgExclamation,
          imgIcon, txtTitle, viewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
