/*
 * Binds the item_metric layout, a LinearLayout root with an error image, a label and a value text
 * view. bind finds the three children by id in order and also exposes the root a second time as
 * layoutItemMetric; inflate only creates the view tree and passes it to bind.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemMetricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final LinearLayout layoutItemMetric;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtValue;

  private ItemMetricBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgError,
      @NonNull LinearLayout layoutItemMetric, @NonNull TextView txtLabel,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.imgError = imgError;
    this.layoutItemMetric = layoutItemMetric;
    this.txtLabel = txtLabel;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params here, but the view is attached only by the
    // explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_metric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetricBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is img_error, then txt_label, then txt_value; a missing label leaves id at
    // R.id.txt_label and the value is never searched.
    missingId: {
      id = R.id.img_error;
      AppCompatImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      // layoutItemMetric is the root itself, so it comes from a cast rather than an id lookup and
      // can never be missing; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutItemMetric = (LinearLayout) rootView;

      id = R.id.txt_label;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemMetricBinding((LinearLayout) rootView, imgError, layoutItemMetric, txtLabel,
          txtValue);
    }
    // Only the break paths reach this point, so id always names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
