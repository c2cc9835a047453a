/*
 * Binds a row layout that shows a key and a value as two TextViews under a RelativeLayout root.
 * bind looks up the key, then the value. It either returns a binding holding both or throws
 * NullPointerException naming the one that is missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ConfirmServiceRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView roadsideConfirmServiceRowKey;

  @NonNull
  public final TextView roadsideConfirmServiceRowValue;

  /**
   * Private, so a binding exists only after bind has found both text views.
   */
  private ConfirmServiceRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView roadsideConfirmServiceRowKey,
      @NonNull TextView roadsideConfirmServiceRowValue) {
    this.rootView = rootView;
    this.roadsideConfirmServiceRowKey = roadsideConfirmServiceRowKey;
    this.roadsideConfirmServiceRowValue = roadsideConfirmServiceRowValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmServiceRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmServiceRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.confirm_service_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmServiceRowItemBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the error below can name it.
    int id;
    missingId: {
      id = R.id.roadside_confirm_service_row_key;
      TextView roadsideConfirmServiceRowKey = ViewBindings.findChildViewById(rootView, id);
      if (roadsideConfirmServiceRowKey == null) {
        break missingId;
      }

      // Example: a layout with the key view but no value view passes the first check, breaks here,
      // and the message names roadside_confirm_service_row_value.
      id = R.id.roadside_confirm_service_row_value;
      TextView roadsideConfirmServiceRowValue = ViewBindings.findChildViewById(rootView, id);
      if (roadsideConfirmServiceRowValue == null) {
        break missingId;
      }

      return new ConfirmServiceRowItemBinding((RelativeLayout) rootView,
          roadsideConfirmServiceRowKey, roadsideConfirmServiceRowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
