/*
 * Wraps an inflated bottom-sheet layout with a LinearLayout root, three LinearLayout children and
 * a title text view. The inflate overloads create the tree and hand it to bind, which resolves the
 * children in a fixed order. It throws on the first absent id with that id's resource name, and
 * otherwise returns a holder whose fields stay as set.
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

public final class FragmentRoadsideRequestOptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCallAllstate;

  @NonNull
  public final LinearLayout btnCallProvider;

  @NonNull
  public final LinearLayout btnCancel;

  /**
   * Aliases the root view rather than a separate child, so changes made through it act on the
   * whole sheet.
   */
  @NonNull
  public final LinearLayout sendHelpToLayout;

  @NonNull
  public final TextView tvProviderCallTitle;

  private FragmentRoadsideRequestOptionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCallAllstate, @NonNull LinearLayout btnCallProvider,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout sendHelpToLayout,
      @NonNull TextView tvProviderCallTitle) {
    this.rootView = rootView;
    this.btnCallAllstate = btnCallAllstate;
    this.btnCallProvider = btnCallProvider;
    this.btnCancel = btnCancel;
    this.sendHelpToLayout = sendHelpToLayout;
    this.tvProviderCallTitle = tvProviderCallTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoadsideRequestOptionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoadsideRequestOptionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns this layout's root; attachment, if
    // wanted, follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_roadside_request_option_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoadsideRequestOptionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, a break leaves it naming the absent view for the
    // message after the block.
    missingId: {
      id = R.id.btn_call_allstate;
      LinearLayout btnCallAllstate = ViewBindings.findChildViewById(rootView, id);
      if (btnCallAllstate == null) {
        break missingId;
      }

      id = R.id.btn_call_provider;
      LinearLayout btnCallProvider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallProvider == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout sendHelpToLayout = (LinearLayout) rootView;

      id = R.id.tv_provider_call_title;
      TextView tvProviderCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderCallTitle == null) {
        break missingId;
      }

      return new FragmentRoadsideRequestOptionBottomSheetBinding((LinearLayout) rootView,
          btnCallAllstate, btnCallProvider, btnCancel, sendHelpToLayout, tvProviderCallTitle);
    }
    // If the first and last lookups both fail, only the first id is named, since the block exits
    // at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
