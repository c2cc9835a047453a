/*
 * Binds an address picker list row: a LinearLayout root with a title and a subtitle TextView.
 * inflate builds the row and hands it to bind. bind looks up the subtitle first, then the title,
 * and stops at the first missing one.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewAllstateAddressPickerItemBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView txtSubtitle;

@NonNull
public final TextView txtTitle;

private ViewAllstateAddressPickerItemBinding(@NonNull LinearLayout rootView,
    @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
  this.rootView = rootView;
  this.txtSubtitle = txtSubtitle;
  this.txtTitle = txtTitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ViewAllstateAddressPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewAllstateAddressPickerItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent is used for layout parameters only; when attachToParent is true it must be non-null
  // because addView is invoked on it.
  View root = inflater.inflate(R.layout.view_allstate_address_picker_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewAllstateAddressPickerItemBinding bind(@NonNull View rootView) {
  int id;
  // Lookups run subtitle first. A row missing both views therefore reports R.id.txt_subtitle,
  // since the break happens before id is reassigned.
  missingId: {
    id = R.id.txt_subtitle;
    TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
    if (txtSubtitle == null) {
      break missingId;
    }

    // id is updated before this lookup, so a row that has a subtitle but no title reports
    // R.id.txt_title.
    id = R.id.txt_title;
    TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
    if (txtTitle == null) {
      break missingId;
    }

    // Construction is reached only when both lookups succeeded, so the public fields are never
    // null.
    return new ViewAllstateAddressPickerItemBinding((LinearLayout) rootView, txtSubtitle, txtTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
