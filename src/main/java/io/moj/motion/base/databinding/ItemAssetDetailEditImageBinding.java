/*
 * Inflates the item_asset_detail_edit_image layout and keeps typed references to its LinearLayout
 * root, an EditText and a TextView. Both inflate overloads end in bind. bind looks up each child
 * by ID in a fixed order, then either returns a binding holding all of them or throws with the
 * first ID it could not find.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemAssetDetailEditImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText assetDetailsEdit;

  @NonNull
  public final TextView assetDetailsEditHint;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ItemAssetDetailEditImageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText assetDetailsEdit, @NonNull TextView assetDetailsEditHint) {
    this.rootView = rootView;
    this.assetDetailsEdit = assetDetailsEdit;
    this.assetDetailsEditHint = assetDetailsEditHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetDetailEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetDetailEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here, so parent only supplies layout params; addView
    // below does the attaching. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_asset_detail_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetDetailEditImageBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before each lookup, so after a break it holds the ID that failed. For example,
    // if only asset_details_edit_hint is absent, the message names that ID.
    missingId: {
      id = R.id.asset_details_edit;
      EditText assetDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailsEdit == null) {
        break missingId;
      }

      id = R.id.asset_details_edit_hint;
      TextView assetDetailsEditHint = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailsEditHint == null) {
        break missingId;
      }

      return new ItemAssetDetailEditImageBinding((LinearLayout) rootView, assetDetailsEdit,
          assetDetailsEditHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
