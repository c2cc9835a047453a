/*
 * Binds item_car_status_notice, a CardView root holding a RelativeLayout container, an icon and
 * three TextViews. bind takes the root itself as cardCarStatus, then resolves container_item,
 * severity_icon, txt_date, txt_description and txt_title in turn. The first one absent aborts with
 * a NullPointerException naming its ID; otherwise all six references plus the root are stored in
 * final fields of one binding.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemCarStatusNoticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView as rootView, assigned from the root in bind rather than looked up.
   */
  @NonNull
  public final CardView cardCarStatus;

  @NonNull
  public final RelativeLayout containerItem;

  @NonNull
  public final AppCompatImageView severityIcon;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private: reached only from bind, once every lookup has returned non-null.
   */
  private ItemCarStatusNoticeBinding(@NonNull CardView rootView, @NonNull CardView cardCarStatus,
      @NonNull RelativeLayout containerItem, @NonNull AppCompatImageView severityIcon,
      @NonNull TextView txtDate, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardCarStatus = cardCarStatus;
    this.containerItem = containerItem;
    this.severityIcon = severityIcon;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarStatusNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarStatusNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; the one-argument overload passes
    // exactly that pair.
    View root = inflater.inflate(R.layout.item_car_status_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarStatusNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first and has no ID check, because findChildViewById does not match the
      // root. A root that is not a CardView throws ClassCastException before any lookup.
      CardView cardCarStatus = (CardView) rootView;

      id = R.id.container_item;
      RelativeLayout containerItem = ViewBindings.findChildViewById(rootView, id);
      if (containerItem == null) {
        break missingId;
      }

      id = R.id.severity_icon;
      AppCompatImageView severityIcon = ViewBindings.findChildViewById(rootView, id);
      if (severityIcon == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemCarStatusNoticeBinding((CardView) rootView, cardCarStatus, containerItem,
          severityIcon, txtDate, txtDescription, txtTitle);
    }
    // id still holds the last ID tried. For example, it is R.id.txt_date when the date view is
    // missing, so the message reports that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
