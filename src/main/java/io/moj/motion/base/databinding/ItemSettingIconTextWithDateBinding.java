/*
 * Wraps the item_setting_icon_text_with_date layout: a LinearLayout row with an icon, a title, a
 * subtitle and a date-added text. Both inflate overloads delegate to bind, which collects the four
 * children in one pass and builds the binding only if every one is found.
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

public final class ItemSettingIconTextWithDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSettingItemIcon;

  @NonNull
  public final TextView txtDateAdded;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private ItemSettingIconTextWithDateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSettingItemIcon, @NonNull TextView txtDateAdded,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgSettingItemIcon = imgSettingItemIcon;
    this.txtDateAdded = txtDateAdded;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingIconTextWithDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingIconTextWithDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_icon_text_with_date, parent, false);
    // Adding the view here instead of passing true to the inflater keeps root pointing at the
    // inflated layout, since the inflater returns the parent when it attaches; this branch needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingIconTextWithDateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup; with a layout lacking only txt_date_added, the icon is
    // found, id becomes txt_date_added, the break fires and the exception names that id.
    missingId: {
      id = R.id.img_setting_item_icon;
      ImageView imgSettingItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingItemIcon == null) {
        break missingId;
      }

      id = R.id.txt_date_added;
      TextView txtDateAdded = ViewBindings.findChildViewById(rootView, id);
      if (txtDateAdded == null) {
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

      // The root cast holds only while the layout's root element is a LinearLayout.
      return new ItemSettingIconTextWithDateBinding((LinearLayout) rootView, imgSettingItemIcon,
          txtDateAdded, txtSubtitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
