/*
 * Binds the item_header layout, a LinearLayout root holding a header TextView and an instruction
 * TextView. The inflate overloads inflate the layout and hand the root to bind, which looks up
 * both children by id and throws before construction if either is absent.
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

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtManageDevicesInstruction;

  private ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView txtHeader,
      @NonNull TextView txtManageDevicesInstruction) {
    this.rootView = rootView;
    this.txtHeader = txtHeader;
    this.txtManageDevicesInstruction = txtManageDevicesInstruction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view twice; the manual addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // txt_header is checked first, so if both children are missing the exception names txt_header
    // only.
    missingId: {
      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_manage_devices_instruction;
      TextView txtManageDevicesInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtManageDevicesInstruction == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ItemHeaderBinding((LinearLayout) rootView, txtHeader, txtManageDevicesInstruction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
