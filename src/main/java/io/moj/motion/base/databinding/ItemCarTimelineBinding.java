/*
 * Inflates item_car_timeline and binds its LinearLayout root to two AppCompatImageViews and three
 * TextViews. bind fills each public field from an ID lookup, in the order img_icon, img_icon_bg,
 * txt_description, txt_event_time, txt_event_title. If any lookup returns null, the remaining ones
 * are skipped and a NullPointerException names the missing ID.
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

public final class ItemCarTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatImageView imgIconBg;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtEventTime;

  @NonNull
  public final TextView txtEventTitle;

  private ItemCarTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgIcon, @NonNull AppCompatImageView imgIconBg,
      @NonNull TextView txtDescription, @NonNull TextView txtEventTime,
      @NonNull TextView txtEventTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgIconBg = imgIconBg;
    this.txtDescription = txtDescription;
    this.txtEventTime = txtEventTime;
    this.txtEventTitle = txtEventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the root is in parent
    // before bind runs. If bind then fails, it throws with the view already added.
    View root = inflater.inflate(R.layout.item_car_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarTimelineBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each break jumps past the return to the throw below, with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_icon_bg;
      AppCompatImageView imgIconBg = ViewBindings.findChildViewById(rootView, id);
      if (imgIconBg == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_event_time;
      TextView txtEventTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTime == null) {
        break missingId;
      }

      id = R.id.txt_event_title;
      TextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout root is of another type.
      return new ItemCarTimelineBinding((LinearLayout) rootView, imgIcon, imgIconBg, txtDescription,
          txtEventTime, txtEventTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
