/*
 * Wraps the item_setting_info layout, a FrameLayout holding an info icon and an info text. bind
 * resolves both children once; the inflate overloads only create the view tree and hand it to
 * bind.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemSettingInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final TextView txtInfo;

  private ItemSettingInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView infoIcon, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind then wraps.
    View root = inflater.inflate(R.layout.item_setting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.info_icon;
      // The generic lookup is assigned to AppCompatImageView, so a view with this id of another
      // type fails with ClassCastException rather than returning null.
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root must be a FrameLayout for this cast to hold.
      return new ItemSettingInfoBinding((FrameLayout) rootView, infoIcon, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without txt_info gives a message ending in id/txt_info.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
