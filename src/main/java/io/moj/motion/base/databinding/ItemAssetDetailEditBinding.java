/*
 * Binds an asset-detail edit field: a TextInputLayout root wrapping an EditText with id
 * asset_details_edit. inflate builds the tree and calls bind. bind finds the EditText and throws a
 * NullPointerException naming the id if it is absent.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import io.moj.motion.base.R;

public final class ItemAssetDetailEditBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final EditText assetDetailsEdit;

  /**
   * Private; only bind creates it, after the EditText lookup has succeeded.
   */
  private ItemAssetDetailEditBinding(@NonNull TextInputLayout rootView,
      @NonNull EditText assetDetailsEdit) {
    this.rootView = rootView;
    this.assetDetailsEdit = assetDetailsEdit;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_asset_detail_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetDetailEditBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The lookup searches the root's descendants, so the EditText is found whether it is a direct
    // child of the TextInputLayout or sits nested deeper within it.
    missingId: {
      id = R.id.asset_details_edit;
      EditText assetDetailsEdit = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailsEdit == null) {
        break missingId;
      }

      // The root must be a TextInputLayout, otherwise this cast throws a ClassCastException.
      return new ItemAssetDetailEditBinding((TextInputLayout) rootView, assetDetailsEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
