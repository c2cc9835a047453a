/*
 * Binds the item_asset_detail_text_inline layout to a LinearLayout root and two TextViews found by
 * ID. inflate builds the view tree and hands it to bind. bind resolves asset_details_edit, then
 * asset_details_hint, and throws on the first one that is absent.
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

public final class ItemAssetDetailTextInlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView here, while ItemAssetDetailEditImageBinding binds the same
   * asset_details_edit ID as an EditText.
   */
  @NonNull
  public final TextView assetDetailsEdit;

  @NonNull
  public final TextView assetDetailsHint;

  private ItemAssetDetailTextInlineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetDetailsEdit, @NonNull TextView assetDetailsHint) {
    this.rootView = rootView;
    this.assetDetailsEdit = assetDetailsEdit;
    this.assetDetailsHint = assetDetailsHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetDetailTextInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not turned into layout params, and the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetDetailTextInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_asset_detail_text_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetDetailTextInlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.asset_details_edit;
      // findChildViewById returns null when no descendant has the ID. The generic result is cast
      // to TextView on assignment, so a view of another type here throws ClassCastException.
      TextView assetDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailsEdit == null) {
        break missingId;
      }

      id = R.id.asset_details_hint;
      TextView assetDetailsHint = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailsHint == null) {
        break missingId;
      }

      return new ItemAssetDetailTextInlineBinding((LinearLayout) rootView, assetDetailsEdit,
          assetDetailsHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
