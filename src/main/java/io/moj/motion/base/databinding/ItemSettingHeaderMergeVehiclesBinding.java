/*
 * Wraps the item_setting_header_merge_vehicles layout and exposes its txt_title TextView. Both
 * inflate overloads end in bind, which finds the title once and stores it in a final field, so
 * callers read txtTitle instead of searching the view tree again.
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

public final class ItemSettingHeaderMergeVehiclesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  private ItemSettingHeaderMergeVehiclesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingHeaderMergeVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached, and its layout_ attributes have no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingHeaderMergeVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachToRoot false leaves attaching to the check
    // below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_header_merge_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingHeaderMergeVehiclesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemSettingHeaderMergeVehiclesBinding((LinearLayout) rootView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
