/*
 * Binds a color-choice item: a LinearLayout root with a checkmark image, a color swatch image and
 * a text label. inflate builds the tree from its layout resource and passes it to bind. bind looks
 * up img_checkmark, img_color and txt_color_label in that order. It throws a NullPointerException
 * naming the first one that is missing.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemAllstateColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * imgCheckmark and imgColor share the ImageView type, so the compiler cannot catch the two being
   * swapped; only the field names tell them apart.
   */
  @NonNull
  public final ImageView imgCheckmark;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final TextView txtColorLabel;

  /**
   * Private; only bind constructs it, after all three children are found.
   */
  private ItemAllstateColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCheckmark, @NonNull ImageView imgColor,
      @NonNull TextView txtColorLabel) {
    this.rootView = rootView;
    this.imgCheckmark = imgCheckmark;
    this.imgColor = imgColor;
    this.txtColorLabel = txtColorLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllstateColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllstateColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is a separate addView call, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_allstate_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllstateColorBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // For example, if img_color is missing, img_checkmark has already been found, id equals
    // R.id.img_color when the block is left, and txt_color_label is never searched.
    missingId: {
      id = R.id.img_checkmark;
      ImageView imgCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckmark == null) {
        break missingId;
      }

      id = R.id.img_color;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.txt_color_label;
      TextView txtColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtColorLabel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new ItemAllstateColorBinding((LinearLayout) rootView, imgCheckmark, imgColor,
          txtColorLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
