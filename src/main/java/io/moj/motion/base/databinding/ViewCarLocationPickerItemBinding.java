/*
 * Binds a list item built on a LinearLayout, holding an icon, a progress spinner and a title, to
 * typed final fields. Both inflate overloads end in bind, which can also wrap a tree inflated
 * elsewhere. bind returns a binding only when all three children are found; otherwise it throws.
 * This gives callers either every field non-null or no binding at all.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewCarLocationPickerItemBinding implements ViewBinding {
  /**
   * The root handed to bind; getRoot returns this same object, typed as LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ProgressBar imgSpinner;

  @NonNull
  public final TextView txtTitle;

  private ViewCarLocationPickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgIcon, @NonNull ProgressBar imgSpinner,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgSpinner = imgSpinner;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the new root gets no layout
   * params from a parent.
   */
  @NonNull
  public static ViewCarLocationPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach false, so parent only supplies layout params;
   * addView then attaches the root when asked. With attachToParent true, parent must be non-null,
   * because parent.addView is called on it.
   */
  @NonNull
  public static ViewCarLocationPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_car_location_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarLocationPickerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in `id`.
    int id;
    // Lookups run in the order icon, spinner, title. When several are absent, the first in that
    // order is the one reported.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_spinner;
      ProgressBar imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ViewCarLocationPickerItemBinding((LinearLayout) rootView, imgIcon, imgSpinner,
          txtTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing title gives
    // a message ending in ":id/txt_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
