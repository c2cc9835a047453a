/*
 * Wraps the item_setting_sos layout: a LinearLayout root that contains a nested LinearLayout
 * container, an icon, and title and subtitle texts. bind looks up the four children in order and,
 * if all are present, stores them in final fields; the inflate overloads feed freshly inflated
 * trees into bind.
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

public final class ItemSettingSosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested container distinct from rootView; getRoot returns the outer layout, not this one.
   */
  @NonNull
  public final LinearLayout containerSos;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private ItemSettingSosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSos, @NonNull ImageView imgIcon,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.containerSos = containerSos;
    this.imgIcon = imgIcon;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the addView below performs any attach.
    View root = inflater.inflate(R.layout.item_setting_sos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSosBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Four lookups in order container_sos, img_icon, txt_subtitle, txt_title; for a layout with
    // container_sos and img_icon but no txt_subtitle, two succeed, the third breaks out, and the
    // message names txt_subtitle.
    missingId: {
      id = R.id.container_sos;
      LinearLayout containerSos = ViewBindings.findChildViewById(rootView, id);
      if (containerSos == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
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

      // The outer root is cast to LinearLayout just like containerSos, which was typed by its
      // lookup.
      return new ItemSettingSosBinding((LinearLayout) rootView, containerSos, imgIcon, txtSubtitle,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
