/*
 * Gives typed access to the item_setting_about_icon_text layout: a LinearLayout root with a
 * chevron ImageView and title and subtitle TextViews. Every instance comes from bind, either
 * directly or through inflate. bind checks for the three children in order and refuses to build a
 * binding while any is absent.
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

public final class ItemSettingAboutIconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChevron;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private ItemSettingAboutIconTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgChevron, @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgChevron = imgChevron;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingAboutIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingAboutIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout parameters. When attachToParent is
    // true, the addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_about_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingAboutIconTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so a break leaves in it the ID of the view that was not
    // found. For example, with img_chevron present and txt_subtitle absent, the message names
    // txt_subtitle and txt_title is not examined.
    missingId: {
      id = R.id.img_chevron;
      ImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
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

      // This line runs only after all three lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemSettingAboutIconTextBinding((LinearLayout) rootView, imgChevron, txtSubtitle,
          txtTitle);
    }
    // The numeric ID is turned into its resource name so the exception text identifies the absent
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
