/*
 * Binds the item_selector_with_switch layout, whose RelativeLayout root holds a Switch and two
 * TextViews for title and subtitle. Callers either inflate a new tree or bind an existing one;
 * inflation always ends in bind. bind checks each child in turn, and an incomplete layout raises
 * NullPointerException instead of returning a partly filled binding.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemSelectorWithSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch switchGeofence;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private ItemSelectorWithSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch switchGeofence, @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.switchGeofence = switchGeofence;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectorWithSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectorWithSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching it keeps the parent's layout parameters on
    // the root. The later addView attaches it only on request, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_selector_with_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectorWithSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The Switch is resolved first, then subtitle, then title. Whichever lookup fails first leaves
    // its ID in id; for example, a layout lacking switch_geofence reports that ID even if the text
    // views are also absent.
    missingId: {
      id = R.id.switch_geofence;
      Switch switchGeofence = ViewBindings.findChildViewById(rootView, id);
      if (switchGeofence == null) {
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

      // The root is cast to RelativeLayout only after all three children are found. A root of any
      // other type throws ClassCastException.
      return new ItemSelectorWithSwitchBinding((RelativeLayout) rootView, switchGeofence,
          txtSubtitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
