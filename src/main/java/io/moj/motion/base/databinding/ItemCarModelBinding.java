/*
 * Inflates item_car_model and binds its LinearLayout root to two ImageViews and a TextView.
 * Lookups run in the order img_car_model, txt_model_label, view_background. The first one that is
 * absent stops bind, its ID appears in the thrown NullPointerException, and later IDs are not
 * checked.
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

public final class ItemCarModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCarModel;

  @NonNull
  public final TextView txtModelLabel;

  /**
   * An ImageView despite the name: bind assigns it from findChildViewById, so the view with this
   * ID must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView viewBackground;

  private ItemCarModelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCarModel,
      @NonNull TextView txtModelLabel, @NonNull ImageView viewBackground) {
    this.rootView = rootView;
    this.imgCarModel = imgCarModel;
    this.txtModelLabel = txtModelLabel;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. When attachToParent is true, the root is added here
    // before bind runs, so a failed bind leaves it inside parent.
    View root = inflater.inflate(R.layout.item_car_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_car_model;
      ImageView imgCarModel = ViewBindings.findChildViewById(rootView, id);
      if (imgCarModel == null) {
        break missingId;
      }

      id = R.id.txt_model_label;
      TextView txtModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtModelLabel == null) {
        break missingId;
      }

      id = R.id.view_background;
      ImageView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemCarModelBinding((LinearLayout) rootView, imgCarModel, txtModelLabel,
          viewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
