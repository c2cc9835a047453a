/*
 * Binds a history picker list row: a LinearLayout root holding an icon, a subtitle and a title.
 * inflate creates the row and passes it to bind. bind resolves the three children in order and
 * throws naming the first one that is absent.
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

public final class ViewAllstateHistoryPickerItemBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final AppCompatImageView imgIcon;

@NonNull
public final TextView txtSubtitle;

@NonNull
public final TextView txtTitle;

private ViewAllstateHistoryPickerItemBinding(@NonNull LinearLayout rootView,
    @NonNull AppCompatImageView imgIcon, @NonNull TextView txtSubtitle,
    @NonNull TextView txtTitle) {
  this.rootView = rootView;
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
public static ViewAllstateHistoryPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewAllstateHistoryPickerItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflation borrows parent for layout parameters; the explicit addView below needs parent to be
  // non-null whenever attachToParent is true.
  View root = inflater.inflate(R.layout.view_allstate_history_picker_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewAllstateHistoryPickerItemBinding bind(@NonNull View rootView) {
  int id;
  // Order is icon, subtitle, title. For example, a row holding only the two text views fails on
  // R.id.img_icon before the text views are checked.
  missingId: {
    id = R.id.img_icon;
    AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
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

    // All three children were found at this point. The root is cast to LinearLayout, so another
    // root type throws ClassCastException rather than the missing-view exception.
    return new ViewAllstateHistoryPickerItemBinding((LinearLayout) rootView, imgIcon, txtSubtitle,
        txtTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
