/*
 * Inflates the item_glovebox_detail_txt_image layout, or wraps one already inflated, and exposes
 * its LinearLayout root plus the icon, subtitle and title views as typed fields. Both inflate
 * overloads end in bind, the one place where the children are found and checked, so a holder is
 * built only when all three views exist.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemGloveboxDetailTxtImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView gloveboxDetailsItemIcon;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ItemGloveboxDetailTxtImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView gloveboxDetailsItemIcon, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.gloveboxDetailsItemIcon = gloveboxDetailsItemIcon;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGloveboxDetailTxtImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGloveboxDetailTxtImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params for the root while attachment is left to the
    // next step; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_glovebox_detail_txt_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGloveboxDetailTxtImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in a fixed order and the first missing view breaks out with id still naming it;
    // a missing subtitle, for example, leaves id at R.id.txt_subtitle and the title is never
    // searched.
    missingId: {
      id = R.id.glovebox_details_item_icon;
      AppCompatImageView gloveboxDetailsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (gloveboxDetailsItemIcon == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemGloveboxDetailTxtImageBinding((LinearLayout) rootView,
          gloveboxDetailsItemIcon, txtSubtitle, txtTitle);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/txt_title for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
