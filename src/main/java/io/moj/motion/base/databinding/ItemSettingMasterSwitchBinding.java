/*
 * Wraps the item_setting_master_switch layout, a RelativeLayout row with a SwitchCompat and a
 * title, and keeps direct references to both. bind does the one-time lookups and rejects a tree
 * missing either child, so callers can use switchValue and txtTitle without null checks.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemSettingMasterSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat switchValue;

  @NonNull
  public final TextView txtTitle;

  private ItemSettingMasterSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat switchValue, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.switchValue = switchValue;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingMasterSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingMasterSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_master_switch, parent, false);
    // When true, parent must be non-null; the root is added with the layout params built from it
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingMasterSwitchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // switch_value is searched first; a missing switch stops the block there and id stays
    // switch_value for the message.
    missingId: {
      id = R.id.switch_value;
      // The result is cast to SwitchCompat, so a different view type under this id throws
      // ClassCastException.
      SwitchCompat switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Root is cast to RelativeLayout, matching getRoot's return type.
      return new ItemSettingMasterSwitchBinding((RelativeLayout) rootView, switchValue, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
