/*
 * Wraps the item_setting_text_1_line layout, a LinearLayout row with a checkbox, a title and a
 * subtitle. bind is the single place where children are found; both inflate overloads end there,
 * and the resulting binding holds the three views in final fields.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemSettingText1LineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from chk_item; bind casts the lookup to AppCompatCheckBox, so that id must name a
   * view of that type.
   */
  @NonNull
  public final AppCompatCheckBox chkItem;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private ItemSettingText1LineBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox chkItem, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.chkItem = chkItem;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingText1LineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingText1LineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent builds layout params for the root without attaching it; attaching is left to the
    // branch below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_text_1_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingText1LineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // With a layout missing chk_item, the first lookup returns null, the break skips the other two
    // searches, and the exception names chk_item.
    missingId: {
      id = R.id.chk_item;
      AppCompatCheckBox chkItem = ViewBindings.findChildViewById(rootView, id);
      if (chkItem == null) {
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

      return new ItemSettingText1LineBinding((LinearLayout) rootView, chkItem, txtSubtitle,
          txtTitle);
    }
    // Converts the failing id to its resource name so the message reads as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
